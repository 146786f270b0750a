package app.schools.dynamic.models

/**
 * One section of a school (home, news, events...): its id, title, screen type and icon key; a
 * forms section's url is its form's key.
 */
data class AlertItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    val type: EventsTab,
    val icon: String = "",
    @JvmField val destination: Int? = null,
    val url: String = "",
)
