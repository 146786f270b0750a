package app.schools.dynamic.models

/**
 * One section of a school (home, news, events...): its id, title, screen type and icon key.
 */
data class AlertItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    val type: EventsTab,
    val icon: String = "",
    @JvmField val destination: Int? = null,
)
