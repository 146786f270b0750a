/*
 * Applies each frame of the status color animation to the status button. The tint takes the
 * current animated ARGB value, while the icon and text, chosen by whether the status is
 * ResourceSuccess, are set again on every frame.
 */
package forms.layout

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.springdale.R
import app.common.Resource

class StatusAnimationUpdater(
    private val fragment: FormsFragment,
    private val status: Resource<*>
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val button = fragment.binding.statusButton
        button.icon = fragment.resources.getDrawable(
            if (status is Resource.ResourceSuccess) R.drawable.ic_check_off else R.drawable.ic_exclamation,
            null
        )
        fragment.binding.statusButton.text = fragment.resources.getString(
            if (status is Resource.ResourceSuccess) R.string.form_success else R.string.form_error
        )
        // animatedValue is an Int because the animator is fed int values.
        fragment.binding.statusButton.backgroundTintList = ColorStateList.valueOf(animator.animatedValue as Int)
    }
}
