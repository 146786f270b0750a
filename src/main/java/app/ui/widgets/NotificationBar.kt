/*
 * Builds a snackbar-style bar that shows a NotificationCardView. The factory climbs from the given
 * view to a host layout and inflates the card there. It fills in the message, icon, colours and an
 * optional action button, then wraps the card with the requested duration, gravity and slide
 * animation. Any exception is logged and gives null.
 */
package app.ui.widgets

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.branelor.core_ui.customviews.NotificationCardView
import com.branelor.springdale.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import app.callbacks.ViewClickListener

class NotificationBar(
    target: ViewGroup,
    content: NotificationCardView
) : BaseTransientBottomBar<NotificationBar>(target, content, content) {

    /**
     * The card draws its own background, so the bar's frame is made transparent and unpadded.
     */
    init {
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.setPadding(0, 0, 0, 0)
    }

    companion object Factory {

        fun make(
            view: View,
            string: String,
            duration: Int = 0,
            gravity: Int = Gravity.TOP,
            viewAction: View.OnClickListener? = null,
            icon: Int = R.drawable.ic_success,
            actionLabel: String = "",
            backgroundColor: Int,
            foregroundColor: Int
        ): NotificationBar? {

            try {
                var currentView: View? = view
                var parent: ViewGroup? = null

                // Walk up to a CoordinatorLayout or the content frame, remembering the last FrameLayout as fallback
                do {
                    when (currentView) {
                        is CoordinatorLayout -> {
                            parent = currentView
                            break
                        }

                        is FrameLayout -> {
                            if (currentView.id == android.R.id.content) {
                                parent = currentView
                                break
                            } else {
                                // Other FrameLayouts are kept but the climb continues, so the
                                // outermost one wins when no CoordinatorLayout or content frame is
                                // found.
                                parent = currentView
                            }
                        }
                    }
                    // Ends when the parent is not a View, as at the top of the hierarchy.
                    currentView = (currentView?.parent as? View)
                } while (currentView != null)

                // Reached only when neither the view nor any ancestor is a FrameLayout or
                // CoordinatorLayout. The throw is caught below and becomes a null return.
                if (parent == null) {
                    throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
                }

                val inflater = LayoutInflater.from(view.context)
                val content = inflater.inflate(
                    R.layout.notification_view,
                    parent,
                    false
                ) as NotificationCardView

                content.notificationMessage.text = string
                content.notificationMessage.setTextColor(foregroundColor)

                viewAction?.let {

                    content.notificationButton.setOnClickListener(ViewClickListener(it))
                    // The default empty actionLabel leaves the layout's own button text in place.
                    content.notificationButton.takeIf { actionLabel.isNotEmpty() }?.text = actionLabel
                    content.notificationButton.visibility = View.VISIBLE
                    content.setOnBarTouchListener(null)
                }

                content.notificationIcon.setImageResource(icon)
                content.notificationIcon.setColorFilter(foregroundColor)

                content.notificationCardView.setCardBackgroundColor(backgroundColor)

                val barr = NotificationBar(parent, content).apply {
                    // The default duration of 0 equals BaseTransientBottomBar.LENGTH_LONG.
                    this.duration = duration
                    // The loop only ever picks a CoordinatorLayout or a FrameLayout, so gravity is
                    // set through one of those two params types.
                    if (this.view.layoutParams is CoordinatorLayout.LayoutParams) {
                        (this.view.layoutParams as CoordinatorLayout.LayoutParams).gravity =
                            gravity
                    } else {
                        (this.view.layoutParams as FrameLayout.LayoutParams).gravity = gravity
                    }
                    this.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
                }


                return barr
            } catch (exception: Exception) {
                // Only the message is logged, at verbose level, before falling through to the null
                // return.
                Log.v(Factory::class.java.name, exception.message ?: "")
            }

            return null
        }

    }
}
