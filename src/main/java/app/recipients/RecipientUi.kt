package app.recipients

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean

import com.branelor.springdale.R

data class RecipientUi(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
    @JvmField val avatarUrl: String = "",
    val email: String = "",
    @JvmField @StringRes val role: Int = R.string.student_type,
) {
    /**
     * With an empty last name the result keeps a trailing space, e.g. "Ann" becomes "Ann ".
     */
    @JvmField val fullName: String = listOf(firstName, lastName).joinToString(" ")
    /** The full name, as a message's row shows its sender. */
    @JvmField val name: String = fullName
    val typeRes: Int get() = role
    /**
     * Selection lives outside the data-class fields, so it does not affect equals or copy.
     */
    val isSelected = ObservableBoolean(false)
}
