/*
 * Renders one message row: text card, attachment list, time, an error icon and a status line that
 * can be tapped to retry. The setters store the message or view model, set a dirty bit and request
 * a rebind. executeBindings takes and clears those bits under a lock and updates only the views
 * tied to them. Bit 0x1 marks the message, 0x2 the view model and 0x4 the first pass after
 * construction. A tap on the status line reaches onClick, which hands the current message to the
 * view model's retryMessage.
 */
package app.databinding2

import android.graphics.drawable.Drawable
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.ViewMetrics as AppUtils
import app.binding.util.BindingAdapters
import app.listeners.BindingClickListener
import app.recipients.AssignmentItem
import com.branelor.core_ui.customviews.TimeAgo
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import com.branelor.springdale.R

/**
 * Views arrive in fixed slots: 0 the ConstraintLayout root, 1 the RecyclerView, 2 the CardView, 3
 * and 5 the two AppCompatTextViews, 4 the ImageView and 6 the TimeAgo.
 */
class MessageThreadItemBinding private constructor(
        bindingComponent: DataBindingComponent?,
         root: View,
         variables: Array<Any?>
 ) : SentMessageListItemBinding(bindingComponent, root, 0
  , variables[3] as AppCompatTextView, variables[2] as CardView, variables[4] as ImageView, variables[1] as RecyclerView, variables[6] as TimeAgo, variables[5] as AppCompatTextView
  ), BindingClickListener.Listener {
  // fields
  private var mDirtyFlags: Long = -1L
  /**
   * This one listener is created in init with click id 1 and attached to the status text only
   * once. onClick does not look at the id.
   */
  val retryClickListener: View.OnClickListener

  /**
   * Tags are cleared and the binding is stored on the root under R.id.dataBinding. Flags start at
   * 0x4, so the first executeBindings attaches the retry listener and, since 0x4 is inside the 0x5
   * mask, also runs the message block with whatever message is set.
   */
  init {
    messageText.setTag(null)
    messageCard.setTag(null)
    errorIcon.setTag(null)
    (variables[0] as ConstraintLayout).setTag(null)
    attachmentsRecycler.setTag(null)
    timeAgo.setTag(null)
    statusText.setTag(null)
    root.setTag(R.id.dataBinding, this)
    retryClickListener = BindingClickListener(this, 1)
    synchronized(this) {
      mDirtyFlags = 0x4L
    }
    requestRebind()
  }

  /**
   * mapBindings finds the 7 views that fill the slots used by the private constructor.
   */
  constructor(
        bindingComponent: DataBindingComponent?,
         root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null))

  /**
   * Any set dirty bit counts as a pending binding, including the 0x4 set in init.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
      return false
    }
  }
  /**
   * Sets bit 0x1 and notifies observers of property id 14 before scheduling a rebind.
   */
  override fun setMessage(message: AssignmentItem?) {
    this.mMessage = message
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or  0x1L
    }
    notifyPropertyChanged(14)
     requestRebind()
  }
  /**
   * Fields are read once into locals. Nothing happens without a view model, while a null message
   * is passed to retryMessage as is.
   */
  override fun onClick(clickId: Int, view: View) {
    // localize variables for thread safety
    val message = mMessage
    val viewModel = mViewModel
    if (viewModel != null) {
      viewModel.retryMessage(message)
    }
  }
  /**
   * Bit 0x2 is in neither mask that executeBindings checks, so a new view model alone changes no
   * views. onClick reads it at tap time.
   */
  override fun setViewModel(viewModel: MessageThreadViewModel?) {
    this.mViewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or  0x2L
    }
    notifyPropertyChanged(34)
     requestRebind()
  }
  override fun executeBindings() {
     val dirtyFlags: Long
    synchronized(this) {
      // The flags are swapped out under the lock, so a setter that runs during this pass marks a
      // fresh pass instead of being lost.
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    // localize variables for thread safety
    val message = mMessage
    var messageTextText: String? = null
    var messageTimestamp: String? = null
    var messageStatus: Int = 0
    var hasAttachments: Boolean = false
    var messageTextIsNotBlank: Boolean = false

    // A null message gives status 0, blank text and a null attachment list. The code below then
    // derives hasAttachments = true and messageTextIsNotBlank = true for it.
    if((dirtyFlags and 0x5L)  != 0L) {
      val messageAttachments = message?.attachments
      messageTimestamp = message?.timestamp
      messageTextText = message?.text
      messageStatus = message?.status ?: 0

      // a missing attachment list is not treated as empty
      val messageAttachmentsIsEmpty = messageAttachments?.isEmpty() ?: false
      val messageTextTrim = messageTextText?.trim()
      hasAttachments = !messageAttachmentsIsEmpty
      // Text of "  " trims to empty, which gives false and hides the card. A null text gives true.
      messageTextIsNotBlank = !(messageTextTrim?.isEmpty() ?: false)
    }

    if((dirtyFlags and 0x5L) != 0L) {
      TextViewBindingAdapter.setText(this.messageText, messageTextText)
      BindingAdapters.setVisibleIf(this.messageCard, messageTextIsNotBlank)

      // status 2 is a failed message, status 1 one that is still being sent
      val errorIcon = this.errorIcon
      // The delayed transition on the parent animates the bounds change caused by the visibility
      // flip below. The cast assumes the icon's parent is a ViewGroup.
      TransitionManager.beginDelayedTransition(errorIcon.parent as ViewGroup, ChangeBounds())
      errorIcon.visibility = if (messageStatus == 2) View.VISIBLE else View.GONE

      BindingAdapters.setVisibleIf(this.attachmentsRecycler, hasAttachments)
      TextViewBindingAdapter.setText(this.timeAgo, messageTimestamp)

      val statusText = this.statusText
      // Status 1 shows the sending label in colorOnSurface with no icon. Status 2 shows the retry
      // label in colorError with a warning icon. Any other value, including 0 from a null message,
      // hides the line.
      if (messageStatus != 1 && messageStatus != 2) {
        statusText.visibility = View.GONE
      } else {
        statusText.visibility = View.VISIBLE
        val statusColor = if (messageStatus == 2) {
          AppUtils.getColorFromAttr(statusText.context, R.attr.colorError)
        } else {
          AppUtils.getColorFromAttr(statusText.context, R.attr.colorOnSurface)
        }
        statusText.setTextColor(statusColor)
        statusText.setText(statusText.context
            .getString(if (messageStatus == 2) R.string.tap_to_send_again_label else R.string.sending))
        val statusDrawable: Drawable? = if (messageStatus == 2) {
          ContextCompat.getDrawable(statusText.context, R.drawable.ic_warning_16)
        } else {
          null
        }
        // A null start drawable clears a warning icon left from an earlier status 2 when the row
        // is reused.
        statusText.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, null, null)
      }
    }
    // Only the initial 0x4 sets this bit, and it is cleared after the first pass, so the listener
    // is attached exactly once.
    if ((dirtyFlags and 0x4L) != 0L) {
      this.statusText.setOnClickListener(retryClickListener)
    }
  }
  /**
   * No observable fields are tracked, so field changes never trigger a rebind.
   */
  override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
    return false
  }
}
