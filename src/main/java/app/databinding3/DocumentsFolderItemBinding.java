/*
 * Holds the views of one folder row and routes two variables: id 10 to setFolder and id 34 to
 * setViewModel, both abstract. The row takes a DocumentsFolder instead of a file, so its variable
 * id is 10 rather than the file row's 9, while the view model keeps id 34.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.app.documents.provider.domain.models.DocumentsFolder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.callbacks.StaffViewModel;

/**
 * Base of the binding of layout documents_folder_item (a folder row): folder (BR id 10) and
 * viewModel (BR id 34).
 */
public abstract class DocumentsFolderItemBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton itemCountButton;
    @NonNull
    public final AppCompatImageView folderIcon;
    @NonNull
    public final MaterialTextView folderNameText;
    @NonNull
    public final View visibilityView;

    /**
     * Null until a subclass's setFolder stores a value; there is no getter in this class.
     */
    @Nullable
    protected DocumentsFolder folder;
    @Nullable
    protected StaffViewModel viewModel;

    /**
     * Arguments come in a fixed order, and a subclass must match it. The two text views share a
     * type, so passing them swapped would compile but bind the wrong view.
     */
    protected DocumentsFolderItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            MaterialButton itemCountButton, AppCompatImageView folderIcon, MaterialTextView unboundText,
            MaterialTextView folderNameText, View visibilityView) {
        // unboundText: a text of the row that no expression binds; the layout has none.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemCountButton = itemCountButton;
        this.folderIcon = folderIcon;
        this.folderNameText = folderNameText;
        this.visibilityView = visibilityView;
    }

    public abstract void setFolder(@Nullable DocumentsFolder folder);

    public abstract void setViewModel(@Nullable StaffViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for ids 10 and 34 after passing the value on; any other id returns false
        // and nothing changes.
        if (10 == variableId) {
            setFolder((DocumentsFolder) variable);
        } else if (34 == variableId) {
            setViewModel((StaffViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; this base keeps no dirty flags.
        requestRebind();
    }
}
