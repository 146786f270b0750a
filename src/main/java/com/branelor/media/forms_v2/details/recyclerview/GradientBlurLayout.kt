package com.branelor.media.forms_v2.details.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The layer over a question card that blurs the card behind it. Like the blur library's stand-in
 * (io.alterac.blurkit.BlurLayout) it draws no blur: it keeps its target and radius only.
 */
class GradientBlurLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var targetView: View? = null
    private var blurRadius = 0

    /**
     * Calling this again replaces the target. Nothing here draws with it.
     */
    fun setTargetView(view: View) {
        targetView = view
    }

    fun setBlurRadius(radius: Int) {
        blurRadius = radius
    }
}
