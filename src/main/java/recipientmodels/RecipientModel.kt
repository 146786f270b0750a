package recipientmodels

/** A person of the class, its nullable fields made plain (RoomsFunction kind 7). */
class RecipientModel(
    @JvmField val id: String,
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val avatarUrl: String,
    @JvmField val email: String,
    @JvmField val role: String,
    @JvmField val fullName: String,
    @JvmField val schools: List<String>,
    @JvmField val classes: List<String>,
    @JvmField val groups: List<String>,
    @JvmField val title: String,
    @JvmField val isSelected: Boolean,
    @JvmField val roleId: Int,
    @JvmField val participantType: String,
    @JvmField val sortOrder: Int,
)
