/*
 * Binds the file details sheet: setFile stores a documents file and sets bit 0x1, and
 * executeBindings shows the file's icon, size and name with extension. The three buttons and two
 * plain views are mapped by id into the base class but get no bindings or listeners here. Bit 0x2
 * is set only by the constructor, so the first pass also runs, with a null file if none was set
 * yet.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.callbacks.DocumentIcons;

public class FileDetailsBinding extends DocumentsBottomSheetBinding  {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions, placed by id at slots 4 to 8 of the mapBindings
        // array.
        sViewsWithIds.put(R.id.view_shape, 4);
        sViewsWithIds.put(R.id.view_separator, 5);
        sViewsWithIds.put(R.id.button_send_file, 6);
        sViewsWithIds.put(R.id.button_download_file, 7);
        sViewsWithIds.put(R.id.button_copy_file_link, 8);
    }

    public long mDirtyFlags;

    public FileDetailsBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private FileDetailsBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (MaterialButton) bindings[8], (MaterialButton) bindings[7], (MaterialButton) bindings[6], (ImageView) bindings[1], (MaterialTextView) bindings[3], (MaterialTextView) bindings[2], (View) bindings[5], (View) bindings[4]);
        this.mDirtyFlags = -1L;
        imageFileIcon.setTag(null);
        textFileSize.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        textFileName.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x2 lies inside mask 0x3, so the first pass writes all three views.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFile(DocumentsFile file) {
        this.file = file;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DocumentsFile file = this.file;
        // A new file and the first pass take the same path; there is no separate update per view.
        long fileDirtyFlags = dirtyFlags & 0x3L;
        String fileName = null;
        String fileExtension = null;
        String fileSize;
        String fullFileName;

        if (fileDirtyFlags != 0L) {
            if (file != null) {
                fileExtension = file.getFileExtension();
                fileSize = file.getFileSize();
                fileName = file.getFileName();
            } else {
                // With no file the extension and name also stay null.
                fileSize = null;
            }

            // file name followed by "." and the extension
            fullFileName = ((fileName) + (".")) + (fileExtension);
        } else {
            fullFileName = null;
            fileSize = null;
        }
        if (fileDirtyFlags != 0L) {
            // The extension, possibly null, is handed to DocumentIcons.setFileIcon for the icon
            // view.
            DocumentIcons.setFileIcon(this.imageFileIcon, fileExtension);
            TextViewBindingAdapter.setText(this.textFileSize, fileSize);
            TextViewBindingAdapter.setText(this.textFileName, fullFileName);
        }
    }
}
