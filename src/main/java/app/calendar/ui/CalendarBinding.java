/*
 * Binds a calendar screen's views to a CalendarViewModel. The constructor maps the view tree into
 * twelve slots, hands them to the base class and schedules a first binding pass. State moves
 * through mDirtyFlags: setViewModel and changes to the view model's selectedDate LiveData set bits
 * under the object's lock, and executeBindings takes and clears them, then updates only the views
 * those bits cover. Taps on the reset button and the floating submit button arrive in onClick with
 * source ids 1 and 2, which read the view model current at tap time.
 */
package app.calendar.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.calendar.adapters.CalendarViewModel;
import app.listeners.BindingClickListener;
import app.binding.util.BindingAdapters;

public class CalendarBinding extends CalendarBindingBase implements BindingClickListener.Listener {

    /**
     * Maps view ids to slots 4 through 11. Slots 0 to 3 are the root layout, the selected-date
     * text, the reset button and the submit button, so the array reaching the private constructor
     * has twelve entries and every cast there relies on this numbering.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.tv_calendar_view_label_mon, 4);
        viewIdToIndex.put(R.id.tv_calendar_view_label_tue, 5);
        viewIdToIndex.put(R.id.tv_calendar_view_label_wed, 6);
        viewIdToIndex.put(R.id.tv_calendar_view_label_thu, 7);
        viewIdToIndex.put(R.id.tv_calendar_view_label_fri, 8);
        viewIdToIndex.put(R.id.tv_calendar_view_label_sat, 9);
        viewIdToIndex.put(R.id.tv_calendar_view_label_sun, 10);
        viewIdToIndex.put(R.id.vp_calendar_view, 11);
    }
    /**
     * Bit 0x1 marks a selectedDate change, 0x2 a new view model and 0x4 the first pass. Starting
     * at all ones keeps hasPendingBindings true until the constructor narrows it.
     */
    public long mDirtyFlags = -1L;

    public CalendarBinding(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdToIndex));
    }

    private CalendarBinding(DataBindingComponent bindingComponent, View[] root,
                            Object[] bindings
    ) {
        super(bindingComponent, root[0], 1,
                (MaterialButton) bindings[2],
                (ConstraintLayout) bindings[0],
                (FloatingActionButton) bindings[3],
                (TextView) bindings[8],
                (TextView) bindings[4],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[1],
                (ViewPager2) bindings[11]
        );

        this.mButtonReset.setTag(null);
        this.mRootLayout.setTag(null);
        this.mFabSubmit.setTag(null);
        this.mTextSelectedDate.setTag(null);

        setRootTag(root);
        // These ids are the source ids onClick switches on: 1 resets and 2 submits, so changing
        // one means changing the matching case.
        mCallback2 = new BindingClickListener(this, 2);
        mResetListener = new BindingClickListener(this, 1);
        {
            synchronized (this) {
                // Only the first-pass bit is set, yet it still matches the 0x7 mask, so the first
                // executeBindings both attaches the click listeners and reads selectedDate.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedDate((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the date dirty and reports the change as handled; any other id returns
     * false and leaves the flags alone.
     */
    private boolean onChangeViewModelSelectedDate(LiveData<String> ViewModelSelectedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the change under its property id and then asks for a rebind, so the next pass
        // sees bit 0x2 and reads the new model's date.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a bit set while the views
            // are being updated is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSelectedDateGetValue = null;
        LiveData<String> viewModelSelectedDate = null;
        CalendarViewModel viewModel = mViewModel;

        // Any of the three bits re-reads selectedDate; a new view model alone (0x2) still
        // refreshes the text. With a null view model, slot 0 is registered with null and the text
        // view is given null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectedDate
                    viewModelSelectedDate = viewModel.selectedDate;
                }
                updateLiveDataRegistration(0, viewModelSelectedDate);


            if (viewModelSelectedDate != null) {
                // read viewModel.selectedDate.getValue()
                viewModelSelectedDateGetValue = viewModelSelectedDate.getValue();
            }
        }
        // Only the first pass carries 0x4 and nothing else in this class sets it, so the listeners
        // are attached once.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mButtonReset.setOnClickListener(mResetListener);
            this.mFabSubmit.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.setText(this.mTextSelectedDate, viewModelSelectedDateGetValue);
        }
    }
    // Listener Stub Implementations
    public final View.OnClickListener mResetListener;
    public final View.OnClickListener mCallback2;
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull = false;
        switch(sourceId) {
            // Reset does nothing without a view model. Otherwise it writes the same string to
            // pickedDate and passes it to updateDate, then, when selectedIndex holds a value,
            // queues it onto selectedScrollId with postValue, which delivers on the main thread
            // rather than at once.
            case 1: {
                // viewModel != null
                viewModelNotNull = mViewModel != null;
                // viewModel
                CalendarViewModel viewModel = mViewModel;

                if (viewModelNotNull) {
                    String string = "";
                    // viewModel.pickedDate.setValue(String)
                    viewModel.pickedDate.setValue(string);
                    // viewModel.updateDate(String)
                    viewModel.updateDate(string);
                    // viewModel.selectedIndex.getValue()
                    Integer selectedIndex = viewModel.selectedIndex.getValue();
                    // viewModel.selectedScrollId.setValue(Integer)
                    if (selectedIndex != null) {
                        viewModel.selectedScrollId.postValue(selectedIndex);
                    }
                }
                break;
            }
            // Submit only forwards to submit when a view model is set; an id other than 1 or 2
            // falls through the switch with no effect.
            case 2: {
                // viewModel != null
                viewModelNotNull = mViewModel != null;
                // viewModel
                CalendarViewModel viewModel = mViewModel;

                if (viewModelNotNull) {
                    // viewModel.submit()
                    viewModel.submit();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedDate
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
