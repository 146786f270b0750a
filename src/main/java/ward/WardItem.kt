package ward

import java.io.Serializable

/**
 * A parent's child (ward), whose classes the parent follows.
 */
data class WardItem(@JvmField val id: String = "", @JvmField val name: String = "") : Serializable
