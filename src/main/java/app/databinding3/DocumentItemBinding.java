/*
 * Binds a document row: an icon from the extension, size text, a "name.extension" label and a
 * divider that shows only for entries that are not child files. Two click listeners carry ids 1
 * and 2 into onClick, which reads the current file and view model at tap time and asks the view
 * model to navigate to the detail or the share screen. Dirty bits are 1 for the file, 2 for the
 * view model and 4 for the first bind. executeBindings redraws views on bits 1 or 4 and attaches
 * listeners only on bit 4.
 */
package app.databinding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.util.AssignmentDetailsViewModel;
import app.callbacks.DocumentIcons;
import app.callbacks.DocumentsToDetailAction;
import app.callbacks.DocumentsToShareAction;
import app.callbacks.StaffViewModel;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import app.binding.util.BindingAdapters;
import adapters.TextBindingAdapters;
import app.listeners.BindingClickListener;

public class DocumentItemBinding extends DocumentsFileItemBinding implements BindingClickListener.Listener {

    public final View.OnClickListener shareClickListener;
    public final View.OnClickListener openClickListener;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public DocumentItemBinding(DataBindingComponent component, View root) {
        // All six slots are filled from view tags, so no id table is passed.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, null));
    }

    private DocumentItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (MaterialButton) bindings[5]
                , (AppCompatImageView) bindings[2]
                , (MaterialTextView) bindings[4]
                , (MaterialTextView) bindings[3]
                , (View) bindings[1]);

        this.shareButton.setTag(null);
        this.fileIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fileSizeText.setTag(null);
        this.nameText.setTag(null);
        this.dividerView.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // listeners
        this.shareClickListener = new BindingClickListener(this, 2);
        // Id 1 routes taps on the whole row to case 1 in onClick; id 2 on the share button routes
        // to case 2.
        this.openClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Bit 4 marks the first bind; it is the only bit that attaches the click listeners.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int opcode) {

        return false;
    }

    @Override
    public void setFile(DocumentsFile file) {

        this.file = file;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(9);

        this.requestRebind();
    }

    @Override
    public void setViewModel(StaffViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Bit 2 is tested nowhere in executeBindings, so a new view model changes no view; it is
        // only read when a row is tapped.
        this.notifyPropertyChanged(34);

        this.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {
        DocumentsFile child;
        AssignmentDetailsViewModel viewModel;
        StaffViewModel staffViewModel;

        // A null view model makes either tap do nothing.
        switch (viewId) {
            case 1:

                boolean hasViewModel = false;
                child = this.file;
                staffViewModel = this.viewModel;

                if (staffViewModel != null) {
                    hasViewModel = true;
                }

                if (hasViewModel) {
                    // Resets the view model's download progress to 0 before navigating to the
                    // detail action for this file.
                    staffViewModel.downloadProgress.setValue(0);

                    staffViewModel.navigate(new DocumentsToDetailAction(child));
                }

                break;

            case 2:

                hasViewModel = false;
                child = this.file;
                viewModel = this.viewModel;

                if (viewModel != null) {
                    hasViewModel = true;
                }

                if (hasViewModel) {
                    viewModel.navigate(new DocumentsToShareAction(child));
                }
                break;
        }
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DocumentsFile file = this.file;

        // Mask 5 is bit 1 or bit 4; a pass started only by setViewModel (flags 2) skips all view
        // updates.
        long flagLess = dirtyFlags & 5L;
        boolean dividerVisible = false;
        boolean childFile = false;
        String displayName = null;
        String extension = null;
        String fileSize = null;

        if (flagLess != 0L) {
            if (file != null) {
                childFile = file.getChildFile();

                extension = file.getFileExtension();
                fileSize = file.getFileSize();

                displayName = file.getFileName();
            }

            // With no file, childFile stays false, so the divider is shown; a child file hides it.
            dividerVisible = !childFile;
            // shown as "name.extension"
            displayName = displayName + "." + extension;
        }

        // Listeners are set once, and later passes leave them in place because they read the file
        // and view model only when clicked.
        if ((dirtyFlags & 4L) != 0L) {
            this.shareButton.setOnClickListener(this.shareClickListener);
            this.rootLayout.setOnClickListener(this.openClickListener);
        }

        if (flagLess != 0L) {

            DocumentIcons.setFileIcon(this.fileIcon, extension);

            TextBindingAdapters.setText(this.fileSizeText, fileSize);
            TextBindingAdapters.setText(this.nameText, displayName);
            BindingAdapters.setVisibleIf(this.dividerView, dividerVisible);
        }
    }
}
