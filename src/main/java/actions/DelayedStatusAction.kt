package actions

import com.branelor.media.events.ui.EventsFragment

/**
 * An action posted to run once the screen has laid out; each constructor fixes the kind.
 * Events (kind 0): the row the section was opened on, scrolled to, flashes once as it is pressed.
 */
class DelayedStatusAction private constructor(
    private val kind: Int,
    private val target: Any,
    private val value: Any,
) : Runnable {

    constructor(fragment: EventsFragment, index: Int) : this(0, fragment, index)

    override fun run() {
        when (kind) {
            else -> {
                val fragment = target as EventsFragment
                // The screen may be gone by the time the action runs.
                val list = fragment.view?.let { fragment.binding.eventsList } ?: return
                list.findViewHolderForAdapterPosition(value as Int)?.itemView?.let {
                    it.isPressed = true
                    it.isPressed = false
                }
            }
        }
    }
}
