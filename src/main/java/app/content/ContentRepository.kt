package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.athletics.model.AthleticScore
import app.athletics.model.AthleticScoreItem
import app.events.EventItem
import app.live_feed.items.LiveFeedItem
import app.rooms.mapping.ArticleItem
import app.rooms.mapping.HomeFeedData
import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.AthleticsHeader
import app.schools.dynamic.models.EventsTab
import dining.EventsCollection
import feed.FilterItem
import items.ListItem
import menus.DisclaimerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import java.net.URL
import java.net.URLEncoder
import storage.SharedPreferencesManager
import util.parseDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The active school, its sections and content, from the school's server; and the section the user
 * has selected, which the main screen follows.
 */
class ContentRepository(private val api: ApiClient, private val preferences: SharedPreferencesManager) {

    /**
     * Null until loadSchool() succeeds.
     */
    val school = MutableStateFlow<AthleticsHeader?>(null)

    val sectionsState = MutableStateFlow(SectionsState())

    /**
     * Starts with no section selected.
     */
    val selectedStory = MutableStateFlow(NO_SECTION)

    /**
     * Set only for real sections (id above 0), so clearing the selection keeps the last real
     * section.
     */
    @JvmField
    val currentSection = MutableLiveData<AlertItem>()

    /** The schools this device follows. */
    val headers: LiveData<List<AthleticsHeader>> = MutableLiveData(emptyList())

    /** The item a section was opened on (an event, a post), or null. */
    var selectedItemId: Long? = null

    /**
     * The server picks the school from this device's id; the active school is whatever
     * selectSchool() last set.
     */
    suspend fun loadSchool(): AthleticsHeader = withContext(Dispatchers.IO) {
        val json = api.getObject("school?deviceId=" + preferences.deviceId)
        val header = header(json)
        // A section without filters gets an empty filter list.
        val sections = json.getJSONArray("sections").objects().map {
            AlertItem(
                it.getLong("id"), it.getString("name"), EventsTab.fromKey(it.getString("type")), it.optString("icon"),
                items = (it.optJSONArray("filters") ?: JSONArray()).objects().map { filter -> FilterItem(filter.getLong("id"), filter.getString("name")) },
                url = it.optString("url")
            )
        }
        // A missing homeEnabled counts as true. Sections are stored before school is set, so
        // collectors of school already find the new sections.
        sectionsState.value = SectionsState(json.optBoolean("homeEnabled", true), sections)
        school.value = header
        header
    }

    /**
     * Events get the id of the school's events section (0 if it has none), and their date is
     * replaced by its day label.
     */
    suspend fun loadHomeFeed(schoolId: Long): HomeFeedData = withContext(Dispatchers.IO) {
        val json = api.getObject("home?schoolId=$schoolId")
        HomeFeedData(
            header(json.getJSONObject("header")),
            json.getJSONArray("combined").objects().map { article(it) },
            json.getJSONArray("events").objects().map { eventItem(it, sectionOf(EventsTab.EVENTS)).run { copy(date = dayLabel) } },
            json.getJSONArray("gallery").objects().map { diningDay(it) }
        )
    }

    /** A day's menus of the dining section (the home feed's menus are the same records). */
    fun diningDay(json: JSONObject) = EventsCollection(
        json.optString("date"), json.optString("breakfast"), json.optString("lunch"), json.optString("dinner"),
        json.optLong("id"), json.optString("title"), json.optString("subtitle"), json.optString("description")
    )

    /** The dining section's disclaimer: the button's text and the page it opens (made whole). */
    suspend fun loadDisclaimer(sectionId: Long): DisclaimerInfo = withContext(Dispatchers.IO) {
        val json = api.getObject("sections/$sectionId/disclaimer")
        val url = json.optString("url")
        // An empty url gives no page; any other url is made whole against the server's address.
        DisclaimerInfo(json.optString("text"), if (url.isEmpty()) null else api.resolve(url), json.optString("title"))
    }

    /** The days ("yyyy-MM-dd") of [month] ("yyyy-MM") on which an event of the section takes place. */
    suspend fun loadEventDays(sectionId: Long, month: String): List<String> = withContext(Dispatchers.IO) {
        val days = api.getArray("sections/$sectionId/days?month=$month")
        (0 until days.length()).map { days.getString(it) }
    }

