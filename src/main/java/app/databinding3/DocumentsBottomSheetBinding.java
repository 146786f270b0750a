/*
 * Holds the views of a file's bottom sheet and routes its one variable, id 9, to the abstract
 * setFile that a subclass implements. The file field is protected, has no getter here and is never
 * assigned in this class. The static inflate method always builds the sheet with no parent and
 * unattached, so whoever shows the sheet adds the root view itself.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base of the binding of layout documents_interaction_dialog (a file's sheet): file (BR id 9).
 * Its buttons: shareButton is button_send_file, downloadButton button_download_file and
 * openButton button_copy_file_link.
 */
public abstract class DocumentsBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton openButton;
    @NonNull
    public final MaterialButton downloadButton;
    @NonNull
    public final MaterialButton shareButton;
    @NonNull
    public final ImageView imageFileIcon;
    @NonNull
    public final MaterialTextView textFileSize;
    @NonNull
    public final MaterialTextView textFileName;
    @NonNull
    public final View viewSeparator;
    @NonNull
    public final View viewShape;

    /**
     * Null until a subclass's setFile stores a value.
     */
    @Nullable
    protected DocumentsFile file;

    /**
     * Views arrive in the order open, download, share, icon, size, name, separator, shape. A
     * subclass must pass them in that order, since the three buttons share a type and a swap would
     * compile.
     */
    protected DocumentsBottomSheetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            MaterialButton openButton, MaterialButton downloadButton, MaterialButton shareButton, ImageView imageFileIcon,
            MaterialTextView textFileSize, MaterialTextView textFileName, View viewSeparator, View viewShape) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openButton = openButton;
        this.downloadButton = downloadButton;
        this.shareButton = shareButton;
        this.imageFileIcon = imageFileIcon;
        this.textFileSize = textFileSize;
        this.textFileName = textFileName;
        this.viewSeparator = viewSeparator;
        this.viewShape = viewShape;
    }

    public abstract void setFile(@Nullable DocumentsFile file);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 9 is handled; any other id returns false and leaves file unchanged.
        if (9 == variableId) {
            setFile((DocumentsFile) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; this base keeps no flags of its own.
        requestRebind();
    }

    @NonNull
    public static DocumentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false for attachToRoot, so the view gets no layout params from
        // a parent; the default component is used.
        return ViewDataBinding.<DocumentsBottomSheetBinding>inflateInternal(inflater, R.layout.documents_interaction_dialog,
                (ViewGroup) null, false, DataBindingUtil.getDefaultComponent());
    }
}
