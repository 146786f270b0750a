/*
 * Binding adapters that let layouts drive TextView styling, visibility, Glide image loading,
 * refresh callbacks and two-way text binding. Each adapter is a static function that data binding
 * calls with the target view and the bound attribute values, so none of them holds state between
 * calls. Where requireAll is false, attributes left unset arrive as null, or as false for the
 * primitive Boolean in loadFileIcon. The text adapters hand off to the library's
 * TextViewBindingAdapter, and their attribute and event names link setter, getter and listener
 * into one two-way binding.
 */
package app.binding.util

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import app.dialogs.FilterCheckedListener
import app.ui.widgets.TextDrawable
import com.branelor.springdale.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import kotlin.math.min

object BindingAdapters {
    @BindingAdapter("boldText")
    @JvmStatic
    fun setBoldText(view: TextView, selected: Boolean) {
        // A null typeface with a style makes TextView use the default typeface in that style, so
        // any custom font family set earlier is replaced, not just made bold.
        view.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    @BindingAdapter("headlineStyle")
    @JvmStatic
    fun setHeadlineStyle(view: TextView, selected: Boolean) {
        if (selected) {
            val typedValue = TypedValue()
            val theme = view.context.theme
            theme.resolveAttribute(R.attr.textAppearanceHeadline4, typedValue, true)

            // setTextAppearance also applies the appearance's text colour, which is why the white
            // colour is set after both branches rather than before.
            view.setTextAppearance(typedValue.data)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(view.context, R.drawable.ic_selected_menu), null, null, null)
        } else {
            val typedValue = TypedValue()
            val theme = view.context.theme
            theme.resolveAttribute(R.attr.textAppearanceSubtitle1, typedValue, true)

            view.setTextAppearance(typedValue.data)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        // Runs last so white wins over whatever colour either text appearance carried.
        view.setTextColor(ContextCompat.getColor(view.context, android.R.color.white))
    }

    @BindingAdapter("visibleIf")
    @JvmStatic
    fun setVisibleIf(view: View, show: Boolean?) {
        view.visibility = if (show == true) View.VISIBLE else View.GONE
    }

    /** [setVisibleIf] under the name the submit screen's binding calls. */
    @JvmStatic
    fun setVisible(view: View, show: Boolean?) = setVisibleIf(view, show)

    @BindingAdapter(
        value = ["avatarUrl", "name", "singleAvatar", "backgroundTint", "fontColor"],
        requireAll = false
    )
    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?, name: String?, singleAvatar: Boolean?, @ColorRes backgroundTint: Int?, @ColorRes fontColor: Int?) {
        // A missing fontColor falls back to the theme's colorOnPrimary attribute, and a missing
        // backgroundTint falls back to colorPrimary, so the initials badge always has both
        // colours.
        val color = fontColor?.let { view.context.getColor(it) } ?: view.context.resolveThemeAttribute(R.attr.colorOnPrimary)
        val background = backgroundTint?.let { view.context.getColor(it) } ?: view.context.resolveThemeAttribute(android.R.attr.colorPrimary)

        val requestBuilder = Glide
            .with(view.context)
            .load(url)
            .transform(CircleCrop())
            .apply(
                RequestOptions
                    .circleCropTransform()
            )
        // Placeholder showing the initials of the name.
        val defaultBuilder = TextDrawable
            .builder()
            .beginConfig().apply {
                textColor(color)
                if (singleAvatar == true)
                    withBorder(4)
            }.endConfig()
            .round()

        // Initials come from the first letter of at most the first two space-separated words: "ada
        // lovelace king" gives "A" and "L", so "AL". Split always returns at least one element, so
        // reduce never sees an empty list; a null name becomes "" and gives "". A double space
        // gives an empty word: "Ada  Lovelace" yields "A" and "", so "A".
        val drawableResource = (name ?: "")
            .split(' ')
            .let { it.subList(0, min(2, it.size)) }
            .map { it.firstOrNull()?.toString() ?: "" }
            .reduce { acc, initial -> acc + initial }
            .uppercase(Locale.getDefault())
            .let { initials -> defaultBuilder.buildRound(initials, background) }
        // The initials drawable is only used as the placeholder when the name has text; a null or
        // empty name leaves no placeholder.
        requestBuilder.placeholder(if (name.isNullOrEmpty()) null else drawableResource).into(view)
    }

    @BindingAdapter(
        value = ["fileIconUrl", "defaultFileIcon"],
        requireAll = false
    )
    @JvmStatic
    fun loadFileIcon(view: ImageView, url: String?, defaultFileIcon: Boolean) {
        val requestBuilder = Glide
            .with(view.context)
            .load(url)
            .transforms(
                CenterCrop(),
                RoundedCorners(8.dpToPx()),
            )
        val fileIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_upload_file)
        // Because defaultFileIcon is a primitive Boolean, leaving the attribute unset passes
        // false, and no placeholder is shown.
        requestBuilder.placeholder(
            if (defaultFileIcon)
                fileIcon
            else null
        ).into(view)
    }

    @BindingAdapter("onRefreshAction")
    @JvmStatic
    fun setOnRefreshAction(view: SwipeRefreshLayout, function: () -> Unit) {
        view.setOnRefreshListener(FilterCheckedListener(view, function))
    }

    /**
     * Sets the text of the view and performs a text transition on its root view
     * @param view The [TextView] to set the text to
     * @param text The [String] to set the text to
     */
    @BindingAdapter("textWithTransition")
    @JvmStatic
    fun setTextWithTransition(view: TextView?, text: String?) {
        // sanity check that the view is set
        if (view != null) {
            // setup a text transition
            val textTransition = TextTransition()
            // Sets the transition's behavior before it is handed to TransitionManager.
            textTransition.behavior = 2

            // get the root element
            val rootView: ViewGroup = view.rootView as ViewGroup
            // animate any transitions to the root view
            TransitionManager.beginDelayedTransition(rootView, textTransition)

            // set the text
            view.text = text
        }
    }

    @BindingAdapter("android:text")
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        // Leaves the view alone when the text is unchanged, so an edited field keeps its cursor.
        TextViewBindingAdapter.setText(view, text)
    }

    /**
     * Paired through the textAttrChanged event with setTextListeners: each edit notifies that
     * listener, and binding then calls this getter to write the text back into the bound property.
     */
    @InverseBindingAdapter(attribute = "android:text", event = "android:textAttrChanged")
    @JvmStatic
    fun getText(view: TextView): String = TextViewBindingAdapter.getTextString(view)

    @BindingAdapter(
        value = ["android:beforeTextChanged", "android:onTextChanged", "android:afterTextChanged", "android:textAttrChanged"],
        requireAll = false
    )
    @JvmStatic
    fun setTextListeners(
        view: TextView,
        before: TextViewBindingAdapter.BeforeTextChanged?,
        on: TextViewBindingAdapter.OnTextChanged?,
        after: TextViewBindingAdapter.AfterTextChanged?,
        textAttrChanged: InverseBindingListener?
    ) {
        // One watcher replaces the previous one, and textAttrChanged is told of every edit.
        TextViewBindingAdapter.setTextWatcher(view, before, on, after, textAttrChanged)
    }

    @BindingAdapter("textOrHide")
    @JvmStatic
    fun setTextOrHide(view: TextView, text: CharSequence?) {
        // Null or empty text hides the view (GONE); any other text is set and shown.
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
