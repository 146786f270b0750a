/*
 * Builds the views of a form in code inside one ConstraintLayout, stacking each new view under the
 * one added just before it. The label, input and checkbox-row methods add their view to the
 * container with an id equal to the child count at that moment. When asked, they anchor it through
 * the shared constraintSet, which is re-cloned from the container before each edit. Text inputs
 * are also recorded in fieldViews against their field key.
 */
package forms.layout

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import com.branelor.springdale.R
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import model.FormFieldSpec
import app.binding.util.dpToPx
import views.FormFieldView
import app.ui.widgets.ClearableRadioButton

// ConstraintLayout-based layout builder for forms
class FormLayoutBuilder(
    val context: Context,
    val container: ConstraintLayout,
    val fontColor: String
) {
    fun interface FieldToggleListener {
        fun onToggled(key: String, isVisible: Boolean)
    }

    /**
     * Pixel values computed once through dpToPx when the builder is created, and used as margins
     * and padding.
     */
    val tinyGap = 4.dpToPx()
    val smallGap = 8.dpToPx()
    val mediumGap = 12.dpToPx()
    val largeGap = 18.dpToPx()
    val iconSize = 24.dpToPx()
    val buttonSidePadding = 48.dpToPx()
    val calendar: Calendar = Calendar.getInstance()
    /**
     * Shared by every constraint edit here and by callers. Each edit must clone the container
     * first, because applyTo writes the set's whole state back onto the children.
     */
    val constraintSet = ConstraintSet()
    /**
     * Key-to-view records in creation order. A date field adds two inputs here under the same key.
     */
    val fieldViews = ArrayList<FormFieldView>()

    /**
     * Creates a full-width text input hinted with the spec's title. With two children already
     * present it gets id 2. With setConstraints it goes smallGap below the previous child.
     */
    fun createInputField(spec: FormFieldSpec, setConstraints: Boolean): TextInputEditText {
        val field = TextInputEditText(context, null)
        field.id = container.childCount
        field.hint = spec.mTitle
        field.inputType = when (spec.mType) {
            // No input class, so the soft keyboard is not raised for date fields.
            FormFieldTypes.DATE_FIELD -> InputType.TYPE_NULL
            FormFieldTypes.PHONE_FIELD -> InputType.TYPE_CLASS_PHONE
            FormFieldTypes.EMAIL_FIELD, FormFieldTypes.WEBSITE_FIELD ->
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> InputType.TYPE_CLASS_TEXT
        }
        field.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        field.setPadding(tinyGap, 0, 0, mediumGap)
        field.setTextAppearance(R.style.TextAppearance_Branelor_Body1)
        container.addView(field)
        if (setConstraints) constrainBelowDefaults(field.id, smallGap)
        fieldViews.add(FormFieldView(spec.mKey, field))
        return field
    }

    /**
     * Builds a radio button for a RadioGroup, with a generated id that is also stored as its tag.
     * The caller adds it to the group.
     */
    fun createRadioButton(text: String): View {
        val radio = ClearableRadioButton(context, null)
        radio.id = View.generateViewId()
        radio.tag = radio.id
        radio.text = text
        radio.background = null
        val params = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )
        // Keeps existing left and top margins, or uses 0 when the button has no margin params yet.
        val leftMargin = (radio.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val topMargin = (radio.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        params.setMargins(leftMargin, topMargin, params.marginEnd, -24)
        radio.layoutParams = params
        radio.setButtonDrawable(R.drawable.radio_button)
        return radio
    }

    /**
     * Places view id marginTop pixels below view below and pins its start and end to the parent. A
     * match-constraint view therefore spans the width, and a wrap-content view is centered.
     * Cloning first makes the shared set match the live container.
     */
    fun constrainBelow(id: Int, marginTop: Int, below: Int) {
        constraintSet.clone(container)
        constraintSet.connect(
            id,
            ConstraintLayout.LayoutParams.TOP,
            below,
            ConstraintLayout.LayoutParams.BOTTOM,
            marginTop
        )
        constraintSet.connect(id, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START)
        constraintSet.connect(id, ConstraintLayout.LayoutParams.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END)
        constraintSet.applyTo(container)
    }

    /**
     * The default is evaluated at call time, after the caller has added the new view, so
     * childCount - 2 is the child added just before it. With children 0 to 4, view 4 goes under
     * view 3. Needs at least two children.
     */
    fun constrainBelowDefaults(
        id: Int,
        marginTop: Int,
        below: Int = container.getChildAt(container.childCount - 2).id
    ) {
        constrainBelow(id, marginTop, below)
    }

    /**
     * Bold labels show mLabel in Body2 bold and sit largeGap below the previous child. Plain
     * labels show mTitle in the AppCompat body style with smallGap.
     */
    fun createLabel(spec: FormFieldSpec, isBold: Boolean, setConstraints: Boolean): TextView {
        val label = TextView(context)
        label.id = container.childCount
        label.text = if (isBold) spec.mLabel else spec.mTitle
        label.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        label.setTextAppearance(if (isBold) R.style.TextAppearance_Branelor_Body2 else R.style.TextAppearance_AppCompat_Body1)
        label.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        label.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        // Applied only to bold labels with a non-empty fontColor. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (isBold && fontColor.isNotEmpty()) label.setTextColor(Color.parseColor(fontColor))
        container.addView(label)
        if (setConstraints) constrainBelowDefaults(label.id, if (isBold) largeGap else smallGap)
        return label
    }

    /**
     * Puts a plain title label and a square expand/collapse icon side by side under belowViewId
     * and returns [label, icon]. The label ends at the icon's start, so long text stops before the
     * icon.
     */
    fun createCheckboxRow(spec: FormFieldSpec, belowViewId: Int): Array<View> {
        val label = createLabel(spec, isBold = false, setConstraints = false)
        constraintSet.clone(container)
        constraintSet.connect(label.id, ConstraintLayout.LayoutParams.TOP, belowViewId, ConstraintLayout.LayoutParams.BOTTOM)
        constraintSet.connect(label.id, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START)
        constraintSet.applyTo(container)

        val icon = ImageView(context)
        icon.layoutParams = ConstraintLayout.LayoutParams(iconSize, iconSize)
        icon.id = container.childCount
        icon.setImageResource(R.drawable.asl_expand_collapse)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        container.addView(icon)
        constraintSet.clone(container)
        constraintSet.connect(icon.id, ConstraintLayout.LayoutParams.TOP, belowViewId, ConstraintLayout.LayoutParams.BOTTOM, 4.dpToPx())
        constraintSet.connect(icon.id, ConstraintLayout.LayoutParams.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END)
        constraintSet.connect(label.id, ConstraintLayout.LayoutParams.END, icon.id, ConstraintLayout.LayoutParams.START)
        constraintSet.applyTo(container)
        return arrayOf(label, icon)
    }

    init {
        // Unchecked/checked radio colors; the resulting list is not kept
        val colorStates = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        ColorStateList(colorStates, intArrayOf(
            context.resources.getColor(R.color.darkGray, null),
            context.resources.getColor(R.color.colorPrimary, null)
        ))
    }
}
