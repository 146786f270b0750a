package app.rooms.mapping

import app.events.EventItem
import app.schools.dynamic.models.AthleticsHeader
import dining.EventsCollection

/**
 * A school's home feed: its header, the combined posts, upcoming events and the day's menus.
 */
data class HomeFeedData(
    val header: AthleticsHeader,
    val combined: List<ArticleItem>,
    val events: List<EventItem>,
    val gallery: List<EventsCollection>,
)
