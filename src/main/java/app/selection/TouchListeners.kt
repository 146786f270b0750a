package app.selection

import android.view.MotionEvent
import android.view.View

object TouchListeners {
    /**
     * Keeps a touch on a scrolling answer field in the field: the list around it does not take the
     * gesture until the finger lifts.
     */
    @JvmField
    val DEFAULT = View.OnTouchListener { view, event ->
        val lifted = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        // Interception is blocked while the finger is down and released on up or cancel, so the
        // next gesture can scroll the list again.
        view.parent?.requestDisallowInterceptTouchEvent(!lifted)
        // Returns false so the field still gets the event and scrolls itself.
        false
    }
}
