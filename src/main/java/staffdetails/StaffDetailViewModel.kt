package staffdetails

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.branelor.media.staff.ui.model.StaffMemberUI
import sheets.SheetViewModel

/**
 * The staff member's sheet: the member, the contact buttons it offers (a string resource id each,
 * with the phone number, address or link it acts on) and the contact action waiting to run.
 */
class StaffDetailViewModel : SheetViewModel() {

    @JvmField
    val staffMember = MutableLiveData<StaffMemberUI>()

    @JvmField
    val buttons = MutableLiveData<Map<Int, String>>()

    /** The intent a button asked for, until it has run. */
    @JvmField
    val pendingOption = MutableLiveData<Intent?>()

    /**
     * -1 until setArgs is called; only setArgs changes it.
     */
    var position: Int = -1
        private set

    fun setArgs(position: Int, member: StaffMemberUI?) {
        this.position = position
        staffMember.value = member
    }

    fun setActions(actions: Map<Int, String>) {
        buttons.value = actions
    }

    /** The pending action has run. */
    fun sendPending() {
        // Cleared so that an observer subscribing again does not run the same intent twice.
        pendingOption.value = null
    }
}
