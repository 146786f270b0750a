package forms.layout

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import com.branelor.media.forms.ui.FormsFragment

// At the end of each round of the loading dots, the send status is looked at again
class SubmitAnimationCallback(
    private val fragment: FormsFragment,
    private val drawable: AnimatedVectorDrawable
) : Animatable2.AnimationCallback() {
    override fun onAnimationEnd(animated: Drawable) {
        // The screen may be gone by the end of a round.
        if (fragment.view == null) return
        val status = fragment.viewModel.sendStatus
        // Observes anew at each round's end, adding a new SendStatusObserver every time.
        status.observe(fragment.viewLifecycleOwner, SendStatusObserver(status, drawable, fragment, this))
    }
}
