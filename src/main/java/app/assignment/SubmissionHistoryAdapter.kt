package app.assignment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseSubmissionHistoryItemBinding
import app.history.SubmissionEventTypes
import app.submission.SubmissionHistoryItem
import com.branelor.springdale.R
import java.text.SimpleDateFormat
import java.util.Date

class SubmissionHistoryAdapter(private val viewModel: AssignmentViewModel) :
    ListAdapter<SubmissionHistoryItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SubmissionHistoryItem>() {
            override fun areItemsTheSame(
                oldItem: SubmissionHistoryItem,
                newItem: SubmissionHistoryItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SubmissionHistoryItem,
                newItem: SubmissionHistoryItem
            ): Boolean {
                // Contents are judged by id alone; an item whose other fields change under the
                // same id keeps its old row.
                return oldItem.id == newItem.id
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: BaseSubmissionHistoryItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.submission_history_list_item,
                parent,
                false
            )
        return SubmissionHistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SubmissionHistoryViewHolder
        val currentItem = getItem(position) as SubmissionHistoryItem
        val status = currentItem.status
        val event = currentItem.data.type
        val eventType = currentItem.data.eventType

        viewHolder.binding.data = currentItem
        // Tags 0 and 1 let one listener type tell the download button from the comments button.
        viewHolder.binding.downloadButton.setOnClickListener(
            OptionCheckedListener(
                viewHolder,
                0
            )
        )
        viewHolder.binding.viewComments.setOnClickListener(
            OptionCheckedListener(
                viewHolder,
                1
            )
        )

        // returned reuses the published-assignment text; any unlisted type falls back to the
        // unknown text.
        when (eventType) {
            SubmissionEventType.unknown -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_unknown)
            SubmissionEventType.created -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_created)
            SubmissionEventType.submitted -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_submitted)
            SubmissionEventType.resubmitted -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_resubmitted)
            SubmissionEventType.reviewed -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_reviewed)
            SubmissionEventType.published_grade -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_published_grade)
            SubmissionEventType.published_assignment -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_published_assignment)
            SubmissionEventType.marked_as_done -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_done)
            SubmissionEventType.returned -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_published_assignment)
            else -> viewHolder.binding.status.text =
                viewHolder.binding.root.context.getString(R.string.history_status_unknown)
        }

        // This banner only ever becomes VISIBLE here and is never hidden again, so a recycled
        // holder can carry it over to another row.
        if (viewModel.getSubmitAssignment().value?.turnedIn == true) {
            var isEditTimeGreaterThanSubmit = false

            // Dates such as 2020-01-02T03:04:05.123456Z are read to the second; SimpleDateFormat
            // would take six fractional digits as a millisecond count, not microseconds.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // An empty or malformed string leaves the parsed date null.
            val dateTurnedIn: Date? =
                runCatching { format.parse(viewModel.getSubmitAssignment().value?.turnedInAt ?: "") }.getOrNull()
            val dateAssignmentEdited: Date? =
                runCatching { format.parse(viewModel.getAssignmentEditedAt().value ?: "") }.getOrNull()

            if (dateTurnedIn != null && dateAssignmentEdited != null) {
                // True when the assignment was edited after the turn-in.
                if (dateTurnedIn.compareTo(dateAssignmentEdited) < 0) {
                    isEditTimeGreaterThanSubmit = true
                }
            }

            if (isEditTimeGreaterThanSubmit) {
                viewHolder.binding.messageAttachmentAssignmentEdited.visibility = View.VISIBLE
            }
        }

        // the item's status position decides which events get a checkmark
        when (status.ordinal) {
            1 -> {
                when (eventType) {
                    // Each event-type branch sets an icon only when the raw event also matches;
                    // otherwise the holder keeps whatever icon it already had.
                    SubmissionEventType.reviewed -> if (event == SubmissionEventTypes.mark_review_submission_content) {
                        viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_teal_checkmark)
                    }
                    SubmissionEventType.published_grade -> if (event == SubmissionEventTypes.saved_grade) {
                        viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_gray_checkmark)
                    }
                    SubmissionEventType.published_assignment -> if (event == SubmissionEventTypes.published) {
                        viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_teal_checkmark)
                    }
                    SubmissionEventType.marked_as_done -> if (event == SubmissionEventTypes.mark_as_done) {
                        viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_gray_checkmark)
                    }
                    else -> viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_gray_checkmark)
                }
            }
            2 -> {
                when (eventType) {
                    SubmissionEventType.unknown -> {
                        // unknown events keep the default icon
                    }
                    SubmissionEventType.submitted,
                    SubmissionEventType.resubmitted -> if (event == SubmissionEventTypes.submitted) {
                        viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_gray_checkmark)
                    }
                    else -> viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_gray_checkmark)
                }
            }
            // Ordinals 3 and 4 share one rule keyed only on the raw event, ignoring eventType.
            3, 4 -> if (event == SubmissionEventTypes.edited_assignment) {
                viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_gray_checkmark)
            }
            else -> viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_gray_checkmark)
        }
    }
}
