package widgets

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.core_ui.customviews.BranelorSwitch

/**
 * Update listener of the switch's animation; [kind] selects the property it drives: 0 the end
 * label's colour, 1 the start label's colour, 2 the indicator's horizontal bias.
 */
class SwitchColorListener(val branelorSwitch: BranelorSwitch, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val binding = branelorSwitch.binding
        // Kinds 0 and 1 expect an Int colour from the animator, and kind 2 a Float; a mismatch
        // throws ClassCastException. Any kind other than 0 or 1 drives the bias.
        when (kind) {
            0 -> binding.endLabel.setTextColor(animation.animatedValue as Int)
            1 -> binding.startLabel.setTextColor(animation.animatedValue as Int)
            else -> {
                val layoutParams = binding.indicator.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.horizontalBias = animation.animatedValue as Float
                // Assigning the params back is what requests a new layout. Changing horizontalBias
                // alone would not move the indicator.
                binding.indicator.layoutParams = layoutParams
            }
        }
    }
}
