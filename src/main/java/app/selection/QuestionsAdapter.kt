/*
 * Drives a form list: it maps each FormItem subtype to a view type and a holder, appends one empty
 * row after the questions, binds each holder from its item, and sends user edits back through
 * viewModel.onQuestionUpdated. Expanding or collapsing a single-option question goes through
 * SingleOptionViewHolder.toggleSelected. That method flips the item's expanded flag and calls
 * notifyItemChanged with the new value as payload, and the payload overload of onBindViewHolder
 * then shows or hides only the radio group. Attach and detach events are forwarded to an optional
 * itemStateListener. Every question holder shares QuestionViewHolder, which dims every row but the
 * first and writes a position counter.
 */
package app.selection

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import app.databinding.forms.DropdownQuestionBindingBase
import app.databinding.forms.EmptyItemBinding
import app.databinding.forms.MultipleSelectItemBinding
import app.databinding.forms.RadioButtonAltItemBindingBase
import app.databinding.forms.RadioButtonItemBindingBase
import app.databinding.forms.RadioDropdownQuestionBindingBase
import app.databinding.forms.RadioQuestionBindingBase
import app.databinding.forms.ScaleItemBinding
import app.databinding.forms.TextItemBinding
import app.extensions.isPresent
import app.extensions.isNegative
import app.extensions.countOf
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import app.forms.FormItem
import app.forms.ItemModel
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout
import com.branelor.springdale.R

