/*
 * A link chosen in the picker sheet, with its title defaulting to the URL. Parcelable, so a list
 * can be passed in a Bundle.
 */
package app.attachments.ui

import android.os.Parcel
import android.os.Parcelable

/** A link attached with the picker sheet (a Drive link or a web link). */
data class EventItemBinding(val url: String, val title: String = url) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventItemBinding> {
            // Fields are read back in the order writeToParcel wrote them; a null read becomes an
            // empty string.
            override fun createFromParcel(parcel: Parcel) = EventItemBinding(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<EventItemBinding?> = arrayOfNulls(size)
        }
    }
}
