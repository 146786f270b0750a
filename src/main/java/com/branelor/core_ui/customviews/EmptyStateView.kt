package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.branelor.springdale.R

/**
 * A list's empty or error state: a message and a retry button that runs the action set on it.
 */
class EmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Kept as a field so setOnRetryAction can reach it after init has added it.
     */
    private val retryButton = Button(context).apply { setText(R.string.retry) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(TextView(context).apply {
            setText(R.string.empty_state_message)
            gravity = Gravity.CENTER
        })
        addView(retryButton)
    }

    fun setOnRetryAction(action: () -> Unit) {
        // Each call replaces the previous action; before any call a tap on retry does nothing.
        retryButton.setOnClickListener { action() }
    }
}
