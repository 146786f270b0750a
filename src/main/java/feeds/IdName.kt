package feeds

import java.io.Serializable

/**
 * An item a selection dialog lists: its id (0 for a header row) and the name it shows. Two items
 * are the same item when their ids are.
 */
open class IdName(@JvmField val id: Long, @JvmField val displayName: String) : Serializable {
    /**
     * The exact class must match too, so a GroupSummary never equals a PushNotificationItem with
     * the same id; hashCode uses the id alone to agree.
     */
    override fun equals(other: Any?) = other is IdName && other.javaClass == javaClass && other.id == id

    override fun hashCode() = id.hashCode()
}
