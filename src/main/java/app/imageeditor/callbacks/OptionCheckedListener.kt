package app.imageeditor.callbacks

import android.content.DialogInterface

/** The delete dialog's No: the dialog just closes. */
object OptionCheckedListener : DialogInterface.OnClickListener {
    /**
     * The dialog dismisses itself when a button is pressed, so nothing is left to do.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