class QuestionsAdapter(val viewModel: FormViewModel) :
    BaseRecyclerAdapter<FormItem>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows match by id. Changed contents are detected through FormItem's own equals, so fields
         * left out of that equality never trigger a rebind.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FormItem>() {
            override fun areItemsTheSame(old: FormItem, new: FormItem) = old.id == new.id

            override fun areContentsTheSame(old: FormItem, new: FormItem) = old == new
        }

        /**
         * Every position except the last uses one of the first six types. EMPTY_ITEM_TYPE is given
         * only to the position at itemCount - 1.
         */
        const val TEXT_ITEM_TYPE = 0
        const val SINGLE_OPTION_ITEM_TYPE = 1
        const val MULTIPLE_OPTION_ITEM_TYPE = 2
        const val SINGLE_SELECTION_ITEM_TYPE = 3
        const val MULTIPLE_SELECTION_ITEM_TYPE = 4
        const val SCALE_ITEM_TYPE = 5
        const val EMPTY_ITEM_TYPE = 6
    }

    /**
     * Receives each holder as it enters or leaves the window, cast to BaseViewHolder.
     */
    interface ItemStateListener {
        fun onDetached(holder: BaseViewHolder)

        fun onAttached(holder: BaseViewHolder)
    }

    /**
     * While this is null, attach and detach events are only passed on to the superclass.
     */
    var itemStateListener: ItemStateListener? = null

    // A non-empty list gets one extra trailing empty item
    override fun getItemCount() =
        if (super.getItemCount().isPresent()) super.getItemCount() + 1 else super.getItemCount()

    /**
     * The last position is checked before getItem because, when the extra row is added, it has no
     * backing item. For example, 3 items give an itemCount of 4: positions 0 to 2 map by item
     * class and position 3 is the empty row. A FormItem subtype not listed here throws
     * IllegalStateException.
     */
    override fun getItemViewType(position: Int) = when (position) {
        itemCount - 1 -> EMPTY_ITEM_TYPE
        else -> when (getItem(position)) {
            is FormItem.TextItem -> TEXT_ITEM_TYPE
            is FormItem.SingleOptionQuestion -> SINGLE_OPTION_ITEM_TYPE
            is FormItem.MultipleOptionQuestion -> MULTIPLE_OPTION_ITEM_TYPE
            is FormItem.SingleSelectionQuestion -> SINGLE_SELECTION_ITEM_TYPE
            is FormItem.MultipleSelectionQuestion -> MULTIPLE_SELECTION_ITEM_TYPE
            is FormItem.ScaleQuestion -> SCALE_ITEM_TYPE
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A bind with no payload falls back to the full bind below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Only the first payload is read. A Boolean sent by toggleSelected sets the radio group's
        // visibility, and the view model gets the negation: expanded true makes the group visible
        // and calls setOptionsHidden(false). Any other payload, or any other holder, leaves the
        // view as it is.
        val notify = payloads.first()
        if (notify is Boolean && holder is SingleOptionViewHolder) {
            holder.binding.radioGroup.isVisible = notify
            viewModel.setOptionsHidden(!holder.binding.radioGroup.isVisible)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The cast holds because every holder made by onCreateViewHolder extends BaseViewHolder.
        // The listener runs before the superclass call.
        itemStateListener?.onAttached(holder as BaseViewHolder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        itemStateListener?.onDetached(holder as BaseViewHolder)
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Dispatch is on the holder class, not the view type. EmptyViewHolder matches no branch, so
     * the trailing row is never bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextViewHolder -> {
                val question = getItem(position) as FormItem.TextItem
                holder.updateCounter()
                holder.binding.textItem = question
                // A length filter is only set when maxLength is present. Otherwise any length
                // filter left by an earlier question on a recycled holder is removed.
                if (question.maxLength.isPresent()) {
                    // Assigning a new array drops every filter already on the field, not only an
                    // earlier length filter.
                    holder.binding.textInput.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(question.maxLength))
                } else {
                    holder.binding.textInput.filters = holder.binding.textInput.filters
                        .filterNot { it is InputFilter.LengthFilter }.toTypedArray()
                }
            }

            is SingleSelectViewHolder -> {
                val question = getItem(position) as FormItem.SingleSelectionQuestion
                holder.updateCounter()
                holder.binding.formItem = question
                // The group's buttons are made again on every full bind, for this question only.
                holder.binding.radioGroup.removeAllViews()
                for (option in question.options) {
                    val optionBinding = RadioButtonItemBindingBase.inflate(
                        LayoutInflater.from(holder.binding.radioGroup.context),
                        holder.binding.radioGroup,
                        false
                    )
                    // Each button gets a fresh id so the RadioGroup, which tracks the checked
                    // child by id, can tell the rebuilt buttons apart.
                    optionBinding.root.id = View.generateViewId()
                    optionBinding.item = option
                    optionBinding.radioButton.text = option.text
                    optionBinding.radioButton.setOnClickListener(
                        OptionClickListener(this, question, option, holder)
                    )
                    holder.binding.radioGroup.addView(optionBinding.root)
                }
            }

            is SingleOptionViewHolder -> {
                val question = getItem(position) as FormItem.SingleOptionQuestion
                holder.updateCounter()
                holder.binding.formItem = question
                // The dropdown and its end icon get the same listener class. The two listeners
                // differ only in the last argument.
                holder.binding.dropdown.setOnClickListener(
                    SingleOptionClickListener(this, question, holder, 0)
                )
                holder.binding.textInputLayout.setEndIconOnClickListener(
                    SingleOptionClickListener(this, question, holder, 1)
                )
                // Shows the text of the first selected option. If no option is selected, null is
                // passed and the field shows no option text.
                holder.binding.dropdown.setText(question.options.firstOrNull { it.selected }?.text)
                holder.binding.radioGroup.removeAllViews()
                for (option in question.options) {
                    val optionBinding = RadioButtonAltItemBindingBase.inflate(
                        LayoutInflater.from(holder.binding.radioGroup.context),
                        holder.binding.radioGroup,
                        false
                    )
                    optionBinding.root.id = View.generateViewId()
                    optionBinding.item = option
                    optionBinding.radioButton.text = option.text
                    optionBinding.radioButton.setOnClickListener(
                        OptionClickListener(this, question, option, holder)
                    )
                    holder.binding.radioGroup.addView(optionBinding.root)
                }
                // Restores the expanded state that toggleSelected left on the item, because the
                // buttons above were just rebuilt.
                holder.binding.radioGroup.isVisible = question.expanded
            }

            is MultipleSelectViewHolder -> {
                val question = getItem(position) as FormItem.MultipleSelectionQuestion
                holder.updateCounter()
                holder.binding.formItem = question
                // A new nested adapter is made on every full bind and filled with this question's
                // options. Taps go through MultipleSelectionToggleAction.
                holder.binding.recyclerView.adapter = MultipleSelectionAdapter(
                    3,
                    question,
                    viewModel,
                    MultipleSelectionToggleAction(this, question)
                ).apply {
                    submitList(question.options)
                }
            }

            is MultipleOptionViewHolder -> {
                val question = getItem(position) as FormItem.MultipleOptionQuestion
                holder.updateCounter()
                holder.binding.formItem = question
                holder.binding.dropdown.setOnClickListener(
                    MultipleOptionClickListener(this, question, holder, 0)
                )
                holder.binding.textInputLayout.setEndIconOnClickListener(
                    MultipleOptionClickListener(this, question, holder, 1)
                )
                // Here taps go through OptionToggleAction, which also keeps this holder's
                // selectedOptions list and the dropdown's count text up to date.
                holder.binding.recyclerView.adapter = MultipleSelectionAdapter(
                    1,
                    question,
                    viewModel,
                    OptionToggleAction(this, question, holder)
                ).apply {
                    submitList(question.options)
                }
            }

            is ScaleViewHolder -> {
                val question = getItem(position) as FormItem.ScaleQuestion
                holder.updateCounter()
                holder.binding.sliderItem = question
                // The change listener replaces the one of the question bound before; the layout
                // listener removes itself once it has set the range.
                holder.binding.slider.clearOnChangeListeners()
                holder.binding.slider.addOnLayoutChangeListener(SliderLayoutListener(holder, question))
                // The change listener is added only after clearOnChangeListeners, so each bind
                // leaves exactly one listener tied to the current question.
                holder.binding.slider.addOnChangeListener(SliderChangeListener(this, question, holder))
            }
        }
    }

    /**
     * Any view type not matched, including SINGLE_SELECTION_ITEM_TYPE, falls to the else branch
     * and produces a SingleSelectViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TEXT_ITEM_TYPE -> TextItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                TextViewHolder(it)
            }.also {
                // Only the text layout receives the view model as a binding variable.
                it.binding.viewModel = viewModel
            }

            SINGLE_OPTION_ITEM_TYPE -> RadioDropdownQuestionBindingBase.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            ).let {
                SingleOptionViewHolder(it)
            }

            MULTIPLE_OPTION_ITEM_TYPE -> DropdownQuestionBindingBase.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            ).let {
                MultipleOptionViewHolder(it)
            }

            MULTIPLE_SELECTION_ITEM_TYPE -> MultipleSelectItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            ).let {
                MultipleSelectViewHolder(it)
            }

            SCALE_ITEM_TYPE -> ScaleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let {
                    ScaleViewHolder(it)
                }

            EMPTY_ITEM_TYPE -> EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                EmptyViewHolder(it)
            }

            else -> RadioQuestionBindingBase.inflate(LayoutInflater.from(parent.context), parent, false).let {
                SingleSelectViewHolder(it)
            }
        }
    }

    /**
     * Every question layout must contain blurLayout, content and questionsCounter. The !! lookups
     * throw while the holder is being created if any of them is missing.
     */
    abstract inner class QuestionViewHolder(binding: ViewDataBinding) :
        BaseViewHolder(binding.root) {
        /**
         * Subclasses override this with their typed binding, so each branch of onBindViewHolder
         * can reach layout-specific views.
         */
        open val binding = binding

        val blurLayout = binding.root.findViewById<GradientBlurLayout>(R.id.blurLayout)!!
        val content = binding.root.findViewById<View>(R.id.content)!!
        val questionsCounter =
            binding.root.findViewById<AppCompatTextView>(R.id.questionsCounter)!!

        init {
            // The blur target is set once per holder and is not changed on rebind.
            blurLayout.setTargetView(binding.root)
        }

        /**
         * This reads bindingAdapterPosition, so it must run during a bind, when the position is
         * current. The second format argument is itemCount - 1, which leaves out the trailing
         * empty row: with 5 questions, itemCount is 6 and the holder at position 2 gets 3 and 5.
         * Rows after the first hide the counter, show the blur at radius 20 and dim the content to
         * 0.2.
         */
        fun updateCounter() {
            blurLayout.isVisible = bindingAdapterPosition != 0
            if (bindingAdapterPosition == 0) {
                // The first-row branch resets content alpha, so a recycled holder that moves to
                // position 0 does not keep the dim look.
                questionsCounter.alpha = 1F
                content.alpha = 1F
            } else {
                questionsCounter.alpha = 0F
                content.alpha = 0.2F
                blurLayout.setBlurRadius(20)
            }
            questionsCounter.text =
                itemView.resources.getString(R.string.question_counter).format(
                    bindingAdapterPosition + 1,
                    itemCount - 1
                )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class TextViewHolder(override val binding: TextItemBinding) :
        QuestionViewHolder(binding) {
        /**
         * Listeners are installed once per holder, not once per bind. The watcher therefore looks
         * up the current item each time it runs.
         */
        init {
            binding.textInput.apply {
                addTextChangedListener(QuestionTextWatcher(this@TextViewHolder))
                setOnTouchListener(TouchListeners.DEFAULT)
                // Lets long text scroll inside the field.
                movementMethod = ScrollingMovementMethod()

                // The Done action, or the back key on release, clears focus and consumes the
                // event. Returning false lets the default handling run.
                setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            binding.textInput.clearFocus()
                            return true
                        }

                        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                            binding.textInput.clearFocus()
                            return true
                        }

                        return false
                    }
                })
            }
        }

        private inner class QuestionTextWatcher(
            private val holder: TextViewHolder
        ) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            /**
             * Runs on every edit and reads the item at the holder's current position. It measures
             * question.text, not the Editable s.
             */
            override fun afterTextChanged(s: Editable?) {
                val question =
                    getItem(holder.bindingAdapterPosition) as FormItem.TextItem

                if (question.maxLength.isPresent()) {
                    val charsRemaining =
                        question.maxLength - question.text.length.countOf()
                    // The error is shown only when the remaining count isNegative. Otherwise the
                    // error text is reset to an empty string.
                    val hasError = charsRemaining.isNegative()

                    holder.binding.textInputLayout.isErrorEnabled = hasError
                    holder.binding.textInputLayout.error =
                        if (hasError) holder.binding.root.context.getString(
                            R.string.char_limit_reached
                        ) else ""
                }

                // Called on every edit, whether or not maxLength is present.
                viewModel.onQuestionUpdated(question)
            }
        }
    }

    inner class SingleSelectViewHolder(override val binding: RadioQuestionBindingBase) :
        QuestionViewHolder(binding)

    inner class SingleOptionViewHolder(override val binding: RadioDropdownQuestionBindingBase) :
        QuestionViewHolder(binding) {
        /**
         * Passing the new flag as payload routes the update to the partial bind, which toggles
         * visibility without rebuilding the buttons.
         */
        fun toggleSelected(item: FormItem.SingleOptionQuestion) {
            item.expanded = !item.expanded
            notifyItemChanged(bindingAdapterPosition, item.expanded)
        }
    }

    inner class MultipleOptionViewHolder(override val binding: DropdownQuestionBindingBase) :
        QuestionViewHolder(binding) {
        /**
         * This list belongs to the holder rather than the question. Only OptionToggleAction
         * changes it, and its size drives the dropdown's count text.
         */
        val selectedOptions = mutableListOf<ItemModel>()
    }

    inner class MultipleSelectViewHolder(override val binding: MultipleSelectItemBinding) :
        QuestionViewHolder(binding)

    inner class ScaleViewHolder(override val binding: ScaleItemBinding) :
        QuestionViewHolder(binding) {
        /**
         * Stores the value truncated to Int in the bound item and centres the label over the
         * thumb. Example: valueFrom 0, valueTo 10, value 2, trackSidePadding 24, trackWidth 200,
         * label width 40. The ratio is 0.2, so in left-to-right layout x is 24 + 40 - 20 = 44.
         * Right-to-left uses 0.8, giving 164.
         */
        fun onSliderChanged(item: FormItem.ScaleQuestion, value: Float) {
            viewModel.onQuestionUpdated(item)
            binding.sliderItem?.value = value.toInt()
            binding.valueText.text = value.toInt().toString()
            val offset = binding.slider.trackSidePadding
            val rawRatio = ((value - binding.slider.valueFrom) / (binding.slider.valueTo - binding.slider.valueFrom))
            val layoutRatio  = if (ViewCompat.getLayoutDirection(binding.root) == ViewCompat.LAYOUT_DIRECTION_RTL) 1 - rawRatio else rawRatio
            binding.valueText.x =
                (offset + (layoutRatio * binding.slider.trackWidth).toInt() - binding.valueText.width / 2).toFloat()
            // Each end label is hidden while the value sits exactly on that end.
            binding.valueFrom.isVisible = value != binding.slider.valueFrom
            binding.valueTo.isVisible = value != binding.slider.valueTo
        }
    }

    /**
     * Extends BaseViewHolder directly, so the trailing row has no blur, counter or question
     * binding.
     */
    inner class EmptyViewHolder(binding: EmptyItemBinding) :
        BaseViewHolder(binding.root)
}
