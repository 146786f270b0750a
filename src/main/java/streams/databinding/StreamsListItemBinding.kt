package streams.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.customviews.ExpandableTextView
import com.branelor.springdale.R
import items.StreamItem
import streams.StreamsViewModel

/**
 * Base of the streams_list_item binding: a post's title, author and date, its description and
 * attachments (folded until opened) and the buttons that fold them open and shut.
 */
abstract class StreamsListItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    val attachments: ExpandableAttachmentList,
    val descriptionText: ExpandableTextView,
    val showMoreButton: Button,
    val toggleButton: Button,
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    /**
     * Setting it marks the row dirty and asks for a rebind. A null post leaves the row's views as
     * they were.
     */
    abstract var post: StreamItem?

    abstract var viewModel: StreamsViewModel?

    companion object {
        // @JvmStatic lets Java call StreamsListItemBinding.inflate(...) directly instead of
        // through Companion. The result is cast to this type, so streams_list_item's generated
        // binding must extend this class.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): StreamsListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.streams_list_item, root, attachToRoot)
    }
}
