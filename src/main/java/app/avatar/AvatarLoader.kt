/*
 * Shows a user's avatar as a circle-cropped image loaded by Glide, with a round initials drawable
 * as the placeholder while loading and when no real picture exists.
 */
@file:JvmName("AvatarLoader")

package app.avatar

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.util.dpToPx
import app.ui.widgets.TextDrawable
import com.branelor.springdale.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.util.Locale

fun loadAvatar(view: ImageView, url: String?, firstName: String?, lastName: String?) {
    val context = view.context
    val fName = firstName?.firstOrNull() ?: ""
    val lName = lastName?.firstOrNull() ?: ""

    // Initials are the first letter of each name; for example, "ada" and null give "A", and empty
    // names contribute nothing.
    val initials = ("$fName$lName").uppercase(Locale.getDefault())

    // Default avatar images are replaced by the initials placeholder
    val imageUrl = if (url == null || (url.contains(context.resources.getString(R.string.avatar_default_small))
                    || url.contains(context.resources.getString(R.string.avatar_default)))
    ) {
        ""
    } else {
        url
    }

    val textDrawable = TextDrawable.TextDrawableBuilder()
        .apply {
            // The text size is 24 dp converted to pixels, and the light font is applied only when
            // it resolves.
            textSize = 24.dpToPx()
            ResourcesCompat.getFont(context, R.font.roboto_light)?.let {
                font = it
            }
            color = ContextCompat.getColor(context, R.color.colorPrimary)
        }
        .buildRound(initials, 0)

    Glide.with(context)
        .load(imageUrl)
        .transform(CircleCrop())
        .placeholder(textDrawable)
        .into(view)
}
