/*
 * Abstract base that holds a home feed post row's three views and two variables. Subclasses
 * implement both setters and the binding pass. setVariable routes the two BR ids to those setters.
 * The static inflate methods build the concrete LiveFeedItemBinding from its layout through the
 * data binding library.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.home.feed.EventsViewModel;
import app.rooms.mapping.ArticleItem;
import com.branelor.springdale.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base of the binding of layout home_feed_list_live_feed_item (a live feed post row of the home
 * feed): viewModel, the post (BR id 14), and feedViewModel (BR id 34).
 */
public abstract class LiveFeedItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final ImageView image;
    @NonNull
    public final MaterialTextView text;

    /**
     * Holds the post. Only subclass setViewModel assigns it, and getViewModel returns it.
     */
    @Nullable
    protected ArticleItem mViewModel;
    @Nullable
    protected EventsViewModel mFeedViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected LiveFeedItemBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ConstraintLayout itemContainer, ImageView image, MaterialTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContainer = itemContainer;
        this.image = image;
        this.text = text;
    }

    public abstract void setViewModel(@Nullable ArticleItem viewModel);

    @Nullable
    public ArticleItem getViewModel() {
        return mViewModel;
    }

    public abstract void setFeedViewModel(@Nullable EventsViewModel feedViewModel);

    @Nullable
    public EventsViewModel getFeedViewModel() {
        return mFeedViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A known id paired with a value of the wrong type fails the cast with a
        // ClassCastException. An unknown id returns false.
        if (14 == variableId) {
            setViewModel((ArticleItem) variable);
        } else if (34 == variableId) {
            setFeedViewModel((EventsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind and marks nothing dirty, so what gets refreshed depends on the
        // subclass's executeBindings.
        requestRebind();
    }

    @NonNull
    public static LiveFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding the library maps to it. The
        // cast is unchecked, so the layout must map to LiveFeedItemBinding.
        return ViewDataBinding.<LiveFeedItemBinding>inflateInternal(inflater, R.layout.home_feed_list_live_feed_item, root,
                attachToRoot, component);
    }
}
