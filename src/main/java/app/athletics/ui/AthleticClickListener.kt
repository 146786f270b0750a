package app.athletics.ui

import android.view.View
import app.events.EventItem
import app.events.list.EventsAdapter

/**
 * The click listener of a list's rows; each constructor fixes the kind, which picks what a tap
 * does. Events (kind 0): a tap opens the event's whole description, a second tap folds it again.
 */
class AthleticClickListener private constructor(
    private val kind: Int,
    private val adapter: Any,
    private val item: Any,
    private val holder: Any,
) : View.OnClickListener {

    constructor(adapter: EventsAdapter, item: EventItem, holder: EventsAdapter.EventViewHolder) :
        this(0, adapter, item, holder)

    override fun onClick(view: View) {
        when (kind) {
            else -> {
                val description = (holder as EventsAdapter.EventViewHolder).binding.description
                description.maxLines = if (description.maxLines == FOLDED_LINES) Int.MAX_VALUE else FOLDED_LINES
            }
        }
    }

    private companion object {
        const val FOLDED_LINES = 2
    }
}
