/*
 * Handles a single emission of the send status. Loading restarts the button's animated drawable.
 * Any other status ends the sending animation, fades the status button's tint from colorPrimary to
 * the success or error color over 300 ms, and schedules DelayedStatusAction one second later on
 * the main thread.
 */
package forms.layout

import actions.DelayedStatusAction
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.springdale.R
import app.common.Resource

class SendStatusObserver(
    private val data: LiveData<Resource<*>>,
    private val drawable: AnimatedVectorDrawable,
    private val fragment: FormsFragment,
    private val callback: SubmitAnimationCallback
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val status = o as Resource<*>
        // Removed before handling, so each instance reacts to one value only. A null value fails
        // the cast above.
        data.removeObserver(this)
        if (status is Resource.Loading) {
            drawable.start()
        } else {
            // Any status that is neither Loading nor ResourceSuccess gets the error color.
            val colorAnimator = ValueAnimator()
            colorAnimator.setIntValues(
                fragment.resources.getColor(R.color.colorPrimary, null),
                fragment.resources.getColor(
                    if (status is Resource.ResourceSuccess) R.color.colorSuccess else R.color.colorError,
                    null
                )
            )
            colorAnimator.setEvaluator(ArgbEvaluator())
            colorAnimator.addUpdateListener(StatusAnimationUpdater(fragment, status))
            colorAnimator.setDuration(300L)
            colorAnimator.start()
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedStatusAction(status, fragment),
                1000L
            )
            drawable.stop()
            drawable.unregisterAnimationCallback(callback)
        }
    }
}
