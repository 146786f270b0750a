package app.databinding3;

import android.view.View;

import com.branelor.core_ui.customviews.EmptyStateView;
import com.branelor.springdale.R;

/**
 * The views of an included empty state: its root and the empty state view in it.
 */
public class EmptyStateLayoutBinding {
    public final View root;
    public final EmptyStateView emptyState;

    public EmptyStateLayoutBinding(View root) {
        this.root = root;
        // Null when root's tree has no view with id empty_state.
        this.emptyState = root.findViewById(R.id.empty_state);
    }
}
