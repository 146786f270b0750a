package app.selection

import app.forms.FormItem
import com.google.android.material.slider.Slider

/** The user moved the scale card's slider: the value answers the question. */
class SliderChangeListener(
    private val adapter: QuestionsAdapter,
    private val question: FormItem.ScaleQuestion,
    private val holder: QuestionsAdapter.ScaleViewHolder
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Changes set from code, like the initial value, are ignored, so only user moves answer.
        if (fromUser) holder.onSliderChanged(question, value)
    }
}
