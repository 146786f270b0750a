/*
 * Holds the icon, badge and title views of one class_section_menu_item row, with two variables:
 * the row's TabItem and the section-menu view model. setVariable routes id 4 to setItem and id 34
 * to setViewModel, and reports true for those two alone; the getters return the protected fields,
 * which nothing in this class writes.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.springdale.R;

import app.classsection.ClassSectionMenuViewModel;
import app.posts.tabs.TabItem;

/**
 * Binding base of the class_section_menu_item layout: one section of the class with its icon,
 * title and badge.
 */
public abstract class ClassSectionMenuItemBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final BadgeView badgeView;
    public final TextView titleText;

    @Nullable
    protected TabItem mItem;

    @Nullable
    protected ClassSectionMenuViewModel mViewModel;

    protected ClassSectionMenuItemBinding(DataBindingComponent component, View root, int localFieldCount,
            ImageView imageView, BadgeView badgeView, TextView titleText) {
        super(component, root, localFieldCount);
        this.imageView = imageView;
        this.badgeView = badgeView;
        this.titleText = titleText;
    }

    public abstract void setItem(@Nullable TabItem item);

    public abstract void setViewModel(@Nullable ClassSectionMenuViewModel viewModel);

    @Nullable
    public TabItem getItem() {
        return mItem;
    }

    @Nullable
    public ClassSectionMenuViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Both casts let null through, so a caller can clear either variable; a value of the wrong
        // type throws ClassCastException.
        if (variableId == 4) {
            setItem((TabItem) value);
        } else if (variableId == 34) {
            setViewModel((ClassSectionMenuViewModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * DataBindingUtil returns the binding class made for this layout, so the result is a concrete
     * subclass; with attachToRoot false, root only supplies layout parameters.
     */
    public static ClassSectionMenuItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.class_section_menu_item, root, attachToRoot);
    }
}
