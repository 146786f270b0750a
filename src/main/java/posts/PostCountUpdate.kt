package posts

/**
 * How many posts of the class [sectionId]'s list [type] are newer than the newest one shown.
 */
data class PostCountUpdate(
    @JvmField val count: Int,
    @JvmField val sectionId: Long,
    @JvmField val type: PostType
)
