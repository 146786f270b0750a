/*
 * Binds one DocumentsFile into a download dialog, showing an icon picked from the file's extension
 * and the text "name.extension". setFile stores the file, sets dirty bit 1, notifies listeners and
 * asks for a rebind. executeBindings later takes and clears the dirty bits under the object lock
 * and updates the two views. Bit 2 is set by the constructor so the first pass binds even before
 * any file is given.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callbacks.DocumentIcons;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import adapters.TextBindingAdapters;

public class DocumentDownloadDialogBinding extends DownloadFileBinding {

    /**
     * Slots for views that carry no bound value: the progress bar goes to index 3 and the cancel
     * button to index 4 of the bindings array.
     */
    public static final SparseIntArray viewIdIndices;

    static {
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(R.id.pb_documents_download_dialog, 3);
        viewIdIndices.put(R.id.b_documents_download_dialog_cancel, 4);
    }

    public long dirtyFlags = -1L;

    public DocumentDownloadDialogBinding(DataBindingComponent component, View root) {
        // Five slots: 0 is the card root, 1 and 2 are the icon and name views found through their
        // tags, and 3 and 4 come from viewIdIndices.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewIdIndices));
    }

    private DocumentDownloadDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (MaterialButton) bindings[4]
                , (ImageView) bindings[1]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[2]);

        this.fileIcon.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.fileNameText.setTag(null);
        // Tagging the root with this object lets the view be mapped back to its binding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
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
    public void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen in one locked step, so a setFile call that lands during
            // binding sets fresh bits for the next pass rather than being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String extension = null;
        DocumentsFile file = this.file;
        String displayName = null;

        // Mask 3 covers bit 1 (file changed) and bit 2 (first bind); after the constructor alone
        // the flags are 2, and 2 & 3 is nonzero.
        long flagNot2 = dirtyFlags & 3L;
        if (flagNot2 != 0L) {
            // With a null file both parts stay null and are still joined.
            if (file != null) {
                extension = file.getFileExtension();
                displayName = file.getFileName();
            }
            // shown as "name.extension"
            displayName = displayName + "." + extension;
        }

        if (flagNot2 != 0L) {
            DocumentIcons.setFileIcon(this.fileIcon, extension);

            TextBindingAdapters.setText(this.fileNameText, displayName);
        }
    }
}
