package app.rooms.mapping

import androidx.arch.core.util.Function
import app.schools.dynamic.models.AthleticsHeader

/**
 * The schools menu's "all schools" (RoomsFunction kind 3): every school, in the server's order, is
 * a row of the menu, followed or not; none read yet shows none.
 */
object OptionCheckedListener : Function<List<AthleticsHeader>?, List<AthleticsHeader>> {
    /**
     * A null list, before the schools are read, becomes an empty menu.
     */
    override fun apply(input: List<AthleticsHeader>?): List<AthleticsHeader> = input.orEmpty()
}
