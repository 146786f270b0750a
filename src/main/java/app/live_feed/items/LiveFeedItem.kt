package app.live_feed.items

import app.feed.FeedItem

/**
 * A live feed post: its text and the photos shown in its pager.
 */
data class LiveFeedItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val text: String = "",
    @JvmField val date: String = "",
    @JvmField val media: List<Media> = emptyList(),
) : FeedItem {
    /**
     * The feed sees this row under the post's own id.
     */
    override val baseId: Long
        get() = id

    /** A photo of the post, with its size in pixels. */
    data class Media(@JvmField val url: String, @JvmField val width: Float, @JvmField val height: Float)
}
