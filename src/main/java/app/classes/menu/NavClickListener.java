/*
 * Turns a click on the classes menu into navigation, with the branch fixed when the listener is
 * built. The settings branch goes through the host activity's navigation controller. The other
 * branch reads the selected ward and the ward list from the fragment's view model. It pairs them
 * with an OptionCheckedListener bound to the same fragment and shows them in a
 * WardSelectorBottomSheet.
 */
package app.classes.menu;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;

import com.branelor.springdale.R;

import java.util.List;

import ward.WardItem;

import app.search.listeners.WardSelectorBottomSheet;

import kotlin.jvm.internal.Intrinsics;

// Click listener shared by the menu screen; id 0 opens settings, any other id opens the ward picker.
public final class NavClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Only 0 is matched, so every other value opens the ward
     * picker.
     */
    public final int id;
    /**
     * Fragment whose activity, view model and child fragment manager the click uses.
     */
    public final ClassesMenuFragment this$0;

    public NavClickListener(ClassesMenuFragment classesMenuFragment, int index) {
        this.id = index;
        this.this$0 = classesMenuFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.id;
        ClassesMenuFragment classesMenuFragment = this.this$0;
        switch (index) {
            case 0:
                int defaultPosition = ClassesMenuFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(classesMenuFragment, "this$0");
                // Opens the settings graph with no arguments, nav options or navigator extras, through
                // the activity's nav host: the menu lies over it, outside.
                Navigation.findNavController(classesMenuFragment.requireActivity(), R.id.main_nav_host).navigate(R.id.settings_nav_graph, null, null, null);
                return;
            default:
                int selectionPosition = ClassesMenuFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(classesMenuFragment, "this$0");
                WardItem selectedWard = classesMenuFragment.getViewModel().selectedWard.getValue();
                // With no selected ward, or with one whose id is null, the click does nothing and
                // no sheet opens.
                if (selectedWard == null) {
                    return;
                }
                String wardId = selectedWard.id;
                if (wardId != null) {
                    // The child fragment manager ties the sheet to this fragment rather than to
                    // the activity.
                    FragmentManager fragmentManager = classesMenuFragment.getChildFragmentManager();
                    List<WardItem> wards = classesMenuFragment.getViewModel().wards.getValue();
                    OptionCheckedListener onWardSelected = new OptionCheckedListener(classesMenuFragment);
                    // Throws NullPointerException when the wards LiveData holds no value yet.
                    Intrinsics.checkNotNullExpressionValue(wards, "wards");
                    WardSelectorBottomSheet wardSelectorBottomSheet = new WardSelectorBottomSheet();
                    wardSelectorBottomSheet.wards = wards;
                    wardSelectorBottomSheet.selectedWardId = wardId;
                    wardSelectorBottomSheet.onWardSelected = onWardSelected;
                    wardSelectorBottomSheet.show(fragmentManager, "javaClass");
                    return;
                }
                return;
        }
    }
}
