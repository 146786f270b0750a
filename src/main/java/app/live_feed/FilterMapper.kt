package app.live_feed

import feeds.IdName

/**
 * Turns a section's filter into the option the filters dialog lists.
 */
class FilterMapper {
    /**
     * The id and name are paired as given, with nothing checked or trimmed.
     */
    fun toFilter(id: Long, name: String): IdName = IdName(id, name)
}
