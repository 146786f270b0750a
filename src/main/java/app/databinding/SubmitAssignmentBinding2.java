/*
 * Binds a submit-assignment screen's views to a SubmitAssignmentViewModel and sends the screen's
 * clicks and text edits back to it. Ten observable slots, the view model itself and nine of its
 * LiveData fields, each own one bit of mDirtyFlags. A change sets that bit, and executeBindings
 * takes and clears the bits, recomputes only the values whose masks overlap them, and pushes those
 * values to the views. Bit 0x400 is the full-bind bit set by the constructor; the pass it triggers
 * evaluates every section and is the one that attaches the click listeners and the two text
 * watchers. Each click carries a small integer id into onClick, which calls the view model to go
 * back, open the attachment picker, send a comment, submit the form or open the submission.
 */
package app.databinding;

import app.binding.util.BindingAdapters;
import app.binding.util.Event;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.BooleanUtilsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import app.assignment.SubmitAssignmentViewModel;
import viewmodel.SubmitCommentCoroutine;
import app.assignment.SubmitFormCoroutineKt;

import com.branelor.app.submit_assignment.AssignmentUI;
import com.branelor.app.submit_assignment.SubmissionStatus;
import com.branelor.app.submit_assignment.SubmissionUI;
import com.branelor.app.submit_assignment.TeacherUI;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.core_ui.customviews.WaitProgress;
import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.listeners.BindingClickListener;

import status.GradeStatus;

import app.attachments.ui.AttachmentViews;

import adapters.TextBindingAdapters;

import kotlinx.coroutines.BuildersKt;

import app.attachments.model.Attachment2;

import java.util.Collection;
import java.util.List;

/**
 * Acts both as the binding and as the click target for every BindingClickListener it creates, so
 * each click listener in the layout ends in onClick below.
 */
