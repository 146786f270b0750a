package app.schools.dynamic.models

/**
 * One section of a school (home, news, events...): its id, title, screen type and icon key.
 */
data class AlertItem(
    val id: Long,
    val title: String,
    val type: EventsTab,
    val icon: String = "",
    val destination: Int? = null,
)
