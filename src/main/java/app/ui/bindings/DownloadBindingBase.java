/*
 * Abstract binding holding only the save button and progress bar of its layout. It declares no
 * variables, so setVariable refuses every id, and invalidateAll just schedules a rebind for the
 * subclass.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding base of the download_progress_button layout: the save button and its progress.
 */
public abstract class DownloadBindingBase extends ViewDataBinding {
    public final MaterialButton downloadButton;
    public final ProgressBar progressLoading;

    protected DownloadBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton downloadButton, ProgressBar progressLoading) {
        // Both views are fixed at construction; the subclass passes them in this order.
        super(component, root, localFieldCount);
        this.downloadButton = downloadButton;
        this.progressLoading = progressLoading;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id: this layout has no binding variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
