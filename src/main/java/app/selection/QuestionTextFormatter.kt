/*
 * Puts a question label on a TextView. For questions that are not required, it appends the
 * optional-label string and styles only that suffix with the Body2 text appearance.
 */
@file:JvmName("QuestionTextFormatter")

package app.selection

import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import app.extensions.isTrue
import com.branelor.springdale.R

fun setQuestionLabel(
    view: TextView, isRequired: Boolean?, questionText: String?
) {
    val spannableQuestionLabel: SpannableString
    // A null question still gets a label, which is just the optional suffix when the question is
    // not required.
    val text = questionText ?: ""

    if (!isRequired.isTrue()) {
        val optionalLabelStr = view.context.getString(R.string.question_optional_label)
        val extendedQuestionText = text.plus(optionalLabelStr)
        spannableQuestionLabel = SpannableString(extendedQuestionText)
        spannableQuestionLabel.setSpan(
            TextAppearanceSpan(
                view.context, R.style.TextAppearance_Branelor_Body2
            ), extendedQuestionText.indexOf(optionalLabelStr), extendedQuestionText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    } else {
        spannableQuestionLabel = SpannableString(text)
    }
    view.setText(spannableQuestionLabel, TextView.BufferType.SPANNABLE)
}
