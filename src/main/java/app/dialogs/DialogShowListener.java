package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;

import app.dialogs.databinding.FiltersDoneButtonBinding;
import app.ui.PostedAction;

import com.branelor.springdale.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves two dialogs; kind selects the branch in onShow, and owner holds the
 * fragment or SelectionDialog cast back in that branch.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;

    public final Dialog dialog;

    public final Object owner;

    /**
     * Sets kind 0, which routes onShow to the filters dialog branch.
     */
    public DialogShowListener(Dialog dialog, FiltersDialogFragment filtersDialogFragment) {
        this.kind = 0;
        this.dialog = dialog;
        this.owner = filtersDialogFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object obj = this.owner;
        Dialog dialog = this.dialog;
        // Kind 0 is the filters dialog; any other value is treated as the selection dialog, so a
        // new kind needs its own case before default.
        switch (kind) {
            case 0:
                FiltersDialogFragment filtersDialogFragment = (FiltersDialogFragment) obj;
                int defaultFlags = FiltersDialogFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(filtersDialogFragment, "this$0");
                // The done button is added to the dialog's coordinator at show time, because the
                // dialog's views exist only once it is shown; the cast throws if that id is not a
                // CoordinatorLayout.
                View findViewById = dialog.findViewById(R.id.coordinator);
                ViewGroup viewGroup = (CoordinatorLayout) findViewById;
                // Inflated with attachToParent false and then added by hand, so addView below is
                // the only attach; attaching twice would throw.
                final FiltersDoneButtonBinding filtersDoneButtonBinding = (FiltersDoneButtonBinding) DataBindingUtil.inflate(LayoutInflater.from(filtersDialogFragment.requireContext()), R.layout.filters_dialog_done_button, viewGroup, false, null);
                filtersDoneButtonBinding.setViewModel(filtersDialogFragment.getViewModel());
                viewGroup.addView(filtersDoneButtonBinding.getRoot());
                final View view = filtersDoneButtonBinding.getRoot();
                // Posted so the action runs after the button has been laid out in the coordinator.
                view.post(new PostedAction(filtersDialogFragment, filtersDoneButtonBinding));
                return;
        }
    }
}
