package com.branelor.rooms.message_thread.ui.models

import android.os.Parcel
import android.os.Parcelable
import app.recipients.ParticipantItem

/** A message thread as its screen opens it: its id, name and participants' names. */
data class ThreadUI(
    @JvmField val id: String,
    @JvmField val name: String? = null,
    @JvmField val participants: List<String> = emptyList(),
) : Parcelable {

    /** A thread read from the server: its participants' names make its name. */
    constructor(threadId: String, participants: List<ParticipantItem>) : this(threadId, null, participants.map { it.name })

    val threadId: String get() = id

    /**
     * Without a name, the participants' names joined by ", " make it, e.g. [A, B] gives "A, B".
     */
    fun threadName(): String = name ?: participants.joinToString(", ")

    /**
     * Three or more participants make a group.
     */
    fun isGroupChat(): Boolean = participants.size >= 3

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeStringList(participants)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThreadUI> {
            // Read in writeToParcel's order (id, name, participants); a null id or list becomes
            // empty.
            override fun createFromParcel(parcel: Parcel) =
                ThreadUI(parcel.readString().orEmpty(), parcel.readString(), parcel.createStringArrayList().orEmpty())

            override fun newArray(size: Int): Array<ThreadUI?> = arrayOfNulls(size)
        }
    }
}
