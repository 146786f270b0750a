/*
 * Runs when a dialog is shown and adds a done button, bound to the owning screen's view model, to
 * the dialog's coordinator layout. One class serves two owners, chosen by kind: 0 for a
 * FiltersDialogFragment and 1 for a SelectionDialog, set by whichever constructor was used. For
 * the selection dialog it also hooks the action button and the search view's search, close and
 * query listeners to that dialog. The coordinator is looked up at show time, so the dialog must
 * already hold its content view.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;

import app.callbacks.CallbackDispatcher;
import app.callbacks.ViewClickListener;
import app.dialogs.databinding.FiltersDoneButtonBinding;
import selectionbinding.SelectionDialogBinding;
import app.search.databinding.SelectionDoneButtonBinding;
import app.search.listeners.SearchClickListener;
import app.search.ui.SearchQueryListener;
import app.search.ui.SelectionDialog;
import app.ui.PostedAction;

import com.branelor.springdale.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * 0 selects the filters branch of onShow and 1 the selection branch. owner holds the matching
     * type, which onShow casts back.
     */
    public final int kind;

    public final Dialog dialog;

    public final Object owner;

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
        switch (kind) {
            case 0:
                FiltersDialogFragment filtersDialogFragment = (FiltersDialogFragment) obj;
                int defaultFlags = FiltersDialogFragment.DEFAULT_FLAGS;
                // These throw a NullPointerException that names the parameter if the dialog or the
                // owner is null.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(filtersDialogFragment, "this$0");
                // The dialog's layout must contain a CoordinatorLayout with id coordinator. A view
                // of another type makes the cast throw, and a missing one leaves viewGroup null so
                // addView throws.
                View findViewById = dialog.findViewById(R.id.coordinator);
                ViewGroup viewGroup = (CoordinatorLayout) findViewById;
                // The binding is inflated with attachToParent false and then added by hand, so the
                // button becomes the coordinator's last child.
                final FiltersDoneButtonBinding filtersDoneButtonBinding = (FiltersDoneButtonBinding) DataBindingUtil.inflate(LayoutInflater.from(filtersDialogFragment.requireContext()), R.layout.filters_dialog_done_button, viewGroup, false, null);
                filtersDoneButtonBinding.setViewModel(filtersDialogFragment.getViewModel());
                viewGroup.addView(filtersDoneButtonBinding.getRoot());
                final View view = filtersDoneButtonBinding.getRoot();
                // The posted action runs after this callback returns, once the button is attached,
                // and it receives the owner and the button binding.
                view.post(new PostedAction(filtersDialogFragment, filtersDoneButtonBinding));
                return;
            default:
                SelectionDialog selectionDialog = (SelectionDialog) obj;
                SelectionDialog.Companion companion = SelectionDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(selectionDialog, "this$0");
                View findViewById2 = dialog.findViewById(R.id.coordinator);
                ViewGroup viewGroup2 = (CoordinatorLayout) findViewById2;
                // Same steps as the filters branch, using the selection layout and the selection
                // dialog's view model.
                final SelectionDoneButtonBinding selectionDoneButtonBinding = (SelectionDoneButtonBinding) DataBindingUtil.inflate(LayoutInflater.from(selectionDialog.requireContext()), R.layout.selection_dialog_done_button, viewGroup2, false, null);
                selectionDoneButtonBinding.setViewModel(selectionDialog.getViewModel());
                viewGroup2.addView(selectionDoneButtonBinding.getRoot());
                final View view2 = selectionDoneButtonBinding.getRoot();
                view2.post(new PostedAction(selectionDialog, selectionDoneButtonBinding));
                // Every listener below reads binding again and fails through Intrinsics if it is
                // null, so binding must be set before the dialog is shown.
                SelectionDialogBinding selectionDialogBinding = selectionDialog.binding;
                if (selectionDialogBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectionDialogBinding.actionButton.setOnClickListener(new ViewClickListener(selectionDialog));
                SelectionDialogBinding selectionDialogBinding2 = selectionDialog.binding;
                if (selectionDialogBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The search-open listener also receives the dialog itself; the other listeners
                // receive only the selection dialog.
                selectionDialogBinding2.searchView.setOnSearchClickListener(new SearchClickListener(dialog, selectionDialog));
                SelectionDialogBinding selectionDialogBinding3 = selectionDialog.binding;
                if (selectionDialogBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectionDialogBinding3.searchView.setOnCloseListener(new CallbackDispatcher(selectionDialog));
                SelectionDialogBinding selectionDialogBinding4 = selectionDialog.binding;
                if (selectionDialogBinding4 != null) {
                    // Query text changes go to SearchQueryListener, and the return here skips the
                    // throw below.
                    selectionDialogBinding4.searchView.setOnQueryTextListener(new SearchQueryListener(selectionDialog));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }

    public DialogShowListener(Dialog dialog, SelectionDialog selectionDialog) {
        this.kind = 1;
        this.dialog = dialog;
        // kind 1 routes onShow to the selection branch, which also wires the search view.
        this.owner = selectionDialog;
    }
}
