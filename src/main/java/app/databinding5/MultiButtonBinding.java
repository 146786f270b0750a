/*
 * Binds the attachment options dialog to an AttachmentsViewModel: five LiveData values drive the
 * visibility of six buttons and the title text. Each LiveData has a local id 0–4 and a dirty bit
 * 1, 2, 4, 8 or 16; setting the view model sets bit 32 and the constructor sets bit 64 for the
 * first pass. When a registered LiveData changes, onFieldChange sets its bit; executeBindings then
 * copies and clears all bits under the lock, re-reads and re-registers only the values whose own
 * bit, 32 or 64 is set, and pushes them into the views.
 */
package app.databinding5;

import app.binding.util.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.attachments.ui.AttachmentsViewModel;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

import adapters.TextBindingAdapters;

public class MultiButtonBinding extends AttachmentDialogBinding {

    /**
     * Only the title text is found by id, at slot 8; the other slots come from binding tags in the
     * layout.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.tv_title, 8);
    }

    public MultiButtonBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, viewIndexes));
    }

    private MultiButtonBinding(DataBindingComponent dataBindingComponent, View view, Object[] map) {
        // The 5 reserves local field slots for the LiveData registrations with ids 0–4, matching
        // the cases in onFieldChange.
        super(dataBindingComponent, view, 5, (MaterialButton) map[4], (MaterialButton) map[5], (MaterialButton) map[6], (MaterialButton) map[7], (MaterialButton) map[2], (MaterialButton) map[3], (TextView) map[1], (TextView) map[8]);
        this.addDriveLinkButton.setTag(null);
        this.addCameraButton.setTag(null);
        this.createDocButton.setTag(null);
        this.googleDocsButton.setTag(null);
        this.addLinkButton.setTag(null);
        this.browseButton.setTag(null);
        ((ConstraintLayout) map[0]).setTag(null);
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // bit 64 requests the first full binding
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // i is the local id passed to updateLiveDataRegistration, so each case matches one view
        // model LiveData and its dirty bit.
        switch (i) {
            case 0:
                return onChangeViewModelCameraHidden((LiveData) obj, i2);
            case 1:
                return onChangeViewModelShowBrowseOption((LiveData) obj, i2);
            case 2:
                return onChangeViewModelTitle((LiveData) obj, i2);
            case 3:
                return onChangeViewModelShowGoogleDocsOption((LiveData) obj, i2);
            case 4:
                return onChangeViewModelLinkOptionsHidden((LiveData) obj, i2);
        }
        return false;
    }

    private boolean onChangeViewModelCameraHidden(LiveData<Boolean> liveData, int i) {
        // Only a change id of 0 sets the bit and returns true; any other id is ignored and returns
        // false.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags = (long) (this.dirtyFlags | 1);
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowBrowseOption(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags = (long) (this.dirtyFlags | 2);
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(LiveData<String> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags = (long) (this.dirtyFlags | 4);
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowGoogleDocsOption(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags = (long) (this.dirtyFlags | 8);
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLinkOptionsHidden(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags = (long) (this.dirtyFlags | 16);
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AttachmentsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 is part of every value mask in executeBindings, so a new view model re-reads
            // and re-registers all five LiveData.
            this.dirtyFlags = (long) (this.dirtyFlags | 32);
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        // Flags are copied and cleared under the lock, so a change arriving during the pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AttachmentsViewModel viewModel = this.viewModel;
        boolean showCameraOption;
        Boolean showBrowseOption;
        boolean showLinkOptions;
        String title;
        Boolean showGoogleDocsOption;
        // 127 is bits 1–64 together; each value mask below is its own bit plus 32 and 64, e.g. 97
        // = 64 + 32 + 1 for cameraHidden.
        if ((j & 127) != 0) {
            if ((j & 97) != 0) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    liveData = viewModel.cameraHidden;
                } else {
                    liveData = null;
                }
                // Registers the LiveData under id 0 so its changes reach onFieldChange case 0; a
                // null value drops the previous registration.
                updateLiveDataRegistration(0, liveData);
                // safeUnbox turns a null value into false, so with no view model or no value yet
                // the camera button counts as shown.
                showCameraOption = !ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                showCameraOption = false;
            }
            if ((j & 98) != 0) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    liveData = viewModel.showBrowseOption;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    showBrowseOption = liveData.getValue();
                } else {
                    showBrowseOption = null;
                }
            } else {
                showBrowseOption = null;
            }
            if ((j & 100) != 0) {
                LiveData<String> liveData;
                if (viewModel != null) {
                    liveData = viewModel.title;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    title = liveData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((j & 104) != 0) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    liveData = viewModel.showGoogleDocsOption;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                if (liveData != null) {
                    showGoogleDocsOption = liveData.getValue();
                } else {
                    showGoogleDocsOption = null;
                }
            } else {
                showGoogleDocsOption = null;
            }
            if ((j & 112) != 0) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    liveData = viewModel.linkOptionsHidden;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                // As with the camera flag, a hidden value of null or false makes the link options
                // count as shown.
                showLinkOptions = !ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                showLinkOptions = false;
            }
        } else {
            // Reached only when no bit is set; every apply step below is then skipped too, since
            // each of its masks lies within 127.
            showCameraOption = false;
            title = null;
            showBrowseOption = null;
            showGoogleDocsOption = null;
            showLinkOptions = false;
        }
        // One flag drives both link buttons, so they show or hide together.
        if ((j & 112) != 0) {
            BindingAdapters.setVisibleIf(this.addDriveLinkButton, showLinkOptions);
            BindingAdapters.setVisibleIf(this.addLinkButton, showLinkOptions);
        }
        if ((j & 97) != 0) {
            BindingAdapters.setVisibleIf(this.addCameraButton, showCameraOption);
        }
        // The Google Docs flag likewise drives both the create-doc and Google Docs buttons.
        if ((104 & j) != 0) {
            BindingAdapters.setVisibleIf(this.createDocButton, showGoogleDocsOption);
            BindingAdapters.setVisibleIf(this.googleDocsButton, showGoogleDocsOption);
        }
        if ((98 & j) != 0) {
            BindingAdapters.setVisibleIf(this.browseButton, showBrowseOption);
        }
        // Example: a title change alone gives j = 4, and 4 & 100 is nonzero while 4 & 97, 98, 104
        // and 112 are all zero, so only the title text is updated.
        if ((j & 100) != 0) {
            TextBindingAdapters.setText(this.titleText, title);
        }
    }
}
