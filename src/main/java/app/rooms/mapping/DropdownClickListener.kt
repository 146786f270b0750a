package app.rooms.mapping

import androidx.arch.core.util.Function
import app.schools.dynamic.models.AthleticsHeader

/**
 * The schools menu's "my schools" (RoomsFunction kind 3): the schools the device follows, in the
 * server's order, are the menu's rows; none read yet shows none.
 */
object DropdownClickListener : Function<List<AthleticsHeader>?, List<AthleticsHeader>> {
    /**
     * A null list, before the schools are read, becomes an empty menu.
     */
    override fun apply(input: List<AthleticsHeader>?): List<AthleticsHeader> = input.orEmpty()
}
