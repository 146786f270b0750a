package app.imageeditor.callbacks

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * An image the image editor returns: its uri (an app-owned file behind the FileProvider), the
 * file's path, its place in the thumbnails, its alt text and whether it is the one shown.
 */
data class ImagePickerItem @JvmOverloads constructor(
    @JvmField val uri: Uri,
    @JvmField val path: String? = null,
    @JvmField var position: Int = 0,
    @JvmField var altText: String = "",
    @JvmField var isSelected: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order must match createFromParcel: uri, path, position, altText, then isSelected as 1 or
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(path)
        parcel.writeInt(position)
        parcel.writeString(altText)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImagePickerItem> {
            // The uri is required, and the !! throws if the parcel held null; orEmpty only gives
            // altText its non-null type.
            override fun createFromParcel(parcel: Parcel) =
                ImagePickerItem(
                    parcel.readParcelable(Uri::class.java.classLoader)!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString().orEmpty(),
                    parcel.readInt() == 1,
                )

            override fun newArray(size: Int): Array<ImagePickerItem?> = arrayOfNulls(size)
        }
    }
}
