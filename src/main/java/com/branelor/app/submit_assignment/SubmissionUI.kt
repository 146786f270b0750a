/*
 * Defines the submit screen's submission data and flattens it into a Parcel. writeToParcel writes
 * 18 strings, two longs, a two-item boolean array and the attachments. CREATOR reads them back in
 * exactly that order, so the two must change together.
 */
package com.branelor.app.submit_assignment

import android.os.Parcel
import android.os.Parcelable
import app.attachments.model.Attachment2

/** What the student handed in: the response text and the files. */
data class ContentUI(
    val id: String = "",
    val text: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val authorId: Long = 0,
    val authorName: String = "",
    val attachments: List<Attachment2> = emptyList(),
)

/** The user's submission of an assignment; Parcelable, as the submit screen hands it to its history. */
data class SubmissionUI(
    val id: String = "",
    val assignmentId: String = "",
    val studentId: Long = 0,
    val status: SubmissionStatus = SubmissionStatus.Pending,
    val graded: Boolean = false,
    val turnedIn: Boolean = false,
    val score: String = "",
    val maxScore: String = "",
    val letterGrade: String = "",
    val teacherComment: String = "",
    val labelTurnedInDate: String = "",
    val turnedInDatePretty: String = "",
    val turnedInTimePretty: String = "",
    val turnedInDate: String = "",
    val updatedAt: String = "",
    val content: ContentUI = ContentUI(),
    val fullName: String = "",
) : Parcelable {
    /**
     * True only for the Reviewed status. The stored graded and turnedIn flags are not consulted.
     */
    val reviewed: Boolean
        get() = status == SubmissionStatus.Reviewed

    /**
     * A label L, date D and time T give "L D, T". Empty parts still leave their space and comma.
     */
    val formattedTurnedInDate: String
        get() = "$labelTurnedInDate $turnedInDatePretty, $turnedInTimePretty"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The strings go first and in this order, with status written as its enum name. CREATOR
        // relies on index 2 being the status and index 12 being fullName.
        listOf(id, assignmentId, status.name, score, maxScore, letterGrade, teacherComment, labelTurnedInDate, turnedInDatePretty,
            turnedInTimePretty, turnedInDate, updatedAt, fullName, content.id, content.text, content.createdAt, content.updatedAt,
            content.authorName).forEach { parcel.writeString(it) }
        parcel.writeLong(studentId)
        parcel.writeLong(content.authorId)
        parcel.writeBooleanArray(booleanArrayOf(graded, turnedIn))
        parcel.writeTypedList(content.attachments)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubmissionUI> {
            override fun createFromParcel(parcel: Parcel): SubmissionUI {
                // Reads the 18 strings by index: 0 and 1 are the ids, 2 is the status, 3 to 11 are
                // the grade and date fields, 12 is fullName and 13 to 17 are the content's fields.
                // A null string becomes empty.
                val s = List(18) { parcel.readString().orEmpty() }
                val studentId = parcel.readLong()
                val authorId = parcel.readLong()
                // The array is sized 2 to match the one written, because readBooleanArray needs
                // the two lengths to agree.
                val flags = BooleanArray(2).also { parcel.readBooleanArray(it) }
                val files = parcel.createTypedArrayList(Attachment2.CREATOR).orEmpty()
                return SubmissionUI(
                    s[0], s[1], studentId, SubmissionStatus.valueOf(s[2]), flags[0], flags[1], s[3], s[4], s[5], s[6], s[7], s[8],
                    s[9], s[10], s[11], ContentUI(s[13], s[14], s[15], s[16], authorId, s[17], files), s[12],
                )
            }

            override fun newArray(size: Int): Array<SubmissionUI?> = arrayOfNulls(size)
        }
    }
}
