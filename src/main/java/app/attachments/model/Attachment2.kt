package app.attachments.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A file or link attached to an assignment, a submission, a post or a message. Parcelable, so a
 * list of them goes to the attachment viewer in its arguments.
 */
data class Attachment2(
    @JvmField val id: String = "",
    @JvmField val url: String = "",
    @JvmField val fileName: String = "",
    @JvmField val mimeType: String = "",
    @JvmField val title: String = fileName,
    @JvmField val type: AttachmentType2 = AttachmentType2.of(fileName, mimeType),
    /** Where a new upload's bytes are put (empty once uploaded). */
    @JvmField val presigned_url: String = "",
) : Parcelable {
    /** The names the submission's rows and the link titles read. */
    @JvmField
    val name: String = fileName
    val link: String
        get() = url
    val serverId: String
        get() = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(fileName)
        parcel.writeString(mimeType)
        parcel.writeString(title)
        parcel.writeString(type.name)
        parcel.writeString(presigned_url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment2> {
            override fun createFromParcel(parcel: Parcel) = Attachment2(
                parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(),
                parcel.readString().orEmpty(), parcel.readString().orEmpty(), AttachmentType2.valueOf(parcel.readString()!!),
                parcel.readString().orEmpty()
            )

            override fun newArray(size: Int): Array<Attachment2?> = arrayOfNulls(size)
        }
    }
}
