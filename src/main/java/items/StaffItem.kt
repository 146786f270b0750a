package items

/**
 * A row of a class's messages: one thread, named by its participants (or its own name), with its
 * last message ([content], first of [groups]) and when it came ([role]); [highlighted] while the
 * user has not read it.
 */
data class StaffItem(
    @JvmField val id: String,
    @JvmField val name: String? = null,
    @JvmField val groups: List<String> = emptyList(),
    @JvmField val imageUrl: String? = null,
    @JvmField val highlighted: Boolean = false,
    @JvmField val role: String? = null,
    @JvmField val content: String? = null,
    @JvmField val status: Int = 0,
    @JvmField val participantCount: Int = 0,
)
