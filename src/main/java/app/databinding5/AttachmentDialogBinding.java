/*
 * Holds the attachment sheet's views in two ways within one constructor. Eight typed, non-null
 * views are handed in by a subclass, and thirteen more are looked up by id on the root. The
 * looked-up fields carry no non-null mark, because findViewById returns null when an id is absent
 * from the layout. The view model is the only bound value, set through the abstract setter or
 * through setVariable. inflate creates the sheet detached, with no parent and the default binding
 * component.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.attachments.ui.AttachmentsViewModel;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

/**
 * Base of the binding of layout attachment_dialog_fragment (the attachment picker sheet):
 * viewModel (BR id 34). The sheet's other views are found by id.
 */
public abstract class AttachmentDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton addCameraButton;
    @NonNull
    public final MaterialButton addDriveLinkButton;
    @NonNull
    public final MaterialButton addLinkButton;
    @NonNull
    public final MaterialButton browseButton;
    @NonNull
    public final MaterialButton createDocButton;
    @NonNull
    public final MaterialButton googleDocsButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tvTitle;
    public final View clearButton;
    public final View chooserBackground;
    public final View camera;
    public final View video;
    public final View gallery;
    public final View documents;
    /**
     * This field is typed as ProgressBar, and findViewById's generic return is cast to it. A view
     * of another class under linear_progress_indicator would therefore throw ClassCastException
     * when the constructor runs.
     */
    public final ProgressBar LinearProgressIndicator;
    public final View emptyDocuments;
    public final View emptyImages;
    public final View emptyLinks;
    public final View photoSection;
    public final View tvErrorText;
    public final View bottomBar;

    /**
     * Unlike the other bindings here, this field has no m prefix. getViewModel returns it exactly
     * as stored.
     */
    @Nullable
    protected AttachmentsViewModel viewModel;

    protected AttachmentDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MaterialButton addCameraButton, MaterialButton addDriveLinkButton, MaterialButton addLinkButton, MaterialButton browseButton, MaterialButton createDocButton, MaterialButton googleDocsButton, TextView titleText, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCameraButton = addCameraButton;
        this.addDriveLinkButton = addDriveLinkButton;
        this.addLinkButton = addLinkButton;
        this.browseButton = browseButton;
        this.createDocButton = createDocButton;
        this.googleDocsButton = googleDocsButton;
        this.titleText = titleText;
        this.tvTitle = tvTitle;
        // These lookups run after super, so _root is already the inflated layout. Each field stays
        // null if its id is missing, so callers must check before use.
        this.clearButton = _root.findViewById(R.id.clear_button);
        this.chooserBackground = _root.findViewById(R.id.chooser_background);
        this.camera = _root.findViewById(R.id.camera);
        this.video = _root.findViewById(R.id.video);
        this.gallery = _root.findViewById(R.id.gallery);
        this.documents = _root.findViewById(R.id.documents);
        this.LinearProgressIndicator = _root.findViewById(R.id.linear_progress_indicator);
        this.emptyDocuments = _root.findViewById(R.id.empty_documents);
        this.emptyImages = _root.findViewById(R.id.empty_images);
        this.emptyLinks = _root.findViewById(R.id.empty_links);
        this.photoSection = _root.findViewById(R.id.photo_section);
        this.tvErrorText = _root.findViewById(R.id.tv_error_text);
        this.bottomBar = _root.findViewById(R.id.bottom_bar);
    }

    public abstract void setViewModel(@Nullable AttachmentsViewModel viewModel);

    @Nullable
    public AttachmentsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel((AttachmentsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static AttachmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null and attachToRoot is false, so the root's layout_ attributes are not
        // resolved against any container. Whoever shows the view must place it.
        return ViewDataBinding.<AttachmentDialogBinding>inflateInternal(inflater, R.layout.attachment_dialog_fragment, null,
                false, DataBindingUtil.getDefaultComponent());
    }
}