    fun eventItem(json: JSONObject, sectionId: Long) = EventItem(
        json.getLong("id"), json.getString("title"), json.optString("description"), json.optString("location"),
        json.optString("date"), json.optString("endDate"), json.optString("imageUrl"), sectionId,
        json.optString("latitude"), json.optString("longitude")
    )

    /** A game of the athletics section; the day and time of day shown are its ISO date's. */
    fun athleticScore(json: JSONObject): AthleticScore {
        val date = json.optString("date")
        // Only a ParseException is caught; it leaves the day and the time empty.
        val day = try { date.parseDate() } catch (e: ParseException) { null }
        val homeTeam = json.optString("homeTeam")
        val awayTeam = json.optString("awayTeam")
        val items = json.optJSONArray("items") ?: JSONArray()
        // A bare "yyyy-MM-dd" is exactly 10 characters, so longer dates alone carry a time of day
        // (18:30 shows as 6:30 PM). Locale.US keeps day and month names in English on every
        // device. Teams are flagged as shown when either one is named.
        return AthleticScore(
            json.getLong("id"), json.getString("title"),
            day?.let { SimpleDateFormat("EEE, MMM d", Locale.US).format(it) }.orEmpty(),
            if (day == null || date.length <= 10) "" else SimpleDateFormat("h:mm a", Locale.US).format(day),
            homeTeam, awayTeam, json.optString("homeScore"), json.optString("awayScore"),
            homeTeam.isNotEmpty() || awayTeam.isNotEmpty(), json.optBoolean("hideScores"),
            json.optString("description"), json.optString("notes"),
            (0 until items.length()).map { AthleticScoreItem(items.getString(it)) }
        )
    }

    /**
     * One page of a section's items as the server sends them, narrowed to [filterIds] when there
     * are any, to a [date] ("yyyy-MM-dd") when given, and to the items matching [query] when it is
     * not empty. It blocks: paged lists call it on their background thread.
     */
    fun sectionItems(sectionId: Long, page: Int, size: Int, filterIds: Collection<Long> = emptyList(), date: String = "", query: String = ""): List<JSONObject> {
        // Ids 3 and 7 give "&filter=3,7". Only the query is URL-encoded; the date is sent as
        // given.
        val filter = if (filterIds.isEmpty()) "" else "&filter=" + filterIds.joinToString(",")
        val day = if (date.isEmpty()) "" else "&date=$date"
        val search = if (query.isEmpty()) "" else "&q=" + URLEncoder.encode(query, "UTF-8")
        return api.getObject("sections/$sectionId/items?page=$page&size=$size$filter$day$search").getJSONArray("items").objects()
    }

    /** The pages of a pages section; a page's address may be relative to the server's. */
    suspend fun loadPages(sectionId: Long): List<ListItem> = withContext(Dispatchers.IO) {
        // Reads only page 0 with size 20, so at most 20 pages are listed.
        sectionItems(sectionId, 0, 20).map {
            // java.net.URL keeps an absolute url as it is and resolves a relative one against
            // baseUrl.
            ListItem(it.getLong("id"), it.getString("title"), URL(URL(api.baseUrl), it.getString("url")).toString())
        }
    }

    /** Selects the section with this id; -1 clears the selection. */
    fun selectStory(id: Long) {
        // An unknown id, -1 included, selects NO_SECTION.
        val section = sectionsState.value.sections.firstOrNull { it.id == id } ?: NO_SECTION
        selectedStory.value = section
        if (section.id > 0L) currentSection.value = section
    }

    fun openStory(id: Long) = selectStory(id)

    fun openSection(sectionId: Long, itemId: Long? = null, destination: Int? = null) {
        // Stored before the section is selected, so observers of the selection find the item
        // already set.
        selectedItemId = itemId
        selectStory(sectionId)
    }

    fun openFeed(sectionId: Long, feedId: Long? = null) = openSection(sectionId, feedId)

