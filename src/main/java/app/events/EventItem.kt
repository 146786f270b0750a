package app.events

/**
 * An upcoming event of a school.
 */
data class EventItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val description: String = "",
    @JvmField val location: String = "",
    @JvmField val date: String = "",
    @JvmField val endDate: String = "",
    @JvmField val imageUrl: String = "",
    @JvmField val sectionId: Long = 0L,
)
