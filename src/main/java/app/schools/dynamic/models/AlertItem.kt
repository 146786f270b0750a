package app.schools.dynamic.models

import feed.FilterItem

/**
 * One section of a school (home, news, events...): its id, title, screen type, icon key and the
 * filters its list can be narrowed by.
 */
data class AlertItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    val type: EventsTab,
    val icon: String = "",
    @JvmField val destination: Int? = null,
    @JvmField val items: List<FilterItem> = emptyList(),
)
