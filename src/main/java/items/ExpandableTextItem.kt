package items

/**
 * A row of a title and a text that may run long (a notification: its title, its HTML as text).
 */
data class ExpandableTextItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val body: String,
)
