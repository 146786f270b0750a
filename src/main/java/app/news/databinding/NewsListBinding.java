/*
 * Binds the news list screen to a NewsViewModel through three LiveData slots: 0 watches newsList,
 * 1 athleticsHeader and 2 alertItem. Each change marks its own bit in mDirtyFlags, a new view
 * model marks 0x8 and the constructor marks 0x10 for the first pass. executeBindings then re-reads
 * only the sources whose mask matches and updates the empty-text visibility, the toolbar subtitle
 * and the toolbar title. Pull to refresh reaches the view model through the RefreshCallback
 * created in the constructor.
 */
package app.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.binding.util.BindingAdapters;
import app.callback.RefreshCallback;
import app.schools.dynamic.models.AthleticsHeader;
import app.schools.dynamic.models.AlertItem;
import app.news.NewsViewModel;

public class NewsListBinding extends FragmentNewsBinding implements RefreshCallback.Listener {

    /**
     * Slots 4 and 5, the app bar and the list, are found by id; slots 0 to 3 are the coordinator
     * root, toolbar, swipe layout and empty text, matching the casts in the private constructor.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.appBarLayout, 4);
        viewIdToIndex.put(R.id.rv_news, 5);
    }
    public long mDirtyFlags = -1L;

    public NewsListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdToIndex));
    }

    private NewsListBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings
    ) {
        // The 3 is the number of LiveData slots that onFieldChange and updateLiveDataRegistration
        // work with.
        super(bindingComponent, root, 3,
                (AppBarLayout) bindings[4],
                (CoordinatorLayout) bindings[0],
                (RecyclerView) bindings[5],
                (SwipeRefreshLayout) bindings[2],
                (MaterialToolbar) bindings[1],
                (MaterialTextView) bindings[3]
        );

        this.mCoordinatorLayout.setTag(null);
        this.mSwipeRefresh.setTag(null);
        this.mToolbar.setTag(null);
        this.mEmptyText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1 must match the id RefreshCallback passes back for the refresh action.
        mRefreshCallback = new RefreshCallback(this, 1);
        {
            synchronized (this) {
                // Setting only 0x10 still matches every mask, so the first pass reads all three
                // sources and installs the refresh action.
                mDirtyFlags = 0x10L;
            }
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration; a slot outside 0 to 2
     * returns false, and each handler accepts only fieldId 0.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewsList((LiveData<PagedList<NewsUI>>) object, fieldId);
            case 1 :
                return onChangeViewModelAthleticsHeader((LiveData<AthleticsHeader>) object, fieldId);
            case 2 :
                return onChangeViewModelAlertItem((LiveData<AlertItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewsList(LiveData<PagedList<NewsUI>> ViewModelNewsList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAthleticsHeader(LiveData<AthleticsHeader> ViewModelAthleticsHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlertItem(LiveData<AlertItem> ViewModelAlertItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NewsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Sets 0x8, which every inner mask includes, so the next pass re-reads all three sources
        // from the new model and re-registers their slots.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.schools.dynamic.models.AthleticsHeader viewModelAthleticsHeaderGetValue = null;
        androidx.lifecycle.LiveData<androidx.paging.PagedList<com.branelor.media.news.ui.model.NewsUI>> viewModelNewsList = null;
        androidx.lifecycle.LiveData<app.schools.dynamic.models.AlertItem> viewModelAlertItem = null;
        androidx.lifecycle.LiveData<app.schools.dynamic.models.AthleticsHeader> viewModelAthleticsHeader = null;
        java.lang.String viewModelAthleticsHeaderGetValueTitleString = null;
        boolean viewModelNewsListGetValueEmpty = false;
        java.lang.String viewModelAlertItemGetValueTitle = null;
        androidx.paging.PagedList viewModelNewsListGetValue = null;
        app.schools.dynamic.models.AlertItem viewModelAlertItemGetValue = null;
        app.news.NewsViewModel viewModel = mViewModel;

        // 0x1f is the union of every bit, so any pending change enters this block; each inner mask
        // joins one source bit with the view model bit 0x8 and the first-pass bit 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is newsList, view model and first pass. A new page list sets 0x1 alone, so only
            // this group is re-read and the header and alert stay as last bound.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newsList
                        viewModelNewsList = viewModel.newsList;
                    }
                    updateLiveDataRegistration(0, viewModelNewsList);


                if (viewModelNewsList != null) {
                    // read viewModel.newsList.getValue()
                    viewModelNewsListGetValue = viewModelNewsList.getValue();
                }


                // isEmpty is read only from a non-null list, so a list that has not loaded leaves
                // the value passed to setVisibleIf at false.
                if (viewModelNewsListGetValue != null) {
                    // read viewModel.newsList.getValue().isEmpty()
                    viewModelNewsListGetValueEmpty = viewModelNewsListGetValue.isEmpty();
                }
            }
            // 0x1a is the header, view model and first pass; a null header LiveData or value gives
            // a null subtitle.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.athleticsHeader
                        viewModelAthleticsHeader = viewModel.athleticsHeader;
                    }
                    updateLiveDataRegistration(1, viewModelAthleticsHeader);


                if (viewModelAthleticsHeader != null) {
                    // read viewModel.athleticsHeader.getValue()
                    viewModelAthleticsHeaderGetValue = viewModelAthleticsHeader.getValue();
                }


                if (viewModelAthleticsHeaderGetValue != null) {
                    // read viewModel.athleticsHeader.getValue().title
                    viewModelAthleticsHeaderGetValueTitleString = viewModelAthleticsHeaderGetValue.title;
                }
            }
            // 0x1c is the alert item, view model and first pass; the alert's title becomes the
            // toolbar title, or null when no alert is set.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.alertItem
                        viewModelAlertItem = viewModel.alertItem;
                    }
                    updateLiveDataRegistration(2, viewModelAlertItem);


                if (viewModelAlertItem != null) {
                    // read viewModel.alertItem.getValue()
                    viewModelAlertItemGetValue = viewModelAlertItem.getValue();
                }


                if (viewModelAlertItemGetValue != null) {
                    // read viewModel.alertItem.getValue().title
                    viewModelAlertItemGetValueTitle = viewModelAlertItemGetValue.title;
                }
            }
        }
        // The refresh action is installed only on the first pass.
        if ((dirtyFlags & 0x10L) != 0) {

            BindingAdapters.setOnRefreshAction(this.mSwipeRefresh, mRefreshCallback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mToolbar.setSubtitle(viewModelAthleticsHeaderGetValueTitleString);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mToolbar.setTitle(viewModelAlertItemGetValueTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdapters.setVisibleIf(this.mEmptyText, viewModelNewsListGetValueEmpty);
        }
    }
    /**
     * sourceId is not checked, and without a view model the refresh request is dropped.
     */
    @Override
    public final void _internalCallbackInvoke(int sourceId) {
        // Pull to refresh (source 1) loads the articles again.
        NewsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
    // Listener Stub Implementations
    public final RefreshCallback mRefreshCallback;
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.newsList
        flag 1 (0x2L): viewModel.athleticsHeader
        flag 2 (0x4L): viewModel.alertItem
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
