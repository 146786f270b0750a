package items

/**
 * One page of a pages section: its title (the tab's text) and the address of its content.
 */
data class ListItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val url: String,
)
