/*
 * Navigation action that carries one FormV2 to the form details destination, packing it under the
 * key "form". The check is made on the FormV2 class rather than the instance, so every call takes
 * the same branch.
 */
package app.sytalix.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.springdale.R
import java.io.Serializable

data class ActionFormsV2ListToFormV2DetailsFragment(val form: FormV2) : NavDirections {
    override fun getActionId() = R.id.action_formsV2List_to_formV2DetailsFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a class that is both goes in as a Parcelable. A class that
        // is neither makes getArguments throw.
        if (Parcelable::class.java.isAssignableFrom(FormV2::class.java)) {
            result.putParcelable("form", form as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
            result.putSerializable("form", form as Serializable)
        } else {
             throw UnsupportedOperationException(FormV2::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
