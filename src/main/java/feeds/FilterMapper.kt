package feeds

/**
 * Turns a section's filter into an option of the filters dialog.
 */
class FilterMapper {
    /**
     * Only the id decides equality of the result; the name is for display.
     */
    fun toFilter(id: Long, name: String) = IdName(id, name)
}
