package dining

/**
 * One day's menu: what is served for breakfast, lunch and dinner; in the dining section also its
 * id, title, subtitle and description.
 */
data class EventsCollection(
    @JvmField val date: String = "",
    @JvmField val breakfast: String = "",
    @JvmField val lunch: String = "",
    @JvmField val dinner: String = "",
    @JvmField val id: Long = 0L,
    @JvmField val title: String = "",
    @JvmField val subtitle: String = "",
    @JvmField val description: String = "",
)
