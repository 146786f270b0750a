package feed

/**
 * One of a section's filters (a news category, an event type, a sport, a dining menu, a staff
 * group): the id the server's section reads take and the name the filter dialog shows.
 */
data class FilterItem(@JvmField val id: Long, @JvmField val name: String)
