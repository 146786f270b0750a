package staffdetails

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.staff.ui.model.StaffMemberUI

/**
 * The staff sheet's arguments, as StaffDetailNavAction puts them: the row's position and the
 * member.
 */
data class StaffDetailBottomSheetArgs(val mId: Int, val staffMemberUI: StaffMemberUI?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StaffDetailBottomSheetArgs {
            // The class loader has to be set before getSerializable can rebuild the member.
            bundle.classLoader = StaffDetailBottomSheetArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return StaffDetailBottomSheetArgs(bundle.getInt("position", -1), bundle.getSerializable("staffMember") as StaffMemberUI?)
        }
    }
}
