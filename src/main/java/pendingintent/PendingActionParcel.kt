/*
 * Bundles an IntentSender, an optional Intent, a request code and a flags value into one
 * Parcelable so they can be passed as a single object. writeToParcel and CREATOR.createFromParcel
 * must use the same field order (sender, intent, request code, flags), or values are read into the
 * wrong fields.
 */
package pendingintent

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
class PendingActionParcel(
    val sender: IntentSender,
    val intent: Intent?,
    val requestCode: Int,
    val flags: Int,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sender, flags)
        dest.writeParcelable(intent, flags)
        dest.writeInt(requestCode)
        // The property needs this. because the flags parameter hides it, and plain flags would
        // write the parcel write-flags instead.
        dest.writeInt(this.flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PendingActionParcel> {
            override fun newArray(size: Int): Array<PendingActionParcel?> = arrayOfNulls(size)

            // The sender is read with !!, so a parcel holding a null sender throws
            // NullPointerException; the intent may come back null.
            override fun createFromParcel(inParcel: Parcel): PendingActionParcel = PendingActionParcel(
                sender = inParcel.readParcelable(IntentSender::class.java.classLoader)!!,
                intent = inParcel.readParcelable(Intent::class.java.classLoader),
                requestCode = inParcel.readInt(),
                flags = inParcel.readInt(),
            )
        }
    }
}
