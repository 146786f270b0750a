package menus

/**
 * The dining section's disclaimer: the button's text and the page (address and title) it opens.
 */
data class DisclaimerInfo(
    @JvmField val disclaimer: String = "",
    @JvmField val url: String? = null,
    @JvmField val title: String? = null,
)
