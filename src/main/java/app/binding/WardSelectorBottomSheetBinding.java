/*
 * Holds the views of the ward_selector_bottom_sheet layout: inflate builds the hierarchy, and the
 * private constructor looks up the ward list once so callers read wardList directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branelor.springdale.R;

/**
 * View binding of the ward_selector_bottom_sheet layout: the list of wards.
 */
public final class WardSelectorBottomSheetBinding implements ViewBinding {
    private final View root;
    public final RecyclerView wardList;

    private WardSelectorBottomSheetBinding(View root) {
        this.root = root;
        this.wardList = root.findViewById(R.id.ward_list);
    }

    public static WardSelectorBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns parent itself, so root becomes
        // parent and the lookup searches all of it.
        return new WardSelectorBottomSheetBinding(inflater.inflate(R.layout.ward_selector_bottom_sheet, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
