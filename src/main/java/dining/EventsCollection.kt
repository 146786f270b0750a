package dining

/**
 * One day's menu: what is served for breakfast, lunch and dinner.
 */
data class EventsCollection(
    @JvmField val date: String = "",
    @JvmField val breakfast: String = "",
    @JvmField val lunch: String = "",
    @JvmField val dinner: String = "",
)
