/*
 * Holds the views of one file row and routes two variables: id 9 to setFile and id 34 to
 * setViewModel, both implemented by a subclass. Both fields start null and have no getters here.
 * invalidateAll only schedules a rebind.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.callbacks.StaffViewModel;

/**
 * Base of the binding of layout documents_file_item (a file row): file (BR id 9) and viewModel
 * (BR id 34).
 */
public abstract class DocumentsFileItemBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton shareButton;
    @NonNull
    public final AppCompatImageView fileIcon;
    @NonNull
    public final MaterialTextView fileSizeText;
    @NonNull
    public final MaterialTextView nameText;
    @NonNull
    public final View dividerView;

    @Nullable
    protected DocumentsFile file;
    /**
     * The same StaffViewModel type is bound under the same id 34 by the folder row and the
     * documents screen, so one view model can serve all three layouts.
     */
    @Nullable
    protected StaffViewModel viewModel;

    /**
     * Views are stored in the order share button, icon, size text, name text, divider. A subclass
     * must keep that order, since the two texts share a type.
     */
    protected DocumentsFileItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            MaterialButton shareButton, AppCompatImageView fileIcon, MaterialTextView fileSizeText,
            MaterialTextView nameText, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareButton = shareButton;
        this.fileIcon = fileIcon;
        this.fileSizeText = fileSizeText;
        this.nameText = nameText;
        this.dividerView = dividerView;
    }

    public abstract void setFile(@Nullable DocumentsFile file);

    public abstract void setViewModel(@Nullable StaffViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (9 == variableId) {
            // Returns true for ids 9 and 34 after passing the value on; any other id returns
            // false, and a value of the wrong type fails at the cast.
            setFile((DocumentsFile) variable);
        } else if (34 == variableId) {
            setViewModel((StaffViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; this base keeps no flags.
        requestRebind();
    }
}
