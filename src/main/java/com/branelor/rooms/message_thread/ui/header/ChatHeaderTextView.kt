/*
 * Once measured, checks whether the text fits in the available width across all allowed lines. If
 * it doesn't, it truncates again with room for a suffix and counts the comma-separated parts of
 * the thread name that were cut off. It then formats that count through a string resource and
 * replaces the text with two styled spans, one for the kept text and one for the suffix. The
 * builder and the ellipsis string are reused and overwritten on each such pass, and the count is
 * read from the thread field.
 */
package com.branelor.rooms.message_thread.ui.header

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.springdale.R
import utils.orZero

class ChatHeaderTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    @JvmField var thread: ThreadUI? = null
    private val builder = SpannableStringBuilder()
    var ellipsis = defaultEllipsis.toString()

    private val defaultEllipsis: Char
        get() = '…'

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Compound padding includes any drawables as well as plain padding, so this is the width
        // the text itself can use.
        val limit = measuredWidth - compoundPaddingLeft - compoundPaddingRight

        // The budget covers every line, e.g. a limit of 300 px with maxLines 2 gives 600 px to
        // ellipsize within.
        val ellipsizedText =
            TextUtils.ellipsize(text, paint, limit * maxLines.toFloat(), ellipsize).toString()

        if (ellipsizedText != text.toString()) {
            // Leave room for the "+N" suffix after the ellipsis
            val completeEllipsized = TextUtils.ellipsize(
                text,
                paint,
                (limit - paint.measureText(ellipsis)) * maxLines.toFloat(),
                ellipsize
            )

            // Number of comma-separated members cut off by the ellipsis
            val keptLength = completeEllipsized.indexOf(defaultEllipsis).takeIf { it >= 0 }
                ?: completeEllipsized.length
            // Example: name "Ann,Bob,Cy" kept as "Ann,B…" gives keptLength 5, the substring
            // "ob,Cy" and 2 parts. coerceAtMost keeps the start within the name's length.
            val restMembers =
                thread?.threadName()?.substring(keptLength.coerceAtMost(thread?.threadName()?.length.orZero()), thread?.threadName()?.length.orZero())
                    ?.split(",")?.size
            ellipsis = String.format(context.getString(R.string.chat_header_ellipsis), restMembers)

            // Adding one puts the ellipsis character inside the first span, so it takes the body
            // style.
            val ellipsisIndex = completeEllipsized.indexOf(defaultEllipsis) + 1

            // The shared builder is cleared so that text from an earlier measure pass is not
            // appended to.
            builder.clear()
            builder.append(completeEllipsized)
                .append(ellipsis)
            builder.setSpan(
                TextAppearanceSpan(context, R.style.TextAppearance_Branelor_Body2),
                0,
                ellipsisIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                TextAppearanceSpan(context, R.style.TextAppearance_Branelor_Chat_Ellipsis),
                ellipsisIndex,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = builder
        }
    }
}
