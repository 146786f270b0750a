package app.selection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.Event
import app.forms.FormItem
import com.branelor.media.forms_v2.provider.FormsV2Repository
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * The questionnaire of one form: its questions card by card, the card on screen ([currentItem],
 * [selectedItem]), how many are answered, and saving the answers. [isLoading] is true while the
 * questions load or the answers are sent; [isBusy] while the last card is on screen, where save
 * takes the place of next; [isEnabled] once every required question is answered.
 */
class FormViewModel(private val repository: FormsV2Repository) : AssignmentDetailsViewModel() {
    @JvmField val questions = MutableLiveData<List<FormItem>>(emptyList())
    @JvmField val currentItem = MutableLiveData<FormItem>()
    @JvmField val selectedItem = MutableLiveData<FormItem>()
    @JvmField val answeredCount = MutableLiveData(0)
    @JvmField val isLoading = MutableLiveData(false)
    @JvmField val isBusy = MutableLiveData(false)
    @JvmField val isEnabled = MutableLiveData(false)

    /** The saved form's title, once the server has kept the answers. */
    val saved = MutableLiveData<Event<String>>()
    val error = MutableLiveData<Event<String>>()

    /** The position of the card on screen. */
    var position = 0
        private set

    private var form: FormV2? = null
    private var optionsHidden = true

    fun load(form: FormV2) {
        // A form equal to the loaded one does not reload, so answers given so far are kept.
        if (this.form == form) return
        this.form = form
        isLoading.value = true
        viewModelScope.launch {
            try {
                questions.value = repository.loadQuestions(form.id)
                // An empty question list selects no card.
                select(0)
                countAnswers()
            } catch (e: IOException) {
                error.value = Event(e.message.orEmpty())
            } finally {
                isLoading.value = false
            }
        }
    }

    /** The card at [position] is the one on screen. */
    fun select(position: Int) {
        val list = questions.value.orEmpty()
        // An out-of-range position is ignored and the current card stays.
        val item = list.getOrNull(position) ?: return
        this.position = position
        currentItem.value = item
        selectedItem.value = item
        // For example, with 5 questions, position 4 is the last card and sets isBusy.
        isBusy.value = position == list.size - 1
    }

    /** Counts again once the change being made to the question's answer has been made. */
    fun onQuestionUpdated(question: FormItem) {
        // This is dispatched rather than called, so counting runs after the tap handler that
        // changed the answer returns.
        viewModelScope.launch(Dispatchers.Main) { countAnswers() }
    }

    fun setOptionsHidden(hidden: Boolean) {
        optionsHidden = hidden
    }

    fun save() {
        val form = form ?: return
        // A second tap while loading or sending is ignored.
        if (isLoading.value == true) return
        isLoading.value = true
        viewModelScope.launch {
            try {
                repository.saveAnswers(form.id, questions.value.orEmpty())
                saved.value = Event(form.title)
            } catch (e: IOException) {
                error.value = Event(e.message.orEmpty())
            } finally {
                isLoading.value = false
            }
        }
    }

    private fun countAnswers() {
        val list = questions.value.orEmpty()
        answeredCount.value = list.count { it.isComplete() }
        // Optional questions never block saving, and an empty list enables it.
        isEnabled.value = list.all { !it.required || it.isComplete() }
        // Setting the same item again makes selectedItem's observers run with the new counts.
        selectedItem.value = selectedItem.value
    }
}
