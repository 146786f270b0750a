/*
 * Maps a post's category to a tab item with a title string and an icon, passing the position and
 * category through unchanged.
 */
package app.posts.tabs

import com.branelor.springdale.R
import posts.Post
import classes.PostCategory

class PostTabMapper {
    /**
     * Categories other than these four get 0 for both the string and the icon, the value Android
     * uses for no resource.
     */
    fun toTabItem(post: Post, position: Int): TabItem = when (post.category) {
        PostCategory.MESSAGE -> TabItem(R.string.messages, R.drawable.ic_messages, position, post.category)
        PostCategory.ASSIGNMENT -> TabItem(R.string.assignments, R.drawable.ic_assignments, position, post.category)
        PostCategory.STREAMS -> TabItem(R.string.streams, R.drawable.ic_streams, position, post.category)
        PostCategory.CLASS_INFO -> TabItem(R.string.class_info, R.drawable.ic_class_info, position, post.category)
        else -> TabItem(0, 0, position, post.category)
    }
}
