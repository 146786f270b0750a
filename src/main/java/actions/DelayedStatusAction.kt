package actions

import android.view.View
import app.common.Resource
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.media.news.ui.NewsFragment
import forms.layout.FormsFragmentObserver

/**
 * An action posted to run once the screen has laid out or a status has been shown; each
 * constructor fixes the kind.
 * Events (kind 0): the row the section was opened on, scrolled to, flashes once as it is pressed.
 * Forms (kind 1): the overlay goes; after a success the form is built anew (answers cleared), after
 * an error Submit shows again with the answers kept.
 * News (kind 2): like events, the article the section was opened on flashes once.
 */
class DelayedStatusAction private constructor(
    private val kind: Int,
    private val target: Any,
    private val value: Any,
) : Runnable {

    /**
     * Kind 0: index is an adapter position in the events list, the row the section was opened on.
     */
    constructor(fragment: EventsFragment, index: Int) : this(0, fragment, index)

    constructor(status: Resource<*>, fragment: FormsFragment) : this(1, fragment, status)

    constructor(fragment: NewsFragment, index: Int) : this(2, fragment, index)

    override fun run() {
        when (kind) {
            1 -> {
                // The cast holds because only the forms constructor sets kind 1.
                val fragment = target as FormsFragment
                // The screen may be gone by now.
                if (fragment.view == null) return
                fragment.animateOverlay(false)
                val form = fragment.viewModel.form.value
                // Only a success with a form still loaded rebuilds it; an error, or no form in the
                // view model, brings Submit back with the answers kept.
                if (value is Resource.ResourceSuccess<*> && form != null) {
                    FormsFragmentObserver(fragment, 3).onChanged(form.details)
                } else {
                    fragment.submitButton.visibility = View.VISIBLE
                }
            }
            else -> {
                // The screen may be gone by the time the action runs.
                val list = (target as? NewsFragment)?.let { news -> news.view?.let { news.binding.mRvNews } }
                    ?: (target as? EventsFragment)?.let { events -> events.view?.let { events.binding.eventsList } } ?: return
                // Only a laid-out row flashes; a position off screen or past the list's end gives
                // no holder, and nothing happens.
                list.findViewHolderForAdapterPosition(value as Int)?.itemView?.let {
                    // Pressing and releasing at once gives the row its press feedback without a
                    // click.
                    it.isPressed = true
                    it.isPressed = false
                }
            }
        }
    }
}
