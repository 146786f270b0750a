package streams

import posts.PostType

/**
 * Maps a tab's text to its post type and a post type to its tab (all, announcements, assignments).
 */
class PostTypeMapper {
    /**
     * Tab order follows the order PostType declares its entries that have a tabText.
     */
    private val tabs = PostType.values().filter { it.tabText != null }

    /** An unknown text is the all tab's type. */
    fun toPostType(tabText: String?): PostType = tabs.firstOrNull { it.tabText == tabText } ?: PostType.ALL

    /** A type without a tab is the first tab. */
    fun toTabIndex(postType: PostType?): Int = tabs.indexOf(postType).coerceAtLeast(0)
}
