package com.branelor.media.news.ui.model

import app.feed.FeedItem
import java.io.Serializable

/**
 * A news article as the news screens show it; passed to the details screen as "newsArticle".
 */
data class NewsUI @JvmOverloads constructor(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val description: String = "",
    @JvmField val content: String = "",
    @JvmField val cover_image: String = "",
    @JvmField val imageAltText: String = "",
    @JvmField val publishedDate: String = "",
    @JvmField val author: String = "",
    @JvmField val url: String = "",
    @JvmField val gallery_images: List<String> = emptyList(),
    @JvmField val author_avatar: String = "",
) : Serializable, FeedItem {
    /**
     * The feed sees the article by the same id it was built with.
     */
    override val baseId: Long
        get() = id

    /** The article's date, which a TimeAgo view shows as the time since. */
    val time_ago: String
        get() = publishedDate
}
