package app.binding.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionValues

/**
 * Animates the change of a [TextView]'s text. [behavior] says how: 0 swaps the text without
 * animation, 1 fades the old text out and then shows the new one, 2 shows the new text and fades
 * it in, 3 fades the old text out and the new one in.
 */
class TextTransition : Transition() {
    /**
     * Any value other than 0, 1 or 2 plays the full fade out, then in.
     */
    var behavior: Int = 0

    override fun captureStartValues(transitionValues: TransitionValues) = captureValues(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = captureValues(transitionValues)

    private fun captureValues(transitionValues: TransitionValues) {
        val view = transitionValues.view
        // Views other than TextView record nothing, and createAnimator returns null for them.
        if (view is TextView) transitionValues.values[PROPNAME_TEXT] = view.text
    }

    override fun getTransitionProperties(): Array<String> = arrayOf(PROPNAME_TEXT)

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        val view = endValues?.view as? TextView ?: return null
        // Null when there are no start values, as for a view that just appeared; the old text then
        // shows as empty.
        val startText = startValues?.values?.get(PROPNAME_TEXT) as CharSequence?
        val endText = endValues.values[PROPNAME_TEXT] as CharSequence?
        if (behavior == 0 || startText?.toString() == endText?.toString()) return null

        val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
            // The old text is shown while it fades, and the new one is put back at the end.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) { view.text = startText }
                override fun onAnimationEnd(animation: Animator) { view.text = endText }
            })
        }
        val fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        val animator = when (behavior) {
            1 -> fadeOut.apply { addListener(object : AnimatorListenerAdapter() {
                // Puts alpha back to 1 after the fade out, so the new text shows at once.
                override fun onAnimationEnd(animation: Animator) { view.alpha = 1f }
            }) }
            2 -> fadeIn
            else -> AnimatorSet().apply { playSequentially(fadeOut, fadeIn) }
        }
        return animator
    }

    private companion object {
        /**
         * The prefixed key keeps this value apart from other transitions' values on the same view.
         */
        const val PROPNAME_TEXT = "app:textTransition:text"
    }
}
