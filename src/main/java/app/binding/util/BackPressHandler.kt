package app.binding.util

/**
 * A screen that may refuse the activity's back handling (for example to go back inside itself).
 */
interface BackPressHandler {
    /** Returns true when the activity may go back as usual. */
    fun onBackPressed(): Boolean
}
