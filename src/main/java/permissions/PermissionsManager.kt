package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Tells whether the app holds a runtime permission and asks the user for one; the answer comes
 * back to the asking fragment's onRequestPermissionsResult with the request code.
 */
class PermissionsManager {

    /**
     * True only for PERMISSION_GRANTED; a permission the manifest does not declare always reads as
     * denied.
     */
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    fun requestPermission(fragment: Fragment, requestCode: Int, vararg permissions: String) {
        // The answer reaches the fragment's onRequestPermissionsResult with this requestCode,
        // which is how the fragment tells requests apart.
        fragment.requestPermissions(arrayOf(*permissions), requestCode)
    }

    companion object {
        /** What saving a file into the public Downloads folder needs. */
        @JvmField
        val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
