package model

/**
 * A row of the classes menu: one of the signed-in user's classes and its unseen count.
 */
data class ClassMenuUi(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val badgeCount: Int = 0,
)
