package app.classes

import app.auth.AuthRepository
import androidx.lifecycle.MutableLiveData
import app.attachments.model.Attachment2
import app.courses.model.CourseInfo
import app.teachers.model.Teacher
import app.teachers.model.TeacherList
import items.StreamItem
import kotlinx.coroutines.flow.MutableStateFlow
import posts.PostCountUpdate
import posts.PostType
import remote.ApiClient
import java.net.URLEncoder
import org.json.JSONArray

/**
 * The signed-in user's classes (rooms mode), or those of the selected ward, and the current one.
 */
class ClassesRepository(private val api: ApiClient, private val authRepository: AuthRepository) {
    val streamsSettings = MutableStateFlow(StreamsSettings(true))

    // The user's classes and the one picked in the classes menu; empty until sign-in fills them.
    val classes = MutableStateFlow<List<CourseInfo>>(emptyList())
    @JvmField
    val currentCourse = MutableStateFlow<CourseInfo?>(null)
    /**
     * Both names refer to the same flow as currentCourse.
     */
    val selectedSection get() = currentCourse
    /** The current class, as log out resets it to [INITIAL_STATE] (none). */
    val state get() = currentCourse

    /** primaryFilter: the ward whose classes are shown (a parent's); null for the user's own. */
    val filterState = FilterState()

    fun setCurrentCourse(course: CourseInfo) {
        currentCourse.value = course
    }

    fun selectWard(wardId: String) {
        // Set before loading, so the filter names the ward even if the request throws.
        filterState.primaryFilter = wardId
        loadClasses(wardId)
    }

    /** Loads the classes; the current class stays if it is still one of them, else the first is current. */
    fun loadClasses(wardId: String?): List<CourseInfo> {
        // No ward, or an empty id, asks for the user's own classes. The id is URL-encoded.
        val query = if (wardId.isNullOrEmpty()) "" else "?wardId=" + URLEncoder.encode(wardId, "UTF-8")
        val array = api.getArray("classes$query", authRepository.token)
        val list = (0 until array.length()).map { array.getJSONObject(it).run { CourseInfo(getLong("id"), getString("name")) } }
        classes.value = list
        // Keeps the current class only if one equal to it (by ==) is in the new list. Otherwise
        // the first class becomes current, or null for an empty list.
        currentCourse.value = list.firstOrNull { it == currentCourse.value } ?: list.firstOrNull()
        return list
    }

    /** The counts of new posts the server told, of any class and list; each list keeps its own class's. */
    val postCountUpdates = MutableLiveData<PostCountUpdate>()

    /** A page of the class's posts of [type] (ALL: every type), newest first. */
    fun posts(classId: Long, type: PostType, page: Int, size: Int): List<StreamItem> {
        val array = api.getArray("classes/$classId/posts?type=${type.value}&page=$page&size=$size", authRepository.token)
        return (0 until array.length()).map {
            // A type that isn't a PostType name after uppercasing makes valueOf throw
            // IllegalArgumentException. Missing optional fields become empty strings, and an empty
            // assignmentId becomes null.
            array.getJSONObject(it).run {
                StreamItem(
                    getString("id"), PostType.valueOf(getString("type").uppercase()), optString("author"), optString("date"),
                    optString("title"), optString("description"), attachments(optJSONArray("attachments")),
                    optString("assignmentId").ifEmpty { null }
                )
            }
        }
    }

    /**
     * A missing attachments array gives an empty list. The !! runs only when the range is
     * non-empty, where array is non-null.
     */
    private fun attachments(array: JSONArray?): List<Attachment2> = (0 until (array?.length() ?: 0)).map {
        // Keeps the url as sent alongside its resolved form.
        array!!.getJSONObject(it).run { Attachment2(getString("url"), api.resolve(getString("url")), getString("name")) }
    }

    /** The class's description (HTML, may be empty) and its teachers. */
    fun classInfo(classId: Long): Pair<String, TeacherList> {
        val json = api.getObject("classes/$classId/info", authRepository.token)
        val teachers = json.getJSONArray("teachers")
        // A missing description gives an empty string, but a missing teachers array throws
        // JSONException.
        return json.optString("description") to TeacherList((0 until teachers.length()).map {
            // The email fills both the first and the third argument.
            teachers.getJSONObject(it).run { Teacher(getString("email"), getString("name"), getString("email")) }
        })
    }

    /** How many posts of the class's list [type] are newer than the post [newestId] (all of them without one). */
    fun newPostCount(classId: Long, type: PostType, newestId: String?): PostCountUpdate {
        // Encoded so that an id with reserved characters stays a single query value.
        val after = URLEncoder.encode(newestId ?: "", "UTF-8")
        val json = api.getObject("classes/$classId/new-count?type=${type.value}&after=$after", authRepository.token)
        return PostCountUpdate(json.getInt("count"), classId, type)
    }

    data class StreamsSettings(private val enabled: Boolean) {
        fun isEnabled() = enabled
    }

    class FilterState(var primaryFilter: String? = null, var secondaryFilter: String? = null)

    companion object {
        /**
         * Null means no current class.
         */
        val INITIAL_STATE: CourseInfo? = null
    }
}
