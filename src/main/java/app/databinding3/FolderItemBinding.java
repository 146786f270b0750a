/*
 * Binds a folder row: the name, a divider, and an item count button whose text is singular or
 * plural and which is hidden for folders that are neither child entries nor root directories.
 * Dirty bits 1 (folder), 2 (view model) and 4 (first bind) come from the setters and constructor.
 * Inside executeBindings, extra local bits 8 to 256 record intermediate choices, so the root flag
 * is read only for non-child folders and only the needed count string is loaded. Tapping the row
 * calls onClick, which posts the folder's id to the view model's selectedFolderId when the folder
 * can be opened.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callbacks.StaffViewModel;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.branelor.app.documents.provider.domain.models.DocumentItem;
import com.branelor.app.documents.provider.domain.models.DocumentsFolder;
import app.binding.util.BindingAdapters;
import adapters.TextBindingAdapters;
import app.listeners.BindingClickListener;

public class FolderItemBinding extends DocumentsFolderItemBinding implements BindingClickListener.Listener {

    /**
     * The icon and action button carry no bound values and are found by id into slots 4 and 5.
     */
    public static final SparseIntArray viewIdIndices;
    public final View.OnClickListener clickListener;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    static {
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(R.id.img_folder_icon, 4);
        viewIdIndices.put(R.id.btn_action, 5);
    }

    public FolderItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIdIndices));
    }

    private FolderItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (MaterialButton) bindings[5]
                , (AppCompatImageView) bindings[4]
                , (MaterialTextView) bindings[3]
                , (MaterialTextView) bindings[2]
                , (View) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemCountButton.setTag(null);
        this.folderNameText.setTag(null);
        this.visibilityView.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // listener
        this.clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Bit 4 marks the first bind and is the only bit that attaches the row click listener.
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
    public void setFolder(DocumentsFolder folder) {

        this.folder = folder;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(10);

        this.requestRebind();
    }

    @Override
    public void setViewModel(StaffViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Bit 2 is never tested in executeBindings; the view model is only read on a tap.
        this.notifyPropertyChanged(34);

        this.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {

        boolean openable;
        boolean hasViewModel = false;

        DocumentItem folder = this.folder;
        StaffViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            hasViewModel = true;
        }

        if (hasViewModel) {
            // only child entries and root directories can be opened
            if (folder.getChildFile() || folder.getRootDirectory()) {
                openable = true;
            } else {
                openable = false;
            }

            if (openable) {
                // postValue hands the id to the LiveData without requiring the main thread;
                // observers receive it on the main thread.
                viewModel.selectedFolderId.postValue(folder.getId());
            }
        }
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DocumentsFolder folder = this.folder;
        // Mask 5 means the folder changed or this is the first bind.
        long folderDirty = dirtyFlags & 5L;
        int itemCount = 0;
        String folderName = null;
        boolean plural = false;
        boolean dividerVisible = false;
        boolean childFile = false;
        boolean showItemCount = true;

        if (folderDirty != 0L) {
            if (folder != null) {
                folderName = folder.name;
                itemCount = folder.itemCount;
                childFile = folder.getChildFile();
            }

            // Bit 16 marks a child folder and bit 8 a non-child one; only bit 8 leads to reading
            // getRootDirectory below.
            if (folderDirty != 0L) {
                if (childFile) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // Any count other than exactly 1, including 0, uses the plural string: 0 gives the
            // plural text and 1 the singular one.
            if (1 != itemCount) {
                plural = true;
            }

            dividerVisible = !childFile;

            // bit 256 selects the plural item count text, bit 128 the singular one
            if ((dirtyFlags & 5L) != 0L) {
                if (plural) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
        }

        boolean rootDirectory = false;
        if ((dirtyFlags & 8L) != 0L) {
            if (folder != null) {
                rootDirectory = folder.getRootDirectory();
            }
        }

        String pluralText = null;
        if ((dirtyFlags & 256L) != 0L) {
            // The count is passed as the format argument of the string resource.
            pluralText = this.itemCountButton.getResources().getString(R.string.folder_number_items, Integer.valueOf(itemCount));
        }

        String itemCountText = null;
        if ((dirtyFlags & 128L) != 0L) {
            itemCountText = this.itemCountButton.getResources().getString(R.string.folder_number_item, Integer.valueOf(itemCount));
        }

        long bindFlags = dirtyFlags & 5L;
        int visibility;
        if (bindFlags != 0L) {
            if (!childFile) {
                // Child folders always show the count; other folders show it only when they are
                // root directories. For example, a non-child, non-root folder with 3 items gets
                // the plural text but visibility GONE.
                showItemCount = rootDirectory;
            }

            if (plural) {
                itemCountText = pluralText;
            }

            if (bindFlags != 0L) {
                if (showItemCount) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            visibility = !showItemCount ? View.GONE : View.VISIBLE;
        } else {
            visibility = View.VISIBLE;
            itemCountText = null;
        }

        if ((dirtyFlags & 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 5L) != 0L) {
            TextBindingAdapters.setText(this.itemCountButton, itemCountText);
            // GONE also removes the button's space from the layout.
            this.itemCountButton.setVisibility(visibility);

            TextBindingAdapters.setText(this.folderNameText, folderName);
            // The divider is visible for non-child folders, and also for a null folder, since
            // childFile then stays false.
            BindingAdapters.setVisibleIf(this.visibilityView, dividerVisible);
        }
    }
}
