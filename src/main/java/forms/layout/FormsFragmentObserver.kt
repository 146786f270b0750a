/*
 * Serves four LiveData streams of the forms screen, choosing behaviour by kind: 0 toggles the
 * submit button for a loading flag, 1 starts the sending animation on the status button, 2 opens a
 * forms alert, and any other value rebuilds the whole form from FormDetails. Each branch casts the
 * incoming value to the type it expects, so an observer registered with the wrong kind fails with
 * a cast exception. The rebuild walks the fields in order through one FormLayoutBuilder, stacking
 * each group of views under the previous child. It attaches click and selection listeners and ends
 * with a submit button stored on the fragment.
 */
package forms.layout

import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.EventsTab
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.springdale.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import app.athletics.ui.AthleticClickListener
import model.FormDetails
import app.common.Resource
import views.FormFieldView

// Observers for FormsFragment, selected by kind
class FormsFragmentObserver(
    private val fragment: FormsFragment,
    private val kind: Int
) : Observer<Any?> {

    /**
     * The kind is fixed at construction, so one instance only ever handles one stream's values,
     * and each branch returns on its own.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // Hides the submit button while loading and shows it again afterwards
                val isLoading = o as Boolean
                // A null value fails the Boolean cast above.
                val button = fragment.submitButton
                // INVISIBLE rather than GONE keeps the button's space in the layout while loading.
                button.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
                fragment.animateOverlay(isLoading)
                return
            }
            1 -> {
                // Send status: start the loading animation on the status button
                val status = o as Resource<*>?
                if (status is Resource.Loading) {
                    // Reached only for Loading. A null status or any other state falls through to
                    // the return untouched.
                    fragment.binding.statusButton.text = fragment.resources.getString(R.string.sending)
                    fragment.binding.statusButton.backgroundTintList = ContextCompat.getColorStateList(
                        fragment.requireContext(), R.color.colorPrimary
                    )
                    // The icon is read back through the getter and cast, which relies on this
                    // resource being an AnimatedVectorDrawable. The callback is registered before
                    // start so it sees the first run.
                    fragment.binding.statusButton.icon = fragment.resources.getDrawable(R.drawable.avd_three_dots_loading_ic, null)
                    val btnDrawable = fragment.binding.statusButton.icon as AnimatedVectorDrawable
                    btnDrawable.registerAnimationCallback(SubmitAnimationCallback(fragment, btnDrawable))
                    btnDrawable.start()
                }
                return
            }
            2 -> {
                // Alert that opens a form
                val alertItem = o as AlertItem
                // Alerts of other types are ignored. For form alerts the app bar is expanded so
                // the new title is visible, and the URL is written to the view model's formUrl.
                if (alertItem.type == EventsTab.FORMS) {
                    fragment.binding.appBarLayout.setExpanded(true)
                    fragment.binding.titleText.text = alertItem.title
                    fragment.viewModel.formUrl.value = alertItem.url
                }
                return
            }
            else -> {
                // Form details: rebuild the form views
                val form = o as FormDetails
                // Clear previous form views
                fragment.binding.clFormsFragmentContainer.removeViews(2, fragment.binding.clFormsFragmentContainer.childCount - 2)
                // The first two children survive the clear and anchor the first new view. After
                // removal childCount is 2, so the first label gets id 2 and is constrained under
                // child 1. A new builder per form means constraintSet and fieldViews start empty.
                val builder = FormLayoutBuilder(fragment.requireContext(), fragment.binding.clFormsFragmentContainer, form.fontColor)
                // The listener gets the builder before the loop runs. It is the same object, so
                // its fieldViews list holds every field once the loop has finished.
                val formClicksListener = AthleticClickListener(fragment, builder, form)
                form.fields.forEach { field ->
                    when (field.mType) {
                        FormFieldTypes.INPUT_FIELD,
                        FormFieldTypes.EMAIL_FIELD,
                        FormFieldTypes.PHONE_FIELD,
                        FormFieldTypes.WEBSITE_FIELD -> {
                            // Bold label largeGap below the previous child, then the input
                            // smallGap below the label. The input type is chosen inside
                            // createInputField.
                            builder.createLabel(field, isBold = true, setConstraints = true)
                            builder.createInputField(field, setConstraints = true)
                        }
                        FormFieldTypes.DATE_FIELD -> {
                            // Placed by hand so the time label can share its row. It anchors
                            // largeGap under childCount - 2, which is the child added before this
                            // label.
                            val dateLabel = builder.createLabel(field, isBold = true, setConstraints = false)
                            dateLabel.maxLines = 2
                            // A field with no label text still shows a date heading.
                            if (dateLabel.text.isEmpty()) dateLabel.text = dateLabel.resources.getString(R.string.date)
                            builder.constraintSet.clone(builder.container)
                            builder.constraintSet.connect(dateLabel.id, ConstraintLayout.LayoutParams.TOP, builder.container.getChildAt(builder.container.childCount - 2).id, ConstraintLayout.LayoutParams.BOTTOM, builder.largeGap)
                            builder.constraintSet.connect(dateLabel.id, ConstraintLayout.LayoutParams.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.LEFT)
                            builder.constraintSet.applyTo(builder.container)
                            // Built from the same spec, so it briefly carries the field's label
                            // before the text is replaced. Its top is aligned with the date label.
                            val timeLabel = builder.createLabel(field, isBold = true, setConstraints = false)
                            timeLabel.text = timeLabel.resources.getString(R.string.time)
                            builder.constraintSet.clone(builder.container)
                            builder.constraintSet.connect(timeLabel.id, ConstraintLayout.LayoutParams.TOP, dateLabel.id, ConstraintLayout.LayoutParams.TOP)
                            builder.constraintSet.connect(timeLabel.id, ConstraintLayout.LayoutParams.LEFT, dateLabel.id, ConstraintLayout.LayoutParams.RIGHT)
                            builder.constraintSet.connect(timeLabel.id, ConstraintLayout.LayoutParams.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.RIGHT)
                            // Horizontal chain of the date and time labels
                            val labels = intArrayOf(dateLabel.id, timeLabel.id)
                            // Spread chain style. Connecting each neighbour pair in both
                            // directions is what makes ConstraintLayout treat the labels as a
                            // chain, and with match-constraint widths they split the row between
                            // them.
                            builder.constraintSet.setHorizontalChainStyle(labels[0], 0)
                            builder.constraintSet.connect(labels[0], ConstraintLayout.LayoutParams.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.LEFT, -1)
                            // With two labels this loop runs once, linking the date label's right
                            // side to the time label's left side and back.
                            for (index in 1..<labels.size) {
                                builder.constraintSet.connect(labels[index], ConstraintLayout.LayoutParams.LEFT, labels[index - 1], ConstraintLayout.LayoutParams.RIGHT, -1)
                                builder.constraintSet.connect(labels[index - 1], ConstraintLayout.LayoutParams.RIGHT, labels[index], ConstraintLayout.LayoutParams.LEFT, -1)
                            }
                            builder.constraintSet.connect(labels[1], ConstraintLayout.LayoutParams.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.RIGHT, -1)
                            builder.constraintSet.applyTo(builder.container)
                            // Also recorded in fieldViews under the field key, as is the time
                            // input below. Not focusable, so a tap goes to the click listener
                            // instead of placing a cursor.
                            val dateInput = builder.createInputField(field, setConstraints = false)
                            dateInput.hint = dateInput.resources.getString(R.string.hint_date)
                            dateInput.isFocusable = false
                            dateInput.setOnClickListener(DateTimePickerListener(dateInput, builder, 0))
                            builder.constraintSet.clone(builder.container)
                            // Start and end follow the date label, so the input fills the date
                            // label's column.
                            builder.constraintSet.connect(dateInput.id, ConstraintLayout.LayoutParams.TOP, dateLabel.id, ConstraintLayout.LayoutParams.BOTTOM, builder.smallGap)
                            builder.constraintSet.connect(dateInput.id, ConstraintLayout.LayoutParams.START, dateLabel.id, ConstraintLayout.LayoutParams.START)
                            builder.constraintSet.connect(dateInput.id, ConstraintLayout.LayoutParams.END, dateLabel.id, ConstraintLayout.LayoutParams.END)
                            builder.constraintSet.applyTo(builder.container)
                            val timeInput = builder.createInputField(field, setConstraints = false)
                            timeInput.hint = timeInput.resources.getString(R.string.hint_time)
                            timeInput.isFocusable = false
                            timeInput.setOnClickListener(DateTimePickerListener(timeInput, builder, 1))
                            builder.constraintSet.clone(builder.container)
                            // Top aligned with the date input and column taken from the time
                            // label, so both inputs share a row. The next field anchors under this
                            // time input.
                            builder.constraintSet.connect(timeInput.id, ConstraintLayout.LayoutParams.TOP, dateInput.id, ConstraintLayout.LayoutParams.TOP)
                            builder.constraintSet.connect(timeInput.id, ConstraintLayout.LayoutParams.START, timeLabel.id, ConstraintLayout.LayoutParams.START)
                            builder.constraintSet.connect(timeInput.id, ConstraintLayout.LayoutParams.END, timeLabel.id, ConstraintLayout.LayoutParams.END)
                            builder.constraintSet.applyTo(builder.container)
                        }
                        FormFieldTypes.CHECKBOX_FIELD -> {
                            // Layout is a bold heading, then a clickable row (title plus expand
                            // icon), then a hidden column of checkboxes.
                            val checkboxLabel = builder.createLabel(field, isBold = true, setConstraints = true)
                            val checkboxComponents = builder.createCheckboxRow(field, checkboxLabel.id)
                            val label = checkboxComponents[0] as TextView
                            val icon = checkboxComponents[1] as ImageView
                            label.setPadding(
                                label.paddingStart,
                                builder.smallGap,
                                label.paddingEnd,
                                label.paddingBottom
                            )
                            val checkboxGroup = LinearLayout(builder.context)
                            checkboxGroup.id = builder.container.childCount
                            // Starts collapsed. A GONE child in ConstraintLayout shrinks to a
                            // point, so the next field, anchored under this group, sits just under
                            // the row label until the group is shown.
                            checkboxGroup.visibility = View.GONE
                            checkboxGroup.orientation = LinearLayout.VERTICAL
                            checkboxGroup.layoutParams = LinearLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                            builder.container.addView(checkboxGroup)
                            builder.constrainBelow(checkboxGroup.id, builder.smallGap, label.id)
                            // One list shared by every option's updater, so it gathers the
                            // selections of the whole field. Each option still gets its own
                            // updater and listener.
                            val selectedValues = ArrayList<String>()
                            // Options with empty text get no checkbox.
                            field.mOptions.forEach { option ->
                                if (option.text.isNotEmpty()) {
                                    val selectionUpdater = CheckboxSelectionUpdater(selectedValues, builder, label, field)
                                    val checkbox = MaterialCheckBox(
                                        builder.context,
                                        null,
                                        R.attr.checkBoxStyleOutline
                                    )
                                    checkbox.text = option.text
                                    val params = ConstraintLayout.LayoutParams(
                                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    // Bottom margin only, spacing consecutive checkboxes by
                                    // mediumGap.
                                    params.setMargins(0, 0, 0, builder.mediumGap)
                                    checkbox.layoutParams = params
                                    checkbox.setOnCheckedChangeListener(CheckboxCheckedListener(selectionUpdater, option))
                                    checkboxGroup.addView(checkbox)
                                }
                            }
                            // One listener instance is shared by the row label, the heading and
                            // the icon, so a tap on any of them reaches the same handler with the
                            // same group and icon.
                            val checkboxListener = AthleticClickListener(builder, checkboxGroup, icon)
                            label.setOnClickListener(checkboxListener)
                            checkboxLabel.setOnClickListener(checkboxListener)
                            icon.setOnClickListener(checkboxListener)
                            // The row label, not the checkbox group, is recorded as this field's
                            // view.
                            builder.fieldViews.add(FormFieldView(field.mKey, label))
                        }
                        FormFieldTypes.DROPDOWN_FIELD -> {
                            // Same heading and row as the checkbox case, but the options are radio
                            // buttons in a hidden RadioGroup followed by a separator line.
                            val dropdownLabel = builder.createLabel(field, isBold = true, setConstraints = true)
                            val dropdownComponents = builder.createCheckboxRow(field, dropdownLabel.id)
                            val label = dropdownComponents[0] as TextView
                            val icon = dropdownComponents[1] as ImageView
                            // Replaces all padding: start, end and bottom become 0, and top
                            // becomes smallGap.
                            label.setPadding(0, builder.smallGap, 0, 0)
                            val dropdownGroup = RadioGroup(builder.context)
                            dropdownGroup.id = builder.container.childCount
                            dropdownGroup.visibility = View.GONE
                            dropdownGroup.orientation = RadioGroup.VERTICAL
                            dropdownGroup.layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                            builder.container.addView(dropdownGroup)
                            // No gap under the row. The separator goes smallGap under the group,
                            // so while the group is GONE it sits just under the row, and the next
                            // field anchors under the separator.
                            builder.constrainBelow(dropdownGroup.id, 0, label.id)
                            val separator = View(builder.context)
                            separator.id = builder.container.childCount
                            // Full width and 2 pixels tall; this height is not converted from dp.
                            separator.layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                2
                            )
                            separator.setBackgroundColor(separator.resources.getColor(R.color.mediumGray, null))
                            builder.container.addView(separator)
                            builder.constrainBelow(separator.id, builder.smallGap, dropdownGroup.id)
                            field.mOptions.forEach { option ->
                                if (option.text.isNotEmpty()) {
                                    // Each button gets a generated id, so the RadioGroup's checked
                                    // id tells the options apart.
                                    val radioButton = builder.createRadioButton(option.text)
                                    dropdownGroup.addView(radioButton)
                                }
                            }
                            val dropdownListener = DropdownClickListener(builder, separator, label, dropdownGroup, icon)
                            dropdownLabel.setOnClickListener(dropdownListener)
                            icon.setOnClickListener(dropdownListener)
                            label.setOnClickListener(dropdownListener)
                            // Unlike the checkbox case, the RadioGroup itself is recorded under
                            // the field key.
                            builder.fieldViews.add(FormFieldView(field.mKey, dropdownGroup))
                            // The selection listener receives the same label, separator and icon
                            // as the click listener.
                            dropdownGroup.setOnCheckedChangeListener(
                                DropdownSelectionListener(dropdownGroup, builder, label, field, separator, icon)
                            )
                        }
                        FormFieldTypes.YES_NO_FIELD -> {
                            // Always visible, unlike the dropdown: the heading, then a vertical
                            // group with Yes and No.
                            builder.createLabel(field, isBold = true, setConstraints = true)
                            val radioGroup = RadioGroup(builder.context)
                            radioGroup.id = builder.container.childCount
                            radioGroup.orientation = RadioGroup.VERTICAL
                            radioGroup.layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                            val yesButton = builder.createRadioButton(radioGroup.resources.getString(R.string.yes))
                            radioGroup.addView(yesButton)
                            val noButton = builder.createRadioButton(radioGroup.resources.getString(R.string.no))
                            radioGroup.addView(noButton)
                            // The buttons join the group before the group joins the container. The
                            // group is then the newest child, and constrainBelowDefaults picks
                            // childCount - 2, the heading, as its anchor.
                            builder.container.addView(radioGroup)
                            builder.constrainBelowDefaults(radioGroup.id, 0)
                            builder.fieldViews.add(FormFieldView(field.mKey, radioGroup))
                        }
                        // Heading only. It produces no input and is not recorded in fieldViews;
                        // types not listed here produce no views at all.
                        FormFieldTypes.TEXT_SEPARATOR -> {
                            builder.createLabel(field, isBold = true, setConstraints = true)
                        }
                        else -> {}
                    }
                }
                // Create submit button
                val submitButton = MaterialButton(builder.context, null)
                // Created after every field, so constrainBelowDefaults puts it largeGap under the
                // last child added. Its parent start and end links center the wrap-content button.
                submitButton.id = builder.container.childCount
                submitButton.text = submitButton.resources.getString(R.string.submit)
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                submitButton.setPadding(
                    builder.buttonSidePadding,
                    submitButton.paddingTop,
                    builder.buttonSidePadding,
                    submitButton.paddingBottom
                )
                submitButton.layoutParams = params
                builder.container.addView(submitButton)
                builder.constrainBelowDefaults(submitButton.id, builder.largeGap)
                // Stored so the kind 0 branch can hide and show this button while loading.
                fragment.submitButton = submitButton
                submitButton.setOnClickListener(formClicksListener)
                return
            }
        }
    }
}
