/*
 * Builds a loading overlay. In init it inflates a message and an image, then applies XML
 * attributes for the background color, the animation and the message text. It also raises the view
 * above its siblings. The two setText overloads change the message after construction and restart
 * the image's animation. Showing the view reloads the animated image when the animated attribute
 * is set.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.util.dpToPx
import app.binding.util.loadAnimatedImage
import com.branelor.springdale.R

class WaitProgress constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private lateinit var progressText: TextView
    private lateinit var progressIndicator: ImageView
    private var animated: Boolean = false
    init {
        inflate(getContext(), R.layout.progress_indicator_element, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.WaitProgress)
        try {
            // Being clickable and focusable lets the overlay take touches and focus instead of the
            // views beneath it.
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            // A 200 dp elevation keeps it drawn above siblings that have lower elevation.
            elevation = 200.dpToPx().toFloat()
            progressText = findViewById<TextView>(R.id.progress_text)!!
            progressIndicator = findViewById<ImageView>(R.id.progress_indicator)!!
            // Styleable index 2 is the message, index 1 the animated flag and index 0 the
            // background color resource.
            progressText.setText(
                a.getResourceId(2, R.string.loading_progress)
            )
            animated = a.getBoolean(1, false)

            if (animated) {
                progressIndicator.loadAnimatedImage(
                    R.drawable.ic_thrillshare_anim
                )
            }
            setBackgroundColor(
                ContextCompat.getColor(
                    getContext(),
                    a.getResourceId(
                        0,
                        R.color.primary_dark_alpha
                    )
                )
            )
        } finally {
            a.recycle()
        }
    }

    fun setText(@StringRes textRes: Int) {
        // The lateinit check avoids an exception when this is called before init has assigned the
        // views.
        if (::progressText.isInitialized) {
            progressText.setText(textRes)
            (progressIndicator.drawable as Animatable?)?.start()
        }
    }

    override fun setVisibility(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                // Reloading on every VISIBLE restarts the animation each time the overlay is
                // shown.
                if (::progressIndicator.isInitialized && animated) {
                    progressIndicator.loadAnimatedImage(
                        R.drawable.ic_thrillshare_anim
                    )
                }
            }
        }
        super.setVisibility(visibility)
    }

    fun setText(string: String) {
        if (::progressText.isInitialized) {
            progressText.text = string
            (progressIndicator.drawable as Animatable?)?.start()
        }
    }

}
