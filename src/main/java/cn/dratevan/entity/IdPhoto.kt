/*
 * Carries an ID-photo order between screens as a Parcelable. writeToParcel and CREATOR must handle
 * the five fields in the same order: int, string, Uri, int, string.
 */
package cn.dratevan.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * An ID photo being ordered: the spec, the photo, and the receipt (authorisation) choice with its
 * district name.
 */
data class IdPhoto(
    val specId: Int,
    val name: String,
    val newUri: Uri,
    val authorizedBookMethod: Int,
    val authorizedBookUri: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(specId)
        dest.writeString(name)
        dest.writeParcelable(newUri, flags)
        dest.writeInt(authorizedBookMethod)
        dest.writeString(authorizedBookUri)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdPhoto> {
            // Reading in another order than writeToParcel writes would mix the values up. The !!
            // calls throw if a string or the Uri comes back null.
            override fun createFromParcel(p: Parcel) = IdPhoto(p.readInt(), p.readString()!!,
                p.readParcelable(Uri::class.java.classLoader)!!, p.readInt(), p.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<IdPhoto>(size)
        }
    }
}
