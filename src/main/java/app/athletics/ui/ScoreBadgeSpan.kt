/*
 * Replaces a run of text with the same text drawn over a filled circle, using colours taken from
 * the theme. getSize reserves only the text's own width, so the fixed 26-pixel radius circle can
 * spread past the span's bounds.
 */
package app.athletics.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import app.binding.util.resolveThemeAttribute
import com.branelor.springdale.R
import kotlin.math.roundToInt

class ScoreBadgeSpan(context: Context?) : ReplacementSpan() {

    /**
     * With a null context both colours stay 0, which as an ARGB colour is fully transparent, so
     * neither the circle nor the text shows.
     */
    private var backgroundColor: Int = 0
    private var textColor: Int = 0

    init {
        if (context != null) {
            backgroundColor = context.resolveThemeAttribute(R.attr.colorSurface)
            textColor = context.resolveThemeAttribute(R.attr.colorPrimary)
        }
    }

    /**
     * The width is rounded to whole pixels, and fontMetrics is left untouched, so the line height
     * stays that of the surrounding text.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int = paint.measureText(text, start, end).roundToInt()

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The paint is shared with the text drawing, so each colour is set right before its own
        // draw call.
        paint.color = backgroundColor
        // The midpoint of the line box is stretched by 1.15 from the top; for example, top 0 and
        // bottom 61 give 30 * 1.15 = 34.5.
        val middle = top + ((bottom - 1 - top) / 2.0f) * 1.15f
        // The circle is centred over the span's text, which starts at x.
        canvas.drawCircle(x + (paint.measureText(text, start, end).roundToInt() / 2f), middle, 26f , paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

}
