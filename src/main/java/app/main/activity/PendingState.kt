package app.main.activity

/**
 * A deep link that waits for the user to sign in before it is opened.
 */
data class PendingState(val content: String = "", val contentType: String = "") {
    /**
     * Only content counts: a type with no content is not pending.
     */
    fun isPending(): Boolean = content.isNotEmpty()
}
