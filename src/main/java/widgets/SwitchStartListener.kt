package widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.branelor.core_ui.customviews.BranelorSwitch

/** Tells the switch's listener its new state as the animation towards it starts (once per tap). */
class SwitchStartListener(val branelorSwitch: BranelorSwitch) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // isChecked already holds the new state when the animation starts. Nothing is reported if
        // no listener is set.
        branelorSwitch.changedListener?.invoke(branelorSwitch.isChecked)
    }
}
