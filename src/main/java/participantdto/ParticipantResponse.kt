package participantdto

/** A person of the class as the server sends them (the recipient search). */
class ParticipantResponse(
    @JvmField val id: String?,
    @JvmField val firstName: String?,
    @JvmField val lastName: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val email: String?,
    @JvmField val fullName: String?,
    @JvmField val groups: List<String>?,
    @JvmField val participantType: String?,
) {
    /**
     * These are not constructor parameters, so they keep the values shown unless written by
     * reflection: role 0 and a null schools list.
     */
    @JvmField val role: Int = 0
    @JvmField val schools: List<String>? = null
    @JvmField val classes: List<String>? = null
    @JvmField val title: String? = null
    @JvmField val isSelected: Boolean = false
    @JvmField val roleId: Int = 0
    @JvmField val sortOrder: Int = 0
}
