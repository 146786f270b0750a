/*
 * Observes two kinds of LiveData updates for an assignments list fragment and picks the branch by
 * the int given at construction. Type 0 receives the assignments list and hands it to the
 * fragment's adapter; every other type receives a post count update and writes a pluralized count
 * into the fragment's binding.
 */
package app.assignments;

import androidx.lifecycle.Observer;

import com.branelor.assignments_list.ui.AssignmentsListFragment;
import com.branelor.springdale.R;

import assignment.binding.AssignmentsListBinding;

import kotlin.jvm.internal.Intrinsics;

import posts.PostCountUpdate;

import java.util.List;

public final class AssignmentsObserver
        implements Observer {
    /**
     * Only 0 selects the list branch; any other value, not just 1, goes to the post count branch,
     * which casts the value to PostCountUpdate.
     */
    public final int type;
    public final AssignmentsListFragment fragment;

    public AssignmentsObserver(AssignmentsListFragment assignmentsListFragment, int n) {
        this.type = n;
        this.fragment = assignmentsListFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.type) {
            case 0: {
                List assignmentsListUpdate = (List) object;
                AssignmentsListFragment assignmentsListFragment = this.fragment;
                Intrinsics.checkNotNullParameter(assignmentsListFragment, "this$0");
                AssignmentListAdapter assignmentsAdapter = assignmentsListFragment.adapter;
                // The fragment's adapter must be assigned before a list arrives; while it is still
                // null, the observer throws instead of dropping the update.
                if (assignmentsAdapter != null) {
                    assignmentsAdapter.submitList(assignmentsListUpdate);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                return;
            }
            default: {
                AssignmentsListFragment assignmentsListFragment = this.fragment;
                PostCountUpdate postCountUpdate = (PostCountUpdate) object;
                Intrinsics.checkNotNullParameter(assignmentsListFragment, "this$0");
                // count both picks the plural form and fills the format argument, so a count of 1
                // selects the singular entry and shows 1.
                int count = postCountUpdate.count;
                ((AssignmentsListBinding) assignmentsListFragment.getBinding()).postCountText.setText(
                        assignmentsListFragment.getResources().getQuantityString(R.plurals.post_count, count, Integer.valueOf(count)));
                return;
            }
        }
    }
}
