package app.forms

/** One option of a question: the text shown, the value sent, and whether it is picked. */
data class ItemModel(
    @JvmField val text: String,
    @JvmField val value: String,
    @JvmField var selected: Boolean = false
)
