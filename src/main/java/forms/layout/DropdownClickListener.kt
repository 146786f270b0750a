/*
 * Whether a click opens or closes the options depends only on the group's visibility: GONE or
 * INVISIBLE opens them, VISIBLE closes them. toggleOptions is also used to close the options after
 * a pick, and a null separator skips the colour change.
 */
package forms.layout

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.transition.TransitionManager
import com.branelor.springdale.R

// Opens a dropdown row's options, or closes them; the open row's icon is selected and its
// separator takes the primary colour
class DropdownClickListener(
    private val builder: FormLayoutBuilder,
    private val separator: View,
    private val label: TextView,
    private val group: View,
    private val icon: ImageView
) : View.OnClickListener {
    override fun onClick(view: View) {
        toggleOptions(builder, group, icon, separator, group.visibility != View.VISIBLE)
    }

    companion object {
        fun toggleOptions(builder: FormLayoutBuilder, group: View, icon: ImageView, separator: View?, open: Boolean) {
            // This starts before the changes below so the transition records the old state and
            // animates the open or close.
            TransitionManager.beginDelayedTransition(builder.container)
            group.visibility = if (open) View.VISIBLE else View.GONE
            icon.isSelected = open
            separator?.setBackgroundColor(
                separator.resources.getColor(if (open) R.color.colorPrimary else R.color.mediumGray, null)
            )
        }
    }
}
