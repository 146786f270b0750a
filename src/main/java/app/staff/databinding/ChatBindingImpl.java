/*
 * Keeps a staff list screen's views in step with a StaffListViewModel. setViewModel and four
 * observed LiveData sources set bits in mDirtyFlags, and requestRebind schedules a pass.
 * executeBindings takes and clears those bits, reads only the data whose bits are set, and updates
 * only the views that depend on them. The dining and list loading states decide whether the staff
 * list's emptiness is read at all, so emptyText and loadingText can appear only after their source
 * has stopped loading.
 */
package app.staff.databinding;

import app.binding.util.BindingAdapters;
import app.courses.model.CourseInfo;
import items.StaffItem;
import androidx.paging.PagedList;
import app.common.Resource;
import messages.StaffListViewModel;
import adapters.TextBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.WaitListProgress;
import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public class ChatBindingImpl extends ChatBinding {

    /**
     * Maps the layout ids of views that have no binding expression to slots 5 to 8 of the bindings
     * array, which mapBindings fills for the superclass fields.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        sViewIds.put(R.id.toolbar, 5);
        sViewIds.put(R.id.tv_title, 6);
        sViewIds.put(R.id.btn_create_chat, 7);
        sViewIds.put(R.id.rv_messages, 8);
    }

    public ChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 and the views handed to the superclass at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewIds));
    }
    private ChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData fields this binding can observe, matching localFieldId 0
        // to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (ImageButton) bindings[7]
            , (RecyclerView) bindings[8]
            , (AppBarLayout) bindings[5]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[1]
            , (MaterialTextView) bindings[6]
            , (WaitListProgress) bindings[4]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.emptyText.setTag(null);
        this.loadingText.setTag(null);
        this.titleText.setTag(null);
        this.tvErrorMessage.setTag(null);
        // Tagging the root with this binding lets the binding be found again from its view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x20 is the full-rebind bit and every view mask in executeBindings includes it, so
            // the first pass writes every view even before a view model is set.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change recorded since the last executeBindings has not yet been applied.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 staffItems, 1
        // diningState, 2 courseInfo, 3 listState. True asks for a rebind; an unknown slot returns
        // false and the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStaffItems((LiveData<PagedList<StaffItem>>) object, fieldId);
            case 1 :
                return onChangeViewModelDiningState((LiveData<Resource<Object>>) object, fieldId);
            case 2 :
                return onChangeViewModelCourseInfo((LiveData<CourseInfo>) object, fieldId);
            case 3 :
                return onChangeViewModelListState((LiveData<Resource<Object>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStaffItems(LiveData<PagedList<StaffItem>> ViewModelStaffItems, int fieldId) {
        // Only fieldId 0 marks a change of the LiveData's value; any other id leaves the flags
        // untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds both emptyText and tvErrorMessage, so a dining change redraws both.
     */
    private boolean onChangeViewModelDiningState(LiveData<Resource<Object>> ViewModelDiningState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCourseInfo(LiveData<CourseInfo> ViewModelCourseInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListState(LiveData<Resource<Object>> ViewModelListState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StaffListViewModel ViewModel) {
        // Bit 0x10 is in every source mask, so every LiveData read in executeBindings is redone
        // against the new model and the sources it reads are re-registered.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaffListViewModel viewModel = mViewModel;
        boolean emptyTextVisible = false;
        boolean diningLoading;
        boolean diningNotLoading;
        String viewModelCourseInfoTitle;
        boolean listNotLoading;

        // 0x3f covers every stored bit. The nested masks pick each view's sources: 0x33 for the
        // dining state (staffItems, diningState, viewModel, full), 0x34 for courseInfo, 0x39 for
        // the list state.
        if ((dirtyFlags & 0x3fL) != 0) {
            long diningFlags = dirtyFlags & 0x33L;
            if (diningFlags != 0) {
                LiveData<Resource<Object>> viewModelDiningState;
                if (viewModel != null) {
                    // read viewModel.diningState
                    viewModelDiningState = viewModel.diningState;
                } else {
                    viewModelDiningState = null;
                }
                updateLiveDataRegistration(1, viewModelDiningState);
                // A missing LiveData or a null value counts as not loading, because instanceof is
                // false for null.
                diningLoading = (viewModelDiningState != null ? (Resource<Object>) viewModelDiningState.getValue() : null) instanceof Resource.Loading;
                diningNotLoading = !diningLoading;
                if (diningFlags != 0) {
                    // Derived bit 0x200 means dining has finished loading and 0x100 that it is
                    // loading. Example: with only 0x10 set and a Loading value, diningFlags is
                    // 0x10, diningLoading is true and 0x100 is added.
                    dirtyFlags |= diningNotLoading ? 0x200L : 0x100L;
                }
            } else {
                diningLoading = false;
                diningNotLoading = false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<CourseInfo> viewModelCourseInfo;
                if (viewModel != null) {
                    // read viewModel.courseInfo
                    viewModelCourseInfo = viewModel.courseInfo;
                } else {
                    viewModelCourseInfo = null;
                }
                updateLiveDataRegistration(2, viewModelCourseInfo);
                CourseInfo viewModelCourseInfoValue;
                if (viewModelCourseInfo != null) {
                    viewModelCourseInfoValue = viewModelCourseInfo.getValue();
                } else {
                    viewModelCourseInfoValue = null;
                }
                // A null LiveData or value leaves the title null, and that null is still written
                // to titleText.
                if (viewModelCourseInfoValue != null) {
                    // read viewModel.courseInfo.getValue().title
                    viewModelCourseInfoTitle = viewModelCourseInfoValue.getName();
                } else {
                    viewModelCourseInfoTitle = null;
                }
            } else {
                viewModelCourseInfoTitle = null;
            }
            long listFlags = dirtyFlags & 0x39L;
            if (listFlags != 0) {
                LiveData<Resource<Object>> viewModelListState;
                if (viewModel != null) {
                    // read viewModel.listState
                    viewModelListState = viewModel.listState;
                } else {
                    viewModelListState = null;
                }
                updateLiveDataRegistration(3, viewModelListState);
                listNotLoading = !((viewModelListState != null ? (Resource<Object>) viewModelListState.getValue() : null) instanceof Resource.Loading);
                if (listFlags != 0) {
                    // 0x80 marks the list as not loading and 0x40 as loading; these bits exist
                    // only in this local copy and are never stored.
                    dirtyFlags |= listNotLoading ? 0x80L : 0x40L;
                }
            } else {
                listNotLoading = false;
            }
        } else {
            listNotLoading = false;
            diningLoading = false;
            diningNotLoading = false;
            viewModelCourseInfoTitle = null;
        }

        boolean viewModelStaffItemsEmpty;
        // staffItems is read and observed only when 0x200 or 0x80 shows that dining or the list is
        // not loading. Example: both Loading give 0x100 and 0x40, so the list is skipped and both
        // texts are hidden.
        if ((dirtyFlags & 0x280L) != 0) {
            LiveData<PagedList<StaffItem>> viewModelStaffItems;
            if (viewModel != null) {
                // read viewModel.staffItems
                viewModelStaffItems = viewModel.staffItems;
            } else {
                viewModelStaffItems = null;
            }
            updateLiveDataRegistration(0, viewModelStaffItems);
            PagedList<StaffItem> viewModelStaffItemsValue;
            if (viewModelStaffItems != null) {
                viewModelStaffItemsValue = viewModelStaffItems.getValue();
            } else {
                viewModelStaffItemsValue = null;
            }
            if (viewModelStaffItemsValue != null) {
                viewModelStaffItemsEmpty = viewModelStaffItemsValue.isEmpty();
            } else {
                // A list with no value yet counts as not empty, which keeps both texts hidden.
                viewModelStaffItemsEmpty = false;
            }
        } else {
            viewModelStaffItemsEmpty = false;
        }

        long listFlags = 0x39L & dirtyFlags;
        // loadingText shows only when the list state has stopped loading and the staff list is
        // empty.
        boolean loadingTextVisible = listFlags != 0L && listNotLoading ? viewModelStaffItemsEmpty : false;
        long diningFlags = 0x33L & dirtyFlags;
        // emptyText uses the same rule with the dining state; otherwise it keeps its initial
        // false.
        if (diningFlags != 0L && diningNotLoading) {
            emptyTextVisible = viewModelStaffItemsEmpty;
        }
        if (diningFlags != 0L) {
            BindingAdapters.setVisibleIf(this.emptyText, emptyTextVisible);
        }
        if (listFlags != 0L) {
            BindingAdapters.setVisibleIf(this.loadingText, loadingTextVisible);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextBindingAdapters.setText(this.titleText, viewModelCourseInfoTitle);
        }
        // 0x32 leaves out the staffItems bit because the error message depends only on the dining
        // state being Loading.
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setVisibleIf(this.tvErrorMessage, diningLoading);
        }
    }
    // dirty flag bits: 0x1 staffItems, 0x2 diningState, 0x4 courseInfo, 0x8 listState, 0x10 viewModel, 0x20 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
