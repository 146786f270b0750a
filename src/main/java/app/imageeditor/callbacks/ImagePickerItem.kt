package app.imageeditor.callbacks

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** An image the image picker returns. */
data class ImagePickerItem(@JvmField val uri: Uri) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImagePickerItem> {
            override fun createFromParcel(parcel: Parcel) =
                ImagePickerItem(parcel.readParcelable(Uri::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<ImagePickerItem?> = arrayOfNulls(size)
        }
    }
}
