package app.selection

import android.view.View
import app.forms.FormItem

/**
 * Once the scale card is laid out, gives its slider and end labels the question's range and value
 * (the value label is placed from the track's width), then stops listening.
 */
class SliderLayoutListener(
    private val holder: QuestionsAdapter.ScaleViewHolder,
    private val question: FormItem.ScaleQuestion
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // The listener is removed first so setup runs once, even though it changes the layout
        // again.
        view.removeOnLayoutChangeListener(this)
        val slider = holder.binding.slider
        slider.valueFrom = question.from.toFloat()
        slider.valueTo = question.to.toFloat()
        slider.stepSize = 1f
        // An unanswered scale shows the slider at from, but the value label stays empty and no
        // answer is recorded.
        slider.value = (question.value ?: question.from).toFloat()
        holder.binding.valueFrom.text = question.from.toString()
        holder.binding.valueTo.text = question.to.toString()
        holder.binding.valueText.text = question.value?.toString().orEmpty()
        question.value?.let { holder.onSliderChanged(question, it.toFloat()) }
    }
}
