package widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.branelor.core_ui.customviews.BranelorSwitch

/** Forgets the switch's animation once it has ended or was cancelled. */
class SwitchEndListener(val branelorSwitch: BranelorSwitch) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Compared by identity, so an older animation ending after a newer one has started doesn't
        // clear the newer one.
        if (branelorSwitch.animatorSet === animation) branelorSwitch.animatorSet = null
    }
}
