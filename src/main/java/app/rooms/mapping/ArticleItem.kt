package app.rooms.mapping

import app.live_feed.items.LiveFeedItem

/**
 * One post of the home feed: a news article ("article", with its author, link and gallery) or a
 * live feed post.
 */
data class ArticleItem(
    @JvmField val id: Long,
    @JvmField val type: String,
    @JvmField val title: String,
    @JvmField val subtitle: String = "",
    @JvmField val html: String = "",
    @JvmField val imageUrl: String = "",
    @JvmField val thumbnailUrl: String = "",
    @JvmField val date: String = "",
    @JvmField val media: List<LiveFeedItem.Media> = emptyList(),
    @JvmField val imageAltText: String = "",
    @JvmField val author: String = "",
    @JvmField val authorAvatar: String = "",
    @JvmField val url: String = "",
    @JvmField val galleryImages: List<String> = emptyList(),
)
