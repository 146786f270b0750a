package app.ui.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import kotlin.math.min

/**
 * A round drawable filled with one color and showing a short text (initials) centered on it, in
 * the given text color. An optional border is drawn in a darker shade of the fill color. It has no
 * intrinsic size, so it fills the bounds it is given, and the text scales with them.
 */
class TextDrawable private constructor(builder: TextDrawableBuilder, private val text: String, color: Int) :
    ShapeDrawable(OvalShape()) {

    private val borderThickness = builder.borderThickness

    private val textSize = builder.textSize

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = builder.textColor
        textAlign = Paint.Align.CENTER
        // When the builder has no font, sans-serif-light is used.
        typeface = builder.font ?: Typeface.create("sans-serif-light", Typeface.NORMAL)
    }

    /**
     * Color.rgb makes the border opaque, so the fill's alpha is dropped. Each channel is
     * truncated, e.g. a fill of (255, 51, 102) gives (229, 45, 91).
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 90% of each channel, like a slightly shaded edge of the circle.
        this.color = Color.rgb(
            (Color.red(color) * 0.9f).toInt(),
            (Color.green(color) * 0.9f).toInt(),
            (Color.blue(color) * 0.9f).toInt()
        )
        style = Paint.Style.STROKE
        strokeWidth = borderThickness.toFloat()
    }

    init {
        // This is the ShapeDrawable's own paint, so it fills the oval.
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        // The fill is drawn first so the border and the text land on top of it.
        super.draw(canvas)
        val r = bounds
        // A thickness of 0 or less draws no border.
        if (borderThickness > 0) {
            // The stroke is centered on its path, so the oval is inset by half the thickness.
            val half = borderThickness / 2f
            canvas.drawOval(r.left + half, r.top + half, r.right - half, r.bottom - half, borderPaint)
        }
        // This is worked out on every draw, so it follows bound changes. With size 0 it is half
        // the shorter side, e.g. 96×80 bounds give 40px.
        textPaint.textSize = if (textSize > 0) textSize.toFloat() else min(r.width(), r.height()) / 2f
        // Ascent is negative and descent positive, so this centers the glyphs vertically. With
        // ascent -30 and descent 8, the baseline sits 11px below center.
        val baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        // super only covers the fill, so the text and border paints take the alpha here.
        textPaint.alpha = alpha
        borderPaint.alpha = alpha
    }

    /**
     * Outside the oval the corners are transparent, so this is never opaque.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = -1

    override fun getIntrinsicHeight(): Int = -1

    /**
     * Builds [TextDrawable]s: configure between [beginConfig] and [endConfig], pick the [round]
     * shape, then [buildRound] with the text and the fill color.
     */
    class TextDrawableBuilder {
        internal var textColor: Int = Color.WHITE
        internal var borderThickness: Int = 0

        /** The text's size in pixels; 0 sizes it to half the drawable. */
        var textSize: Int = 0

        var font: Typeface? = null

        /** The text's color. */
        var color: Int
            get() = textColor
            set(value) {
                textColor = value
            }

        /**
         * Changes nothing; it returns this builder so calls chain.
         */
        fun beginConfig(): TextDrawableBuilder = this

        fun textColor(color: Int): TextDrawableBuilder {
            textColor = color
            return this
        }

        /** Border width in pixels; 0 draws none. */
        fun withBorder(thickness: Int): TextDrawableBuilder {
            borderThickness = thickness
            return this
        }

        /**
         * Changes nothing; it returns this builder so calls chain.
         */
        fun endConfig(): TextDrawableBuilder = this

        /**
         * Changes nothing, since every drawable built is an oval.
         */
        fun round(): TextDrawableBuilder = this

        /**
         * Each call makes a new drawable whose size, border and paints are read from this builder
         * now. Later builder changes do not reach it.
         */
        fun buildRound(text: String, color: Int): TextDrawable = TextDrawable(this, text, color)
    }

    companion object {
        fun builder(): TextDrawableBuilder = TextDrawableBuilder()
    }
}
