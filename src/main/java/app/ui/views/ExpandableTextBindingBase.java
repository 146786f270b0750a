/*
 * Holds the notification row's title view, expandable text view and vertical line, plus its one
 * bound variable, the item. The runtime passes variables by numeric id. setVariable routes id 18
 * to the abstract setItem, which a generated subclass implements, and answers false for any other
 * id. getItem returns mItem as it stands.
 */
package app.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.ExpandableTextView;

import items.ExpandableTextItem;

/**
 * Binding base of the notifications_list_item layout: a title, a text that expands, and a line
 * beside them.
 */
public abstract class ExpandableTextBindingBase extends ViewDataBinding {
    public final TextView textView;
    public final ExpandableTextView expandableTextView;
    public final View viewVerticalLine;

    /**
     * Nothing in this class assigns it, so it stays null unless a subclass writes it.
     */
    @Nullable
    protected ExpandableTextItem mItem;

    protected ExpandableTextBindingBase(DataBindingComponent component, View root, int localFieldCount,
            TextView textView, ExpandableTextView expandableTextView, View viewVerticalLine) {
        super(component, root, localFieldCount);
        this.textView = textView;
        this.expandableTextView = expandableTextView;
        this.viewVerticalLine = viewVerticalLine;
    }

    public abstract void setItem(@Nullable ExpandableTextItem item);

    @Nullable
    public ExpandableTextItem getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 18) {
            // A value of another type under id 18 makes this cast throw ClassCastException, while
            // null passes straight through to setItem.
            setItem((ExpandableTextItem) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
