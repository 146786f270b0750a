/*
 * Binds one post row of the streams list. Setting post sets dirty bit 0x1 and asks for a rebind.
 * invalidateAll replaces the flags with bit 0x2. executeBindings then fills the title, author
 * line, description and attachments, and a full invalidation also hooks the row's click listener.
 * Taps come back through BindingClickListener to onClick, which passes the current post to the
 * view model. mDirtyFlags is shared by the setter, invalidateAll, hasPendingBindings and the
 * binding pass, and each of them reads or changes it under the object's lock.
 */
package streams.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.attachments.ui.AttachmentViews
import app.listeners.BindingClickListener
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.customviews.ExpandableTextView
import com.branelor.springdale.R
import items.StreamItem
import streams.StreamsViewModel

/**
 * Binds a post's row; a tap on the row opens the post. The show more button shows while the
 * description runs longer than its folded lines.
 */
class StreamsListItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : StreamsListItemBinding(
    bindingComponent,
    root,
    0,
    bindings[3] as ExpandableAttachmentList,
    bindings[4] as ExpandableTextView,
    bindings[5] as Button,
    bindings[6] as Button
), BindingClickListener.Listener {

    /**
     * mapBindings fills seven slots. Slots 3 to 6 are found by view id through sViewsWithIds, and
     * slots 0 to 2 (root, title, author) are found through their layout tags.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds)
    )

    /**
     * -1 marks every bit dirty until init's invalidateAll narrows the flags to 0x2.
     */
    var mDirtyFlags: Long = -1L
    private val titleText: TextView = bindings[1] as TextView
    private val authorText: TextView = bindings[2] as TextView
    /**
     * The id 1 given here is the sourceId that onClick receives.
     */
    private val mCallback1: View.OnClickListener = BindingClickListener(this, 1)

    init {
        (bindings[0] as LinearLayout).setTag(null)
        titleText.setTag(null)
        authorText.setTag(null)
        // Tagging the root with this binding lets DataBindingUtil find the binding again from the
        // view.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override var post: StreamItem? = null
        set(value) {
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            requestRebind()
        }

    /**
     * Setting this requests no rebind; it is read only when a tap arrives, so it may be set after
     * post.
     */
    override var viewModel: StreamsViewModel? = null

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    /**
     * Every id is refused, so post and viewModel must be set through their properties.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * The flags are copied and cleared together under the lock, so a post set during the pass
     * marks a new rebind instead of being lost.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val post = post
        // Bit 0x2 comes only from invalidateAll, so the listener is attached again only after a
        // full invalidation.
        if ((dirtyFlags and 0x2L) != 0L) {
            root.setOnClickListener(mCallback1)
        }
        // Mask 0x3 rebinds on either a new post or a full invalidation; a null post leaves the
        // views showing what they had.
        if ((dirtyFlags and 0x3L) != 0L && post != null) {
            titleText.text = post.title
            // Only the part of the date before the first 'T' is shown; a date without a 'T' is
            // kept whole.
            authorText.text = post.author + " · " + post.date.substringBefore('T')
            // A recycled row may still be expanded from an earlier post, so it is folded before
            // the new text goes in.
            if (descriptionText.isExpanded) descriptionText.toggle()
            descriptionText.text = post.description
            AttachmentViews.bindAttachments(attachments, post.attachments)
            toggleButton.visibility = View.GONE
            showMoreButton.visibility = View.GONE
            // The check is deferred through post so that isExpandable is read after this pass, not
            // against the text just set.
            descriptionText.post { showMoreButton.visibility = if (descriptionText.isExpandable) View.VISIBLE else View.GONE }
        }
    }

    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        // Nothing happens if either the post or the view model is null.
        post?.let { viewModel?.openPost(it) }
    }

    companion object {
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.attachments, 3)
            put(R.id.description_text, 4)
            put(R.id.show_more_button, 5)
            put(R.id.toggle_button, 6)
        }
    }
}
