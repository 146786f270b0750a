package app.binding;

import app.binding.util.BindingAdapters;
import app.binding.util.Event;
import app.classes.menu.MenuViewModel;
import callback.BindingListener;
import course.CourseInfo;
import model.ClassMenuUi;
import qn.p0_2;
import repository.ClassesRepository;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.o_2;
import androidx.databinding.o_2$a;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.springdale.R;

/**
 * Binds one class row. The row is highlighted when its id matches the repository's current course,
 * and it shows the class name and badge count.
 */
public class ClassMenuItemBinding extends ClassMenuItemBase implements BindingListener.Listener {
    public long dirtyFlags = -1L;

    public ClassMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.M(bindingComponent, root, 3, null));
    }

    private ClassMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 1, (TextView) objects[1], (BadgeView) objects[2]);
        this.tvClassName.setTag(null);
        this.container = (ConstraintLayout) objects[0];
        this.container.setTag(null);
        this.badgeView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new BindingListener(this, 1);
        synchronized (this) {
            // Bit 8 is the first bind. It makes the click listener attach and every field fill.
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
                // Slot 0 is the repository's current-course flow, registered in executeBindings.
                return onChangeViewModelRepositoryCurrentCourse((p0_2<CourseInfo>) obj, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelRepositoryCurrentCourse(final p0_2<CourseInfo> stateFlow, final int fieldId) {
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
        ClassMenuUi classMenuUI = this.classMenuUI;
        MenuViewModel menuViewModel = this.viewModel;
        if (menuViewModel != null) {
            ClassesRepository repository = menuViewModel.classesRepository;
            // The current course is set before the close event is posted, so the menu closes with
            // the new course already selected.
            String classId = classMenuUI.id;
            String className = classMenuUI.name;
            repository.setCurrentCourse(new CourseInfo(className, null, classId, 0L, null, 26));
            menuViewModel.closeMenuEvent.l(new Event<>(new Object()));
        }
    }

    @Override
    public void setViewModel(MenuViewModel menuViewModel) {
        this.viewModel = menuViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        // Bit 4 triggers re-observation, because the current-course flow belongs to the view
        // model's repository.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ClassMenuUi classMenuUI = this.classMenuUI;
        MenuViewModel menuViewModel = this.viewModel;
        // 0xF means any change. The current-course flow is re-observed and the highlight
        // recomputed on every pass, because both the row and the current course can change.
        if ((0xFL & dirtyFlags) != 0x0L) {
            String classId = null;
            p0_2<CourseInfo> currentCourse = null;
            if (classMenuUI != null) {
                classId = classMenuUI.id;
            }
            if (menuViewModel != null) {
                currentCourse = menuViewModel.classesRepository.currentCourse;
            }
            int stateFlowFlag = o_2.a;
            // Observe the current course so this item rebinds when it changes.
            this.D = true;
            try {
                this.Y(0, currentCourse, o_2$a.a);
            } finally {
                this.D = false;
            }
            CourseInfo courseInfo = null;
            if (currentCourse != null) {
                courseInfo = currentCourse.getValue();
            }
            isCurrentCourse = classId == (courseInfo != null ? courseInfo.id : null);
            // 0xA is bits 2 and 8. The name and badge are refreshed only when the row item changes
            // or on the first bind. A null item leaves them at null and 0.
            if ((dirtyFlags & 0xAL) != 0x0L && classMenuUI != null) {
                badgeCount = classMenuUI.badgeCount;
                className = classMenuUI.name;
            }
        }
        if ((0xFL & dirtyFlags) != 0x0L) {
            BindingAdapters.setHeadlineStyle(this.tvClassName, isCurrentCourse);
        }
        if ((dirtyFlags & 0xAL) != 0x0L) {
            r0.c_2.b(this.tvClassName, className);
            this.badgeView.setBadgeCount(badgeCount);
        }
        if ((dirtyFlags & 0x8L) != 0x0L) {
            // Attached once, on the first bind.
            this.container.setOnClickListener(this.clickListener);
        }
    }
}
