package adapters;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The bindings' text adapters: setting a text view's text only when it changed.
 */
public final class TextBindingAdapters {
    private TextBindingAdapters() {
    }

    public static void setText(TextView view, CharSequence text) {
        // The library adapter leaves the text alone when it is unchanged, so two-way binding does
        // not loop.
        TextViewBindingAdapter.setText(view, text);
    }

    public static String getText(TextView view) {
        // The text as a String, which two-way binding reads back.
        return TextViewBindingAdapter.getTextString(view);
    }

    /** One watcher, replacing the view's previous one; textAttrChanged hears of every edit. */
    public static void setTextListeners(TextView view, TextViewBindingAdapter.BeforeTextChanged before,
            TextViewBindingAdapter.OnTextChanged on, TextViewBindingAdapter.AfterTextChanged after,
            androidx.databinding.InverseBindingListener textAttrChanged) {
        TextViewBindingAdapter.setTextWatcher(view, before, on, after, textAttrChanged);
    }
}