public class SubmitAssignmentBinding2 extends SubmitAssignmentBinding implements BindingClickListener.Listener {
    /**
     * Maps views that have no bound expressions to fixed slots 25 to 35 of the bindings array, so
     * mapBindings stores them where the constructor's casts expect them.
     */
    public static final SparseIntArray sViewIdsToKeys = new SparseIntArray();
    /**
     * Two-way path for the comment field: copies the EditText's current text into
     * viewModel.commentText. It does nothing when no view model is set or its commentText is null,
     * so edits made before setViewModel are not stored anywhere.
     */
    public InverseBindingListener commentWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextBindingAdapters.getText(SubmitAssignmentBinding2.this.commentInput);
            SubmitAssignmentViewModel viewModel = SubmitAssignmentBinding2.this.mViewModel;
            // Writing here makes commentText emit, which sets dirty bit 32 and later pushes the
            // same text back into commentInput.
            if (viewModel != null) {
                MutableLiveData<String> commentText = viewModel.commentText;
                if (commentText != null) {
                    commentText.setValue(text);
                }
            }
        }
    };
    /**
     * Same two-way path as commentWatcher, but from responseInput into viewModel.responseText.
     */
    public InverseBindingListener responseWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextBindingAdapters.getText(SubmitAssignmentBinding2.this.responseInput);
            SubmitAssignmentViewModel viewModel = SubmitAssignmentBinding2.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> responseText = viewModel.responseText;
                if (responseText != null) {
                    responseText.setValue(text);
                }
            }
        }
    };
    /**
     * Bit set of pending changes, guarded by synchronized(this). Bits 0 to 9 match the local field
     * ids in onFieldChange, 0x400 requests a full bind, and executeBindings adds bits 0x800 to
     * 0x4000 to its local copy as branch markers.
     */
    public long mDirtyFlags;
    public final MaterialCardView mboundView13;
    public final MaterialCardView mboundView15;
    public final LinearLayout mboundView21;
    /**
     * Click listeners whose numbers select a branch of onClick: 1 toolbar navigation, 2 submission
     * card, 3 attach label, 4 attach icon, 5 send button, 6 cancel, 7 submit.
     */
    public final View.OnClickListener mCallback10;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback9;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback2;

    static {
        sViewIdsToKeys.put(R.id.appBarLayout, 25);
        sViewIdsToKeys.put(R.id.cv_assignment_details, 26);
        sViewIdsToKeys.put(R.id.barrier1, 27);
        sViewIdsToKeys.put(R.id.iv_clock, 28);
        sViewIdsToKeys.put(R.id.tv_your_submission_label, 29);
        sViewIdsToKeys.put(R.id.tv_submission_response_label, 30);
        sViewIdsToKeys.put(R.id.til_submission_response, 31);
        sViewIdsToKeys.put(R.id.rv_attachments, 32);
        sViewIdsToKeys.put(R.id.b_add_attach, 33);
        sViewIdsToKeys.put(R.id.tv_submission_history_label, 34);
        sViewIdsToKeys.put(R.id.iv_submission_dropdown_arrow, 35);
    }

    public SubmitAssignmentBinding2(DataBindingComponent bindingComponent, View view) {
        // Collects all 36 views into one array first; the private constructor then casts each slot
        // to its view type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 36, null, sViewIdsToKeys));
    }

    private SubmitAssignmentBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 10 passed to the superclass is the number of observable slots, which matches cases 0
        // to 9 in onFieldChange; the other arguments are casts of the array slots into the
        // superclass's view fields.
        super(bindingComponent, view, 10, (AppBarLayout) bindings[25], (ExpandableAttachmentList) bindings[8], (MaterialButton) bindings[33], (MaterialButton) bindings[22], (MaterialButton) bindings[23], (Chip) bindings[7], (MaterialButton) bindings[20], (Barrier) bindings[27], (MaterialCardView) bindings[26], (TextInputEditText) bindings[19], (TextInputEditText) bindings[14], (ImageView) bindings[2], (ImageView) bindings[28], (ImageView) bindings[17], (ImageView) bindings[10], (ImageView) bindings[35], (WaitProgress) bindings[24], (RecyclerView) bindings[32], (TextInputLayout) bindings[18], (TextInputLayout) bindings[31], (MaterialToolbar) bindings[1], (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[16], (ExpandableTextView) bindings[6], (TextView) bindings[34], (MaterialTextView) bindings[30], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[12], (MaterialTextView) bindings[29], (TextView) bindings[11]);
        // Every bit is set while the views are being wired; below it is replaced by the single
        // full-bind bit before the first rebind is requested.
        this.mDirtyFlags = -1L;
        // Clears the tags the layout used so mapBindings could find these views, leaving them free
        // for other use.
        this.attachmentList.setTag(null);
        this.cancelButton.setTag(null);
        this.submitButton.setTag(null);
        this.statusChip.setTag(null);
        this.sendButton.setTag(null);
        this.commentInput.setTag(null);
        this.responseInput.setTag(null);
        this.avatarImage.setTag(null);
        this.attachIcon.setTag(null);
        this.fileRequiredIcon.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        MaterialCardView editCard = (MaterialCardView) bindings[13];
        this.mboundView13 = editCard;
        editCard.setTag(null);
        MaterialCardView submissionCard = (MaterialCardView) bindings[15];
        this.mboundView15 = submissionCard;
        submissionCard.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[21];
        this.mboundView21 = linearLayout;
        linearLayout.setTag(null);
        this.loadingView.setTag(null);
        this.commentInputLayout.setTag(null);
        this.toolbar.setTag(null);
        this.createdDateText.setTag(null);
        this.dueDateText.setTag(null);
        this.attachLabel.setTag(null);
        this.instructionsText.setTag(null);
        this.teacherNameText.setTag(null);
        this.titleText.setTag(null);
        this.turnedInDateText.setTag(null);
        this.fileRequiredText.setTag(null);
        // Stores this binding on the root view so the view can later be mapped back to its
        // binding.
        view.setTag(R.id.dataBinding, this);
        // The numbers do not follow the field names: mCallback10 carries id 2 and mCallback6
        // carries id 1, so check the number, not the name, when matching a listener to an onClick
        // branch.
        this.mCallback10 = new BindingClickListener(this, 2);
        this.mCallback6 = new BindingClickListener(this, 1);
        this.mCallback8 = new BindingClickListener(this, 7);
        this.mCallback7 = new BindingClickListener(this, 6);
        this.mCallback9 = new BindingClickListener(this, 5);
        this.mCallback3 = new BindingClickListener(this, 4);
        this.mCallback2 = new BindingClickListener(this, 3);
        // Only 0x400 is left set, so the first executeBindings evaluates every section, because
        // every mask below includes 0x400, and attaches listeners once.
        synchronized (this) {
            this.mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                boolean onChangeViewModelResponseText = onChangeViewModelResponseText((MutableLiveData<String>) object, fieldId);
                return onChangeViewModelResponseText;
            case 1:
                boolean onChangeViewModelCommentsVisible = onChangeViewModelCommentsVisible((LiveData<Boolean>) object, fieldId);
                return onChangeViewModelCommentsVisible;
            case 2:
                boolean onChangeViewModelSubmissionStatus = onChangeViewModelSubmissionStatus((LiveData<SubmissionStatus>) object, fieldId);
                return onChangeViewModelSubmissionStatus;
            case 3:
                boolean onChangeViewModelEditState = onChangeViewModelEditState((LiveData<GradeStatus>) object, fieldId);
                return onChangeViewModelEditState;
            case 4:
                boolean onChangeViewModelToolbarTitle = onChangeViewModelToolbarTitle((LiveData<String>) object, fieldId);
                return onChangeViewModelToolbarTitle;
            case 5:
                boolean onChangeViewModelCommentText = onChangeViewModelCommentText((MutableLiveData<String>) object, fieldId);
                return onChangeViewModelCommentText;
            case 6:
                boolean onChangeViewModelLoadingVisible = onChangeViewModelLoadingVisible((LiveData<Boolean>) object, fieldId);
                return onChangeViewModelLoadingVisible;
            case 7:
                boolean onChangeViewModelAssignment = onChangeViewModelAssignment((LiveData<AssignmentUI>) object, fieldId);
                return onChangeViewModelAssignment;
            // Slot 8 is the view model object itself; its bit 256 is also part of every section
            // mask, so a new view model refreshes everything.
            case 8:
                boolean onChangeViewModel = onChangeViewModel((SubmitAssignmentViewModel) object, fieldId);
                return onChangeViewModel;
            case 9:
                boolean onChangeViewModelInputsDisabled = onChangeViewModelInputsDisabled((LiveData<Boolean>) object, fieldId);
                return onChangeViewModelInputsDisabled;
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(SubmitAssignmentViewModel submitAssignmentViewModel) {
        this.mViewModel = submitAssignmentViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes the bits and clears them under the lock; changes that arrive while binding runs
        // set fresh bits and cause another pass, not a lost update.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SubmitAssignmentViewModel viewModel = this.mViewModel;
        boolean fileRequired;
        boolean turnedIn;
        boolean instructionsVisible;
        boolean attachmentsVisible;
        boolean notReviewed;
        boolean inputsEnabled;
        boolean statusVisible;
        String instructions;
        String formattedDueDate;
        String title;
        String formattedCreateDate;
        String formattedTurnedInDate;
        int statusColor;
        boolean editVisible;
        String fullName;
        String statusText;
        String responseText;
        String avatarUrl;
        List<Attachment2> attachments;
        Boolean loadingVisible;
        String toolbarTitle;
        String commentText;
        Boolean commentsVisible;
        // 0x7ff covers bits 0 to 10. When none is set, every value falls to its default in the
        // final else branch and only later marker checks can run.
        if ((0x7ffL & dirtyFlags) != 0L) {
            // Each mask is the slot's own bit plus 0x100 for a view model change and 0x400 for the
            // full bind. For example, 0x501 is 0x400, 0x100 and 0x1 for responseText.
            if ((dirtyFlags & 0x501L) != 0L) {
                MutableLiveData<String> responseTextData;
                if (viewModel != null) {
                    responseTextData = viewModel.responseText;
                } else {
                    responseTextData = null;
                }
                // Re-registers slot 0 on the current LiveData, so a view model swap stops updates
                // from the old field. A null LiveData leaves the slot with nothing to observe.
                updateLiveDataRegistration(0, responseTextData);
                if (responseTextData != null) {
                    responseText = responseTextData.getValue();
                } else {
                    responseText = null;
                }
            } else {
                responseText = null;
            }
            if ((dirtyFlags & 0x502L) != 0L) {
                LiveData<Boolean> commentsVisibleData;
                if (viewModel != null) {
                    commentsVisibleData = viewModel.commentsVisible;
                } else {
                    commentsVisibleData = null;
                }
                updateLiveDataRegistration(1, commentsVisibleData);
                if (commentsVisibleData != null) {
                    commentsVisible = commentsVisibleData.getValue();
                } else {
                    commentsVisible = null;
                }
            } else {
                commentsVisible = null;
            }
            // Kept in a local so the same mask can be tested again below when marking which status
            // branch ran.
            long statusFlags = dirtyFlags & 0x504L;
            if (statusFlags != 0L) {
                LiveData<SubmissionStatus> statusData;
                if (viewModel != null) {
                    statusData = viewModel.submissionStatus;
                } else {
                    statusData = null;
                }
                updateLiveDataRegistration(2, statusData);
                SubmissionStatus status;
                if (statusData != null) {
                    status = statusData.getValue();
                } else {
                    status = null;
                }
                // A null status is not Pending, so with no status the chip is shown with empty
                // text and the error color.
                statusVisible = status != SubmissionStatus.Pending;
                boolean statusReviewed = status == SubmissionStatus.Reviewed;
                // Records which colour branch was taken as bit 0x4000 (Reviewed) or 0x2000 (any
                // other status) in the local flags.
                if (statusFlags != 0L) {
                    dirtyFlags |= statusReviewed ? 16384L : 8192L;
                }
                statusText = status != null ? status.toString() : null;
                Chip chip;
                int colorRes;
                // Reviewed gets teal60; every other value, null included, gets colorError. The
                // resource id is turned into a color value using the chip's context.
                if (statusReviewed) {
                    chip = this.statusChip;
                    colorRes = R.color.teal60;
                } else {
                    chip = this.statusChip;
                    colorRes = R.color.colorError;
                }
                statusColor = ViewDataBinding.getColorFromResource(chip, colorRes);
            } else {
                statusColor = 0;
                statusText = null;
                statusVisible = false;
            }
            if ((dirtyFlags & 0x508L) != 0L) {
                LiveData<GradeStatus> editStateData;
                if (viewModel != null) {
                    editStateData = viewModel.editState;
                } else {
                    editStateData = null;
                }
                updateLiveDataRegistration(3, editStateData);
                GradeStatus editState;
                if (editStateData != null) {
                    editState = editStateData.getValue();
                } else {
                    editState = null;
                }
                // A null edit state counts as unlocked, so mboundView13 and mboundView21 are shown
                // until a locked state arrives.
                editVisible = !(editState != null ? editState.isLocked() : false);
            } else {
                editVisible = false;
            }
            if ((dirtyFlags & 0x510L) != 0L) {
                LiveData<String> toolbarTitleData;
                if (viewModel != null) {
                    toolbarTitleData = viewModel.toolbarTitle;
                } else {
                    toolbarTitleData = null;
                }
                updateLiveDataRegistration(4, toolbarTitleData);
                if (toolbarTitleData != null) {
                    toolbarTitle = toolbarTitleData.getValue();
                } else {
                    toolbarTitle = null;
                }
            } else {
                toolbarTitle = null;
            }
            if ((dirtyFlags & 0x520L) != 0L) {
                MutableLiveData<String> commentTextData;
                if (viewModel != null) {
                    commentTextData = viewModel.commentText;
                } else {
                    commentTextData = null;
                }
                updateLiveDataRegistration(5, commentTextData);
                if (commentTextData != null) {
                    commentText = commentTextData.getValue();
                } else {
                    commentText = null;
                }
            } else {
                commentText = null;
            }
            if ((dirtyFlags & 0x540L) != 0L) {
                LiveData<Boolean> loadingVisibleData;
                if (viewModel != null) {
                    loadingVisibleData = viewModel.loadingVisible;
                } else {
                    loadingVisibleData = null;
                }
                updateLiveDataRegistration(6, loadingVisibleData);
                if (loadingVisibleData != null) {
                    loadingVisible = loadingVisibleData.getValue();
                } else {
                    loadingVisible = null;
                }
            } else {
                loadingVisible = null;
            }
            // The assignment mask 0x580 drives most of the screen: dates, texts, teacher,
            // attachments, submission state and the file-required markers.
            long assignmentFlags = dirtyFlags & 0x580L;
            if (assignmentFlags != 0L) {
                LiveData<AssignmentUI> assignmentData;
                if (viewModel != null) {
                    assignmentData = viewModel.assignment;
                } else {
                    assignmentData = null;
                }
                updateLiveDataRegistration(7, assignmentData);
                AssignmentUI assignment;
                if (assignmentData != null) {
                    assignment = assignmentData.getValue();
                } else {
                    assignment = null;
                }
                TeacherUI teacher;
                SubmissionUI submission;
                if (assignment != null) {
                    teacher = assignment.getTeacher();
                    instructions = assignment.getInstructions();
                    formattedDueDate = assignment.getFormattedDueDate();
                    attachments = assignment.getAttachments();
                    title = assignment.getTitle();
                    formattedCreateDate = assignment.getFormattedCreateDate();
                    fileRequired = assignment.getFileRequired();
                    submission = assignment.getSubmission();
                } else {
                    submission = null;
                    teacher = null;
                    instructions = null;
                    formattedDueDate = null;
                    attachments = null;
                    title = null;
                    formattedCreateDate = null;
                    fileRequired = false;
                }
                // Marks 0x1000 when a file is required and 0x800 otherwise. Only 0x1000 is read
                // again, when fileRequiredVisible is computed.
                if (assignmentFlags != 0L) {
                    if (fileRequired) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if (teacher != null) {
                    fullName = teacher.getFullName();
                    avatarUrl = teacher.getAvatarUrl();
                } else {
                    avatarUrl = null;
                    fullName = null;
                }
                // A null instruction string or attachment list counts as not empty, so those views
                // stay visible when the assignment supplies none.
                boolean instructionsEmpty = instructions != null ? instructions.isEmpty() : false;
                boolean attachmentsEmpty = attachments != null ? attachments.isEmpty() : false;
                boolean reviewed;
                if (submission != null) {
                    formattedTurnedInDate = submission.getFormattedTurnedInDate();
                    reviewed = submission.getReviewed();
                    turnedIn = submission.getTurnedIn();
                } else {
                    turnedIn = false;
                    formattedTurnedInDate = null;
                    reviewed = false;
                }
                // With no submission, reviewed and turnedIn stay false, so the cancel and submit
                // buttons show and the turned-in date hides.
                instructionsVisible = !instructionsEmpty;
                attachmentsVisible = !attachmentsEmpty;
                notReviewed = !reviewed;
            } else {
                turnedIn = false;
                avatarUrl = null;
                fullName = null;
                instructions = null;
                formattedDueDate = null;
                attachments = null;
                title = null;
                formattedCreateDate = null;
                fileRequired = false;
                instructionsVisible = false;
                attachmentsVisible = false;
                formattedTurnedInDate = null;
                notReviewed = false;
            }
            if ((dirtyFlags & 0x700L) != 0L) {
                LiveData<Boolean> inputsDisabledData;
                if (viewModel != null) {
                    inputsDisabledData = viewModel.inputsDisabled;
                } else {
                    inputsDisabledData = null;
                }
                updateLiveDataRegistration(9, inputsDisabledData);
                // A null value unboxes to false, so inputs are enabled when inputsDisabled is
                // missing or unset. For example, a value of TRUE gives !true, which is false, and
                // the send button and comment layout are disabled.
                inputsEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(inputsDisabledData != null ? inputsDisabledData.getValue() : null));
            } else {
                inputsEnabled = false;
            }
        } else {
            inputsEnabled = false;
            turnedIn = false;
            attachments = null;
            avatarUrl = null;
            fullName = null;
            loadingVisible = null;
            commentsVisible = null;
            commentText = null;
            responseText = null;
            editVisible = false;
            toolbarTitle = null;
            statusColor = 0;
            statusText = null;
            statusVisible = false;
            instructions = null;
            fileRequired = false;
            instructionsVisible = false;
            attachmentsVisible = false;
            notReviewed = false;
            formattedDueDate = null;
            title = null;
            formattedCreateDate = null;
            formattedTurnedInDate = null;
        }
        // The file-required icon and text show only when a file is required and nothing is turned
        // in yet. For example, fileRequired true and turnedIn false sets 0x1000 and gives !false,
        // which is true; turnedIn true gives false.
        boolean fileRequiredVisible = (dirtyFlags & 0x1000L) != 0L ? !turnedIn : false;
        long assignmentDirty = dirtyFlags & 0x580L;
        // Forces the flag off when the assignment section did not run or no file is required, so a
        // stale marker cannot show the warning.
        if (assignmentDirty == 0L || !fileRequired) {
            fileRequiredVisible = false;
        }
        // Pushes every assignment-derived value together, since all of them came from one
        // AssignmentUI read in this pass.
        if (assignmentDirty != 0L) {
            BindingAdapters.setVisible(this.attachmentList, attachmentsVisible);
            AttachmentViews.setAttachments(this.attachmentList, attachments);
            BindingAdapters.setVisible(this.cancelButton, notReviewed);
            BindingAdapters.setVisible(this.submitButton, notReviewed);
            BindingAdapters.loadAvatar(this.avatarImage, avatarUrl, fullName, null, null, null);
            BindingAdapters.setVisible(this.fileRequiredIcon, fileRequiredVisible);
            TextBindingAdapters.setText(this.createdDateText, formattedCreateDate);
            TextBindingAdapters.setText(this.dueDateText, formattedDueDate);
            BindingAdapters.setVisible(this.instructionsText, instructionsVisible);
            TextBindingAdapters.setText(this.instructionsText, instructions);
            TextBindingAdapters.setText(this.teacherNameText, fullName);
            TextBindingAdapters.setText(this.titleText, title);
            BindingAdapters.setVisible(this.turnedInDateText, turnedIn);
            TextBindingAdapters.setText(this.turnedInDateText, formattedTurnedInDate);
            BindingAdapters.setVisible(this.fileRequiredText, fileRequiredVisible);
        }
        // Runs only on the full bind, so listeners and watchers are attached once instead of on
        // every data change.
        if ((0x400L & dirtyFlags) != 0L) {
            this.cancelButton.setOnClickListener(this.mCallback7);
            this.submitButton.setOnClickListener(this.mCallback8);
            this.sendButton.setOnClickListener(this.mCallback9);
            // The watchers are passed in the last slot, so user edits flow back into the view
            // model's MutableLiveData fields.
            TextBindingAdapters.setTextListeners(this.commentInput, null, null, null, this.commentWatcher);
            TextBindingAdapters.setTextListeners(this.responseInput, null, null, null, this.responseWatcher);
            this.attachIcon.setOnClickListener(this.mCallback3);
            this.mboundView15.setOnClickListener(this.mCallback10);
            this.toolbar.setNavigationOnClickListener(this.mCallback6);
            this.attachLabel.setOnClickListener(this.mCallback2);
        }
        // Visibility, text and background color of the chip are all set from the same status read,
        // so they cannot disagree.
        if ((0x504L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible(this.statusChip, statusVisible);
            TextBindingAdapters.setText(this.statusChip, statusText);
            this.statusChip.setChipBackgroundColor(ColorStateList.valueOf(statusColor));
        }
        // The send button and the comment layout are enabled together from the single
        // inputsDisabled value.
        if ((dirtyFlags & 0x700L) != 0L) {
            this.sendButton.setEnabled(inputsEnabled);
            this.commentInputLayout.setEnabled(inputsEnabled);
        }
        // The Boolean is passed as is, and may be null when commentsVisible has no value yet.
        if ((0x502L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible(this.sendButton, commentsVisible);
            BindingAdapters.setVisible(this.commentInputLayout, commentsVisible);
        }
        // Pushes the view model's comment into the field; together with commentWatcher this keeps
        // the two in sync both ways.
        if ((dirtyFlags & 0x520L) != 0L) {
            TextBindingAdapters.setText(this.commentInput, commentText);
        }
        if ((0x501L & dirtyFlags) != 0L) {
            TextBindingAdapters.setText(this.responseInput, responseText);
        }
        // mboundView13 and mboundView21 share one visibility computed from the edit state's locked
        // flag.
        if ((dirtyFlags & 0x508L) != 0L) {
            BindingAdapters.setVisible(this.mboundView13, editVisible);
            BindingAdapters.setVisible(this.mboundView21, editVisible);
        }
        if ((dirtyFlags & 0x540L) != 0L) {
            BindingAdapters.setVisible(this.loadingView, loadingVisible);
        }
        if ((dirtyFlags & 0x510L) != 0L) {
            this.toolbar.setTitle(toolbarTitle);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        SubmitAssignmentViewModel submitAssignmentViewModel;
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    SubmitAssignmentViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        viewModel.openAttachmentPicker();
                    }
                } else if (sourceId == 4) {
                    SubmitAssignmentViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        viewModel.openAttachmentPicker();
                    }
                } else if (sourceId == 5) {
                    // Marks sending before reading the comment, then launches
                    // SubmitCommentCoroutine in the view model's scope only when the comment text
                    // is not null.
                    SubmitAssignmentViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        viewModel.sendingComment.setValue(Boolean.TRUE);
                        String comment = viewModel.commentText.getValue();
                        if (comment != null) {
                            // The coroutine runs in viewModelScope, so it is cancelled with the
                            // view model instead of living on past the screen.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitCommentCoroutine(viewModel, comment, null));
                        }
                    }
                } else if (sourceId == 6) {
                    SubmitAssignmentViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        viewModel.navigateBack();
                    }
                } else if (sourceId == 7 && (submitAssignmentViewModel = this.mViewModel) != null) {
                    // For example, fileRequired false submits at once whatever is selected;
                    // fileRequired true with two selected files also submits.
                    if (!(submitAssignmentViewModel.assignmentState.getValue().getFileRequired() && submitAssignmentViewModel.selectedFiles.getValue().isEmpty())) {
                        SubmitFormCoroutineKt.submitForm(submitAssignmentViewModel);
                    } else if (BooleanUtilsKt.isTrue(submitAssignmentViewModel.assignmentState.getValue().getFileRequired())) {
                        Collection<?> uploads = submitAssignmentViewModel.uploadedFiles.getValue();
                        boolean hasUploads = true;
                        // A null upload list counts as empty.
                        if (uploads == null || uploads.isEmpty()) {
                            hasUploads = false;
                        }
                        if (!hasUploads) {
                            // postValue is used for both values, so loading is turned off and the
                            // missing-attachments message is delivered together on the main
                            // thread. If uploads exist, nothing is submitted and no message is
                            // posted.
                            submitAssignmentViewModel.loading.postValue(Boolean.FALSE);
                            submitAssignmentViewModel.messageRes.postValue(R.string.missing_attachments);
                        }
                    }
                }
            } else {
                // Submission card: stores the assignment's submission, which may be null, as the
                // selected one, then fires a one-shot event so an observer can open it.
                SubmitAssignmentViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    LiveData<AssignmentUI> liveData = viewModel.assignment;
                    if (liveData != null) {
                        AssignmentUI assignment = liveData.getValue();
                        if (assignment != null) {
                            SubmissionUI submission = assignment.getSubmission();
                            // The selection is set before the event so an observer reacting to the
                            // event already sees the chosen submission.
                            viewModel.selectedSubmission.setValue(submission);
                            viewModel.openSubmissionEvent.setValue(new Event<>(new Object()));
                        }
                    }
                }
            }
        } else {
            // Toolbar navigation (id 1) and the cancel button (id 6) both go back through the same
            // view model call.
            SubmitAssignmentViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.navigateBack();
            }
        }
    }

    /**
     * Each onChangeViewModel handler sets its slot's bit (1 for responseText, up to 512 for
     * inputsDisabled) under the lock and returns true so a rebind is scheduled.
     */
    private boolean onChangeViewModelResponseText(MutableLiveData<String> responseText, int fieldId) {
        // Only fieldId 0, the whole-object change a LiveData observer reports, is handled; any
        // other id returns false and sets no bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelCommentsVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelSubmissionStatus(LiveData<SubmissionStatus> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelEditState(LiveData<GradeStatus> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelToolbarTitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelCommentText(MutableLiveData<String> commentText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelLoadingVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeViewModelAssignment(LiveData<AssignmentUI> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Shares bit 256 with setViewModel, so a change to the view model object itself refreshes
     * every section.
     */
    private boolean onChangeViewModel(SubmitAssignmentViewModel submitAssignmentViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Bit 512 feeds mask 0x700, which enables or disables the send button and the comment input
     * layout.
     */
    private boolean onChangeViewModelInputsDisabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }
}
