package messaging

import android.view.View
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment

/** The recipient search field's focus: the thread screen's view model switches to searching and back. */
class FocusChangeListener(private val fragment: MessagesThreadFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Called both on gaining and on losing focus, and the view model gets either state.
        fragment.threadViewModel.onRecipientSearchFocus(hasFocus)
    }
}
