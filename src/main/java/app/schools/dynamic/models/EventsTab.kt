package app.schools.dynamic.models

/**
 * The kind of screen a school section opens; the server names it by key (the lower-case name).
 */
enum class EventsTab {
    HOME, COMBINED_FEED, LIVE_FEED, NEWS, EVENTS, ATHLETICS, STAFF, DINING, NOTIFICATIONS, DOCUMENTS,
    PAGES, FORMS, FORMS_V2, SETTINGS, UNKNOWN;

    companion object {
        /**
         * Matching ignores case; an unknown or empty key gives UNKNOWN rather than throwing.
         */
        fun fromKey(key: String): EventsTab = values().firstOrNull { it.name.equals(key, true) } ?: UNKNOWN
    }
}
