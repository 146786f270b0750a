/*
 * Binds one live feed article row, whose only binding work is attaching a click listener to the
 * item container on the first pass. The click handler reads the article and the feed view model
 * stored on the binding at click time. A click opens the article in the combined feed section when
 * the repository's sections include one, and otherwise in the live feed section.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.NoSuchElementException;

import app.listeners.BindingClickListener;
import app.rooms.mapping.ArticleItem;
import app.content.ContentRepository;
import app.home.feed.EventsViewModel;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.AthleticsHeader;
import app.schools.dynamic.models.EventsTab;

public class LiveFeedItemBinding extends LiveFeedItemBindingBase implements BindingClickListener.Listener {
    /**
     * Only the image and the context text are found by id, in slots 1 and 2; slot 0 is the item
     * container.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags;
    /**
     * Created once in the constructor with this binding and id 1, and attached to the container on
     * the first pass.
     */
    public final View.OnClickListener mCallback;

    static {
        VIEW_IDS.put(R.id.iv_home_live_feed_image, 1);
        VIEW_IDS.put(R.id.tv_home_live_feed_context_text, 2);
    }

    public LiveFeedItemBinding(DataBindingComponent component, View view) {
        // Three slots cover the container and the two views in VIEW_IDS.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, VIEW_IDS));
    }

    private LiveFeedItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(component, view, 0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (MaterialTextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.itemContainer.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback = new BindingClickListener(this, 1);
        synchronized (this) {
            // 0x4 is the only bit executeBindings tests, so the listener is attached once, on the
            // first pass, and setter calls do not reattach it.
            this.mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ArticleItem viewModel) {
        // Bit 1 is not tested in executeBindings; onClick reads mViewModel when tapped, so a new
        // item is picked up without a rebind.
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setFeedViewModel(EventsViewModel feedViewModel) {
        // Bit 2 is not tested either; onClick reads mFeedViewModel directly.
        mFeedViewModel = feedViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 4) != 0) {
            itemContainer.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public final void onClick(int viewId, View v) {
        ArticleItem feedItem = mViewModel;
        EventsViewModel feedViewModel = mFeedViewModel;
        // Nothing happens unless both the item and the view model are set, nor when the header
        // LiveData has no value.
        boolean feedItemCondition = (feedViewModel != null && feedItem != null)
                ? true : false;
        if (feedItemCondition) {
            Long feedId = feedItem.id;
            AthleticsHeader athletics = feedViewModel.header.getValue();
            if (athletics != null) {
                // Without a combined feed the item opens in the live feed section, if there is one
                if (!feedViewModel.contentRepository.getSectionsState().getValue().getSections().stream().anyMatch(s -> s.getType() == EventsTab.COMBINED_FEED)) {
                    ContentRepository contentRepo = feedViewModel.contentRepository;
                    AlertItem liveFeed = null;
                    for (AlertItem alert : feedViewModel.contentRepository.getSectionsState().getValue().getSections()) {
                        // Takes the first section with the live feed type.
                        boolean isTarget = (alert.getType() == EventsTab.LIVE_FEED);
                        if (isTarget) {
                            liveFeed = alert;
                            break;
                        }
                    }
                    // When no live feed section exists either, section id 0L is passed with the
                    // article id.
                    contentRepo.openFeed(
                            liveFeed != null ? liveFeed.id : 0L, feedId);
                    return;
                }
                AlertItem combinedFeed = null;
                for (AlertItem alert : feedViewModel.contentRepository.getSectionsState().getValue().getSections()) {
                    boolean isTarget = (alert.getType() == EventsTab.COMBINED_FEED);
                    if (isTarget) {
                        combinedFeed = alert;
                        break;
                    }
                }
                if (combinedFeed == null) {
                    // Thrown when no section in the list re-read from the repository has the
                    // combined feed type, so nothing is opened.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                // Opens the first combined feed section with this article's id.
                feedViewModel.contentRepository.openFeed(combinedFeed.id, feedId);
            }
        }
    }
}
