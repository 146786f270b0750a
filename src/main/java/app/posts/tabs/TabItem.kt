package app.posts.tabs

import classes.PostCategory

/**
 * A row of the class section menu: the section's title and icon, and the category it leads to.
 */
data class TabItem(
    @JvmField val titleRes: Int,
    @JvmField val iconRes: Int,
    @JvmField val id: Int,
    @JvmField val category: PostCategory,
    @JvmField val badgeCount: Int = 0,
)
