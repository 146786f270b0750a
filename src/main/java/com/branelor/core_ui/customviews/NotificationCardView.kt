package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.branelor.springdale.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.ContentViewCallback

/**
 * Content of a NotificationBar, inflated from R.layout.notification_view: a card holding an icon,
 * a message and an action button (gone until an action is set). Message and button fade in and out
 * with the bar.
 */
class NotificationCardView constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0), ContentViewCallback {

    lateinit var notificationCardView: MaterialCardView
    lateinit var notificationIcon: ImageView
    lateinit var notificationMessage: TextView
    lateinit var notificationButton: Button

    /**
     * The fields are lateinit and filled only here: using them before inflation finishes throws.
     * requireViewById throws if the layout lacks any of these ids.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        notificationCardView = ViewCompat.requireViewById(this, R.id.notification_card_view)
        notificationIcon = ViewCompat.requireViewById(this, R.id.notification_icon)
        notificationMessage = ViewCompat.requireViewById(this, R.id.notification_message)
        notificationButton = ViewCompat.requireViewById(this, R.id.notification_button)
    }

    /** Touches on the card go to [listener]; null removes it. */
    fun setOnBarTouchListener(listener: View.OnTouchListener?) {
        // Set on the card, not this frame, so touches outside the card do not reach the listener.
        notificationCardView.setOnTouchListener(listener)
    }

    /**
     * Delay and duration come from the bar in milliseconds and are passed on as they are.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        fade(0f, 1f, delay, duration)
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        fade(1f, 0f, delay, duration)
    }

    /**
     * Only the message and button fade; the card and icon stay at full alpha.
     */
    private fun fade(from: Float, to: Float, delay: Int, duration: Int) {
        listOf(notificationMessage, notificationButton).forEach {
            // Snapping to the start alpha first makes each fade begin from the same point even if
            // the previous one is still running.
            it.alpha = from
            it.animate().alpha(to).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }
    }
}
