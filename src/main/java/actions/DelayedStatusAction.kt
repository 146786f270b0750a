package actions

import android.view.View
import app.common.Resource
import com.branelor.media.forms.ui.FormsFragment
import forms.layout.FormsFragmentObserver

/**
 * Runs a screen's follow-up after a status has been shown; [kind] selects which screen [target]
 * is. Forms (0): the overlay goes; after a success the form is built anew (answers cleared), after
 * an error Submit shows again with the answers kept.
 */
class DelayedStatusAction : Runnable {
    val kind: Int
    val target: Any
    private val status: Resource<*>?

    constructor(status: Resource<*>, fragment: FormsFragment) {
        kind = 0
        target = fragment
        this.status = status
    }

    override fun run() {
        when (kind) {
            else -> {
                val fragment = target as FormsFragment
                // The screen may be gone by now.
                if (fragment.view == null) return
                fragment.animateOverlay(false)
                val form = fragment.viewModel.form.value
                if (status is Resource.ResourceSuccess && form != null) {
                    FormsFragmentObserver(fragment, 3).onChanged(form.details)
                } else {
                    fragment.submitButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
