/*
 * Shows attachments in a RecyclerView and switches the adapter between the full list and only its
 * first entry. Setting items does not reach the adapter, because only toggleItems passes a list
 * on. The expanded flag, read inverted through showAllItems, records which of the two lists the
 * adapter holds.
 */
package com.branelor.attachments.expandable_attachment_list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.attachments.AttachmentAdapter
import app.databinding5.ExpandableAttachmentListBinding

import app.attachments.model.Attachment2 as Attachment

class ExpandableAttachmentList(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    val binding: ExpandableAttachmentListBinding =
        ExpandableAttachmentListBinding.inflate(LayoutInflater.from(context), this, true)
    val adapter = AttachmentAdapter()
    var items = emptyList<Attachment>()
    /**
     * Starts true, so the first toggle with items present flips it to false and passes all items.
     */
    private var expanded = true
    var collapsible = true
    val showAllItems get() = !expanded

    init {
        binding.attachmentsRecyclerView.setAdapter(adapter)
    }

    fun toggleItems(isAdmin: Boolean? = false) {
        if (!collapsible || items.isEmpty()) {
            binding.showMoreView.visibility = View.GONE
        } else {
            expanded = !expanded
            binding.showMoreView.visibility = if (expanded) {
                View.VISIBLE
            } else {
                View.GONE
            }
            adapter.apply {
                // only the first item is shown while collapsed
                val allItems = if (expanded && collapsible && this@ExpandableAttachmentList.items.isNotEmpty()) {
                    this@ExpandableAttachmentList.items.subList(0, 1)
                } else {
                    this@ExpandableAttachmentList.items
                }
                items = allItems
                notifyDataSetChanged()
            }
        }
    }
}
