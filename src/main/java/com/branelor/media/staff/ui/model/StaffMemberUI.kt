package com.branelor.media.staff.ui.model

import java.io.Serializable

/**
 * A staff member as the staff screens show it; passed to the details sheet as "staffMember". The
 * email and link are as the server sends them (the sheet cleans them).
 */
data class StaffMemberUI(
    val id: Long,
    val first: String,
    val last: String,
    val title: String = "",
    val department: String = "",
    val phoneNumber: String = "",
    val email: String = "",
    val link: String = "",
    val avatar: String = "",
) : Serializable {
    /**
     * Trimmed, so a blank first or last name leaves no stray space. For example, "" and "B" give
     * "B".
     */
    val fullName: String
        get() = "$first $last".trim()
}
