package com.branelor.rooms.message_thread.ui

import app.recipients.AssignmentItem

/** The failed message sheet's resend: the message is sent again. */
class ResendMessage(private val fragment: MessagesThreadFragment, private val message: AssignmentItem) : () -> Unit {
    /**
     * Puts the message back to sending and queues it again through the thread's view model.
     */
    override fun invoke() = fragment.threadViewModel.resendMessage(message)
}

/** The failed message sheet's delete: the message kept on the device is removed. */
class DeleteMessage(private val fragment: MessagesThreadFragment, private val message: AssignmentItem) : () -> Unit {
    /**
     * Only the device's copy goes, and a queued send of it then finds nothing to send.
     */
    override fun invoke() = fragment.threadViewModel.deleteMessage(message)
}
