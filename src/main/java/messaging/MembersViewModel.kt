/*
 * Fetches a thread's members on the IO dispatcher, then sorts them with ParticipantSortOrder back
 * in the view model's scope and publishes the list to members.
 */
package messaging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import app.messagethread.ParticipantSortOrder
import app.recipients.RecipientUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messages.MessagesRepository

/** A thread's members, staff first, then students, then guardians. */
class MembersViewModel(private val messagesRepository: MessagesRepository) : AssignmentDetailsViewModel() {

    val members = MutableLiveData<List<RecipientUi>>()

    fun loadMembers(threadId: String) {
        viewModelScope.launch {
            members.value = withContext(Dispatchers.IO) {
                // A failed request shows as an empty member list, not an error.
                runCatching { messagesRepository.threadMembers(threadId) }.getOrDefault(emptyList())
            }.sortedBy(ParticipantSortOrder)
        }
    }
}
