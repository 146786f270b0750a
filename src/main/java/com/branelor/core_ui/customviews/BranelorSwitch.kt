package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The switch between the media and the rooms mode; the listener hears each change of state.
 */
class BranelorSwitch(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {
    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
    }
}
