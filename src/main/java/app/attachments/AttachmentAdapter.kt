/*
 * Binds a list of attachments into RecyclerView rows. Each holder inflates one expandable item
 * binding, and each bind sets that row's attachment plus a click listener built from the holder,
 * the whole list and the position.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attachments.databinding.ExpandableAttachmentListItemBinding
import app.attachments.model.Attachment2 as Attachment
import app.util.itemCountFor

class AttachmentAdapter : RecyclerView.Adapter<AttachmentViewHolder>() {

    /**
     * No setter is declared, so assigning a new list does not by itself refresh any rows.
     */
    var items: List<Attachment> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder = with(parent) {
        return AttachmentViewHolder(
            ExpandableAttachmentListItemBinding.inflate(
                LayoutInflater.from(context),
                this,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        with(items) {
            holder.binding.item = get(position)
            holder.binding.root.setOnClickListener(
                AttachmentClickListener(
                    holder,
                    this,
                    position
                )
            )
        }
    }

    /**
     * The row count is whatever itemCountFor returns for the list size.
     */
    override fun getItemCount(): Int = itemCountFor(items.size)
}
