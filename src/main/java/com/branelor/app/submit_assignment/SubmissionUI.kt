package com.branelor.app.submit_assignment

import android.os.Parcel
import android.os.Parcelable

/** The user's submission of an assignment, as the submit screen hands it to its history. */
data class SubmissionUI(val id: String = "") : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubmissionUI> {
            override fun createFromParcel(parcel: Parcel) = SubmissionUI(parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<SubmissionUI?> = arrayOfNulls(size)
        }
    }
}
