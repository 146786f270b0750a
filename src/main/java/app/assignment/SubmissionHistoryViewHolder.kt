package app.assignment

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseSubmissionHistoryItemBinding

/** A row of a submission's history. */
class SubmissionHistoryViewHolder(val binding: BaseSubmissionHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
