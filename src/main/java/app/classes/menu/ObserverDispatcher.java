package app.classes.menu;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.branelor.class_section_menu.ClassSectionMenuFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// One observer class for many owners; id selects which owner's update runs.
public final class ObserverDispatcher implements Observer {
    /**
     * Fixed by whichever constructor ran: 0 the classes menu, 6 the class section menu. The other
     * owners' kinds (1-5, 7-17) come back with their screens.
     */
    public final int id;
    /**
     * Cast back to the owner type matching id in onChanged; a mismatch would throw
     * ClassCastException.
     */
    public final Object this$0;

    public ObserverDispatcher(ClassSectionMenuFragment classSectionMenuFragment) {
        this.id = 6;
        this.this$0 = classSectionMenuFragment;
    }

    public ObserverDispatcher(ClassesMenuFragment classesMenuFragment) {
        this.id = 0;
        this.this$0 = classesMenuFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object it) {
        // Each branch casts the observed value to the type its owner's data source emits, so the
        // observer must be attached to the matching source.
        int index = this.id;
        Object obj = this.this$0;
        switch (index) {
            case 0:
                int defaultPosition = ClassesMenuFragment.DEFAULT_POSITION;
                ClassesMenuFragment classesMenuFragment = (ClassesMenuFragment) obj;
                Intrinsics.checkNotNullParameter(classesMenuFragment, "this$0");
                ListAdapter menuAdapter = classesMenuFragment.adapter;
                if (menuAdapter != null) {
                    menuAdapter.submitList((List) it);
                    return;
                } else {
                    // An adapter still null when data arrives fails here rather than silently
                    // dropping the list; the owner must set it before observing.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 6:
                ClassSectionMenuFragment classSectionMenuFragment = (ClassSectionMenuFragment) obj;
                Intrinsics.checkNotNullParameter(classSectionMenuFragment, "this$0");
                ListAdapter sectionMenuAdapter = classSectionMenuFragment.adapter;
                if (sectionMenuAdapter != null) {
                    sectionMenuAdapter.submitList((List) it);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
        }
    }
}
