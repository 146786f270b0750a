/*
 * Navigation directions from the staff list to the staff detail screen, carrying the list position
 * and the StaffMemberUI in a Bundle under "position" and "staffMember". getArguments stores the
 * member as a Parcelable or a Serializable, chosen by checking its class at runtime, and throws if
 * it is neither. Equality, as a data class, covers both fields.
 */
package app.staff.observers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.springdale.R
import java.io.Serializable

data class StaffDetailNavAction(
    private val position: Int,
    private val staffMember: StaffMemberUI
) : NavDirections {

    override fun getArguments(): Bundle {
        return Bundle().apply {
            putInt("position", this@StaffDetailNavAction.position)
            // The check is made on the declared class, so every call takes the same branch, and a
            // class implementing both interfaces is stored as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(StaffMemberUI::class.java)) {
                putParcelable("staffMember", this@StaffDetailNavAction.staffMember as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StaffMemberUI::class.java)) {
                putSerializable("staffMember", this@StaffDetailNavAction.staffMember as Serializable)
            } else {
                // This is thrown when getArguments is called, not when the action is built.
                throw UnsupportedOperationException(StaffMemberUI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    override fun getActionId(): Int {
        return R.id.action_staffFragment_to_staffDetailFragment
    }

    /**
     * This replaces the data class's default text with the action's own name.
     */
    override fun toString(): String {
        return "ActionStaffFragmentToStaffDetailFragment(position=$position, staffMember=$staffMember)"
    }
}
