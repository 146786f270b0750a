package items

import app.attachments.model.Attachment2
import posts.PostType

/**
 * A post of a class's stream: a post, an announcement or an assignment (which has its
 * [assignmentId]).
 */
data class StreamItem(
    @JvmField val id: String,
    @JvmField val type: PostType,
    @JvmField val author: String,
    @JvmField val date: String,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val attachments: List<Attachment2>,
    @JvmField val assignmentId: String?,
)