    /** The schools the server lists for this device: only the ones it follows ([mine]) or all. */
    suspend fun loadSchools(mine: Boolean, query: String = ""): List<AthleticsHeader> = withContext(Dispatchers.IO) {
        val schools = schoolList(
            api.getArray("schools?deviceId=" + preferences.deviceId + "&mine=" + mine + "&q=" + URLEncoder.encode(query, "UTF-8"))
        )
        // Only the unfiltered list of followed schools replaces headers. postValue is used because
        // this runs on an IO thread.
        if (mine && query.isEmpty()) (headers as MutableLiveData).postValue(schools)
        schools
    }

    /** Makes [schoolIds] the schools this device follows; returns all schools, each marked. */
    suspend fun subscribeSchools(schoolIds: List<Long>): List<AthleticsHeader> = withContext(Dispatchers.IO) {
        val body = JSONObject().put("schoolIds", JSONArray(schoolIds))
        val schools = schoolList(JSONArray(api.send("PUT", "devices/" + preferences.deviceId + "/schools", body)))
        (headers as MutableLiveData).postValue(schools.filter { it.selected })
        schools
    }

    /**
     * Makes the school active for this device, then loads it, so its sections and content replace
     * the old school's; its default section (home, or the combined feed) is selected again.
     */
    suspend fun selectSchool(schoolId: Long): AthleticsHeader {
        // The school is made active on the server first, so loadSchool() then returns it rather
        // than the old one.
        withContext(Dispatchers.IO) {
            api.send("POST", "devices/" + preferences.deviceId + "/active-school", JSONObject().put("schoolId", schoolId))
        }
        val header = loadSchool()
        val state = sectionsState.value
        // Home is the default, or the combined feed when the school has no home section.
        val defaultType = if (state.isHomeEnabled) EventsTab.HOME else EventsTab.COMBINED_FEED
        // Cleared first, so a school without its default section ends with no section selected.
        selectStory(-1L)
        state.sections.firstOrNull { it.type == defaultType }?.let { selectStory(it.id) }
        return header
    }

    /**
     * Both name fields are filled from "name".
     */
    private fun schoolList(json: JSONArray): List<AthleticsHeader> = json.objects().map {
        AthleticsHeader(
            it.getLong("id"), it.getString("name"), it.getString("name"), it.optString("city"), it.optString("alias"),
            selected = it.optBoolean("subscribed")
        )
    }

    /**
     * 0 when the school has no section of this type.
     */
    private fun sectionOf(type: EventsTab): Long = sectionsState.value.sections.firstOrNull { it.type == type }?.id ?: 0L

    /**
     * Every field is optional: a missing id gives 0, and a missing text gives "".
     */
    private fun header(json: JSONObject) = AthleticsHeader(
        json.optLong("id"), json.optString("name"), json.optString("title"), json.optString("subtitle"),
        json.optString("alias"), json.optString("imageUrl")
    )

    /** A post of a feed (an article or a live post, with its photos) or a news section's article. */
    fun article(it: JSONObject) = ArticleItem(
        it.getLong("id"), it.optString("type"), it.getString("title"), it.optString("subtitle"),
        it.optString("html"), resolve(it.optString("imageUrl")), it.optString("thumbnailUrl"), it.optString("date"), media(it),
        it.optString("imageAltText"), it.optString("author"), resolve(it.optString("authorAvatar")), it.optString("url"),
        (it.optJSONArray("galleryImages") ?: JSONArray()).let { images -> (0 until images.length()).map { i -> api.resolve(images.getString(i)) } }
    )

    /** A server path made whole against its address; a blank one stays blank. */
    private fun resolve(path: String) = if (path.isBlank()) "" else api.resolve(path)

    /** A post's photos; their urls are the server's paths, made whole against its address. */
    fun media(json: JSONObject): List<LiveFeedItem.Media> = (json.optJSONArray("media") ?: JSONArray()).objects().map {
        // width and height are required; getDouble throws when either is missing.
        LiveFeedItem.Media(api.resolve(it.getString("url")), it.getDouble("width").toFloat(), it.getDouble("height").toFloat())
    }

    /**
     * Throws if an element is not a JSON object.
     */
    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }

    companion object {
        /**
         * Its id -1 is never above 0, so it is never set as currentSection.
         */
        val NO_SECTION = AlertItem(-1L, "", EventsTab.UNKNOWN)
    }
}
