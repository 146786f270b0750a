/*
 * Tests the filter dialog through the app driver. The show helper builds the dialog with the given
 * IdName filters and no selected id. It records each select as the filter's id, and each reset as
 * "reset", in one list, then shows the dialog and settles. In the first test the same chip is
 * tapped twice and then Done. The second test gives no filters and checks for an empty chip group
 * with Done still shown.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import feeds.IdName;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class FiltersDialogFragmentTest {

    @Test
    public void aChipChoosesItsFilterUncheckingResetsAndDoneCloses() {
        try (AppDriver app = new AppDriver()) {
            List<Object> calls = new ArrayList<>();
            FiltersDialogFragment dialog = show(app, calls, new IdName(1031L, "Arts"), new IdName(1032L, "Academics"));

            // The first tap on a chip reports that chip's id, 1032.
            app.step("text:Academics");
            assertEquals(List.of(1032L), calls);
            // Tapping the checked chip again unchecks it and calls reset, not select.
            app.step("text:Academics");
            assertEquals(List.of(1032L, "reset"), calls);
            app.step("text:Done");
            // Done dismisses the dialog, so the fragment is no longer added.
            assertFalse(dialog.isAdded());
        }
    }

    @Test
    public void noFiltersGiveADialogWithNoChips() {
        try (AppDriver app = new AppDriver()) {
            // With no varargs the filters array is empty, so no chip is built.
            FiltersDialogFragment dialog = show(app, new ArrayList<>());
            assertEquals(0, ((ViewGroup) dialog.requireView().findViewById(R.id.chip_group)).getChildCount());
            assertTrue(app.texts().contains("Done"));
        }
    }

    private static FiltersDialogFragment show(AppDriver app, List<Object> calls, IdName... filters) {
        FiltersDialogFragment dialog = new FiltersDialogFragment();
        dialog.setSelectListener(id -> {
            calls.add(id);
            return Unit.INSTANCE;
        });
        dialog.setResetListener(() -> {
            calls.add("reset");
            return Unit.INSTANCE;
        });
        Bundle arguments = new Bundle();
        arguments.putSerializable("filters", filters);
        // -1 means no chip starts checked, so the first tap counts as a new selection.
        arguments.putLong("selected_filter_id", -1L);
        dialog.setArguments(arguments);
        dialog.show(app.activity.getSupportFragmentManager(), "filters");
        app.settle();
        return dialog;
    }
}
