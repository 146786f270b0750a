package app.home.feed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.branelor.app.home.ui.HomeFragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Receives the school's header image and shows it behind the home screen's app bar, while the
 * screen's view is there.
 */
class DropdownCheckListener(private val fragment: HomeFragment) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The image can arrive after the view is destroyed; with no view the bitmap is dropped and
        // the binding is left alone.
        val view = fragment.view ?: return
        fragment.binding.appBarLayout.background = BitmapDrawable(view.resources, resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
