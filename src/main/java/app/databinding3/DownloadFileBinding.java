/*
 * Holds the views of the dialog shown while a file downloads and routes its one variable, id 9, to
 * the abstract setFile. The static inflate method builds the dialog view with no parent and
 * unattached, using the default component, for a caller to place itself.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

/**
 * Base of the binding of layout documents_download_dialog_fragment (a file being downloaded): file
 * (BR id 9).
 */
public abstract class DownloadFileBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton closeButton;
    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView fileNameText;

    /**
     * Null until a subclass's setFile stores a value; no getter reads it here.
     */
    @Nullable
    protected DocumentsFile file;

    /**
     * Views are stored as given, in the order close button, icon, progress bar, file name.
     */
    protected DownloadFileBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            MaterialButton closeButton, ImageView fileIcon, ProgressBar progressBar, TextView fileNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.fileIcon = fileIcon;
        this.progressBar = progressBar;
        this.fileNameText = fileNameText;
    }

    public abstract void setFile(@Nullable DocumentsFile file);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 9 is handled; other ids return false and leave file unchanged.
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
    public static DownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root gets no layout params from a parent
        // and is returned unattached.
        return ViewDataBinding.<DownloadFileBinding>inflateInternal(inflater, R.layout.documents_download_dialog_fragment,
                (ViewGroup) null, false, DataBindingUtil.getDefaultComponent());
    }
}
