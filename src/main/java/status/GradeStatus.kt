package status

/**
 * The signed-in user's type: student, parent or staff ("" when signed out).
 */
data class GradeStatus(val userType: String = "") {
    /**
     * Compares the exact text, so a different case is not a student.
     */
    fun isUserAStudent() = userType == "student"

    /** A parent follows the classes of their children (wards). */
    fun hasWards() = userType == "parent"

    /** Only a student hands work in; a parent or staff member views it. */
    fun isGraded() = userType.isNotEmpty() && !isUserAStudent()

    /** Released to a parent or staff member: the assignment is only viewed. */
    fun isReleased() = isGraded()

    /** The submission can't be edited (the edit card is hidden). */
    fun isLocked() = isGraded()
}
