/*
 * Binds one class entry in a menu: it shows the class name and badge count from a ClassMenuUi, and
 * styles the name as a headline when the class id matches the repository's current course. A click
 * makes that class the current course and fires the view model's close-menu event. Setters and the
 * StateFlow callback each OR a bit into dirtyFlags and request a rebind (1 current course, 2 menu
 * item, 4 view model, 8 initial bind). executeBindings takes and clears those bits under the lock
 * and updates only the views whose bits are set.
 */
package app.binding;

import app.binding.util.BindingAdapters;
import app.binding.util.Event;
import app.classes.menu.MenuViewModel;
import app.listeners.BindingClickListener;
import app.courses.model.CourseInfo;
import model.ClassMenuUi;
import kotlinx.coroutines.flow.StateFlow;
import app.classes.ClassesRepository;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.springdale.R;

public class ClassMenuItemBinding extends ClassesMenuItemBinding implements BindingClickListener.Listener {
    /**
     * Starts with every bit set; the constructor narrows it to the initial-bind bit before the
     * first pass.
     */
    public long dirtyFlags = -1L;

    public ClassMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers three views from the layout: slot 0 is the container, slot 1 the
        // name text and slot 2 the badge, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ClassMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 1, (TextView) objects[1], (BadgeView) objects[2]);
        this.tvClassName.setTag(null);
        this.container = (ConstraintLayout) objects[0];
        this.container.setTag(null);
        this.badgeView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1 is handed back to onClick, which serves a single clickable view and ignores
        // the id.
        this.clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Only the initial-bind bit is set, yet it falls inside every mask in executeBindings,
            // so the first pass fills in style, text, badge and click listener.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public final ConstraintLayout container;
    public final View.OnClickListener clickListener;

    @Override
    public boolean onFieldChange(final int localFieldId, final Object obj, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the current-course StateFlow that executeBindings registers
                // under the same id.
                return onChangeViewModelRepositoryCurrentCourse((StateFlow<CourseInfo>) obj, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelRepositoryCurrentCourse(final StateFlow<CourseInfo> stateFlow, final int fieldId) {
        // Field id 0 means the flow's value itself changed; other ids are ignored and report no
        // change.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClassMenuUI(ClassMenuUi classMenuUI) {
        this.classMenuUI = classMenuUI;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Fields are read at click time; with no view model the click does nothing.
        ClassMenuUi classMenuUI = this.classMenuUI;
        MenuViewModel menuViewModel = this.viewModel;
        if (menuViewModel != null) {
            ClassesRepository repository = menuViewModel.classesRepository;
            String classId = classMenuUI.id;
            String className = classMenuUI.name;
            // The id must parse as a decimal long, otherwise parseLong throws
            // NumberFormatException; updating the current course re-marks bit 1 on bindings
            // observing that flow, restyling their headlines.
            repository.setCurrentCourse(new CourseInfo(Long.parseLong(classId), className));
            // A fresh Event around a new Object is posted on every click, so repeated clicks each
            // produce a distinct value.
            menuViewModel.closeMenuEvent.setValue(new Event<>(new Object()));
        }
    }

    @Override
    public void setViewModel(MenuViewModel menuViewModel) {
        this.viewModel = menuViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean isCurrentCourse = false;
        java.lang.String className = null;
        int badgeCount = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock lets changes that arrive during this pass
            // set new bits for the next one instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ClassMenuUi classMenuUI = this.classMenuUI;
        MenuViewModel menuViewModel = this.viewModel;
        if ((0xFL & dirtyFlags) != 0x0L) {
            String classId = null;
            StateFlow<CourseInfo> currentCourse = null;
            if (classMenuUI != null) {
                classId = classMenuUI.id;
            }
            if (menuViewModel != null) {
                currentCourse = menuViewModel.classesRepository.currentCourse;
            }
            // Observe the current course so this item rebinds when it changes.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, currentCourse);
            CourseInfo courseInfo = null;
            if (currentCourse != null) {
                courseInfo = currentCourse.getValue();
            }
            // Example: item id "42" with current course id 42 gives "42" equals "42", so true;
            // when both the item id and the course are null, Objects.equals also returns true.
            isCurrentCourse = java.util.Objects.equals(classId, courseInfo != null ? String.valueOf(courseInfo.getId()) : null);
            // 0xA covers bit 2 (menu item changed) and bit 8 (initial bind); the course and view
            // model bits leave text and badge untouched.
            if ((dirtyFlags & 0xAL) != 0x0L && classMenuUI != null) {
                badgeCount = classMenuUI.badgeCount;
                className = classMenuUI.name;
            }
        }
        if ((0xFL & dirtyFlags) != 0x0L) {
            BindingAdapters.setHeadlineStyle(this.tvClassName, isCurrentCourse);
        }
        if ((dirtyFlags & 0xAL) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClassName, className);
            this.badgeView.setBadgeCount(badgeCount);
        }
        // Only the initial pass sets the listener; later rebinds never reattach it.
        if ((dirtyFlags & 0x8L) != 0x0L) {
            this.container.setOnClickListener(this.clickListener);
        }
    }
}
