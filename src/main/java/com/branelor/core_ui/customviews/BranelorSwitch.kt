package com.branelor.core_ui.customviews

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.callbacks.ViewClickListener
import com.branelor.springdale.R
import uibinding.SwitchBinding

/**
 * The switch between the media (start label) and the rooms mode (end label); the indicator sits
 * under the chosen one. Checked means the end label is chosen.
 */
class BranelorSwitch(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding: SwitchBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.branelor_switch, this, true)

    /**
     * Starts on the start label, so isChecked reads false until the first tap.
     */
    var isStartSelected = true
        private set

    /**
     * Read once when the view is made; a later change of theme colours is not picked up by this
     * view.
     */
    val selectedColor = ContextCompat.getColor(context, R.color.colorPrimary)
    val unselectedColor = ContextCompat.getColor(context, R.color.darkGray)

    /** The running animation, cancelled by the next tap. */
    var animatorSet: AnimatorSet? = null

    /** Hears each change of state, told when its animation starts. */
    var changedListener: ((Boolean) -> Unit)? = null
        /**
         * Set only through setSwitchChangedListener; a new listener replaces the old one.
         */
        private set

    /** Set by the binding: a different value flips the switch as a tap does. */
    var isChecked: Boolean
        get() = !isStartSelected
        set(value) {
            // Only a real change taps, so the binding setting the same value again does not flip
            // the switch back.
            if (value != isChecked) performClick()
        }

    init {
        setOnClickListener(ViewClickListener(this))
    }

    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        changedListener = listener
    }

    /** The labels' colours are the palette's as they are. */
    fun resolveColor(color: Int): Int = color

    /** A tap chooses the other side before the click listener animates towards it. */
    override fun performClick(): Boolean {
        isStartSelected = !isStartSelected
        // Returns true when a click listener ran; init always sets one.
        return super.performClick()
    }
}
