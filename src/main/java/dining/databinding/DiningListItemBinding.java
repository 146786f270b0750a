/*
 * Gives the day row's four views as final fields and hands each of the layout's four variables
 * from setVariable to an abstract setter that a concrete binding implements. The two text
 * appearances are boxed Integers, so null can be passed for either. inflate asks DataBindingUtil
 * for the binding registered for dining_list_item, so the object it returns is that concrete
 * subclass.
 */
package dining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.dining.DiningViewModel;
import dining.EventsCollection;

/**
 * Base of the binding of layout dining_list_item (a day of the dining section): its day (item,
 * BR id 15), the section's view model (viewModel, BR id 34) and the title's text appearances for
 * the picked row (selectedTextAppearance, BR id 29) and the others (defaultTextAppearance, BR id
 * 26).
 */
public abstract class DiningListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final View selectionIndicator;

    @Nullable
    protected EventsCollection item;
    @Nullable
    protected DiningViewModel viewModel;
    @Nullable
    protected Integer defaultTextAppearance;
    @Nullable
    protected Integer selectedTextAppearance;

    protected DiningListItemBinding(DataBindingComponent component, View root, int localFieldCount,
            TextView titleText, TextView subtitleText, TextView descriptionText, View selectionIndicator) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.selectionIndicator = selectionIndicator;
    }

    public abstract void setItem(@Nullable EventsCollection item);

    public abstract void setViewModel(@Nullable DiningViewModel viewModel);

    public abstract void setDefaultTextAppearance(@Nullable Integer defaultTextAppearance);

    public abstract void setSelectedTextAppearance(@Nullable Integer selectedTextAppearance);

    /**
     * One shared true return follows the if-else chain. An id outside 15, 26, 29 and 34, such as
     * 20 (the fragment's resource), falls to false. A wrong-typed object under a known id throws
     * ClassCastException at its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (15 == variableId) {
            setItem((EventsCollection) variable);
        } else if (26 == variableId) {
            setDefaultTextAppearance((Integer) variable);
        } else if (29 == variableId) {
            setSelectedTextAppearance((Integer) variable);
        } else if (34 == variableId) {
            setViewModel((DiningViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static DiningListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With no component argument, DataBindingUtil uses its default component; root and
        // attachToRoot behave as in LayoutInflater.inflate.
        return DataBindingUtil.inflate(inflater, R.layout.dining_list_item, root, attachToRoot);
    }
}
