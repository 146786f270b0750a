/*
 * Wraps AppCompatResources so that bindings load drawables by resource id.
 */
package app.imageeditor.extra

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Loads a drawable for a binding. */
object DrawableLoader {
    /**
     * JvmStatic lets Java binding code call load directly on the object.
     */
    @JvmStatic
    fun load(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
