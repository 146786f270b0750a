package app.schools.dynamic.models

/**
 * A school's header: its names, short alias and header image (and, in a list of schools, whether
 * the device follows it).
 */
data class AthleticsHeader(
    @JvmField val id: Long = 0L,
    @JvmField val name: String = "",
    @JvmField val title: String = "",
    @JvmField val subtitle: String = "",
    @JvmField val alias: String = "",
    @JvmField val imageUrl: String = "",
    /** In a list of schools: whether this device follows the school. */
    @JvmField val selected: Boolean = false,
)
