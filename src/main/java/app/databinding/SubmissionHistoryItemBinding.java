/*
 * Binds one entry of a submission history list, filling title, subtitle, content text and an
 * attachment list from a SubmissionHistoryItem. setItem stores the item, sets its dirty bit and
 * requests a rebind. executeBindings then reads the item and its nested submission, tolerating
 * null at either level, and shows the content text and attachment list only when they have
 * something to display. No fields are observed, so a change inside an item reaches the views only
 * when setItem is called again.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.attachments.model.Attachment2;
import app.attachments.ui.AttachmentViews;
import app.binding.util.BindingAdapters;
import app.submission.SubmissionHistory;
import app.submission.SubmissionHistoryItem;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.springdale.R;
import com.google.android.material.chip.Chip;

import java.util.List;

public class SubmissionHistoryItemBinding extends BaseSubmissionHistoryItemBinding {

    public static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.iv_status, 5);
        sViewIdMap.put(R.id.cv_submission_history, 6);
        sViewIdMap.put(R.id.tv_history_status, 7);
        sViewIdMap.put(R.id.chip_late, 8);
    }

    public SubmissionHistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots are allocated: 0 is the root layout, 1 to 4 are the title, subtitle, content
        // and attachment list found by binding tags, and 5 to 8 are the views listed in
        // sViewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewIdMap));
    }

    private SubmissionHistoryItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 passed here means no fields are observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, view, 0,
                (Chip) bindings[8],
                (CardView) bindings[6],
                (ExpandableAttachmentList) bindings[4],
                (ImageView) bindings[5],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[7],
                (ExpandableTextView) bindings[3]);
        this.attachmentList.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks only the initial bit, so the first pass runs the item branch and applies the
            // empty state for a null item.
            mDirtyFlags = 2L;
        }
        super.requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setItem(SubmissionHistoryItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SubmissionHistoryItem item = this.item;
        // 0x3 covers both the item bit and the initial bit, so either one triggers the full set of
        // reads and view updates.
        long itemDirtyFlags = dirtyFlags & 0x3L;
        boolean hasAttachments = false;
        String content = null;
        List<Attachment2> attachments = null;
        String title;
        String subtitle;
        boolean hasContent;
        if (itemDirtyFlags != 0) {
            SubmissionHistory submission;
            if (item != null) {
                title = item.title;
                submission = item.submission;
            } else {
                title = null;
                submission = null;
            }
            // A missing submission leaves content and attachments null, while the title from the
            // item can still be shown.
            if (submission != null) {
                content = submission.content;
                attachments = submission.attachments;
                subtitle = submission.subtitle;
            } else {
                subtitle = null;
                attachments = null;
            }
            // TextUtils.isEmpty treats both null and "" as empty, so the content view is hidden in
            // either case.
            boolean contentEmpty = TextUtils.isEmpty(content);
            // A null list counts as zero attachments. For example, a submission with two
            // attachments and content "" ends with hasAttachments true and hasContent false, so
            // the list is shown and the text hidden.
            int attachmentCount = attachments != null ? attachments.size() : 0;
            hasContent = !contentEmpty;
            if (attachmentCount > 0) {
                hasAttachments = true;
            }
        } else {
            hasContent = false;
            title = null;
            subtitle = null;
            content = null;
        }
        if (itemDirtyFlags != 0) {
            // Visibility is set together with the data on each pass, so a row rebound with a
            // different item never keeps the previous item's visibility.
            BindingAdapters.setVisibleIf(this.attachmentList, hasAttachments);
            AttachmentViews.setAttachments(this.attachmentList, attachments);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.titleText, title);
            BindingAdapters.setVisibleIf(this.contentText, hasContent);
            TextViewBindingAdapter.setText(this.contentText, content);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
