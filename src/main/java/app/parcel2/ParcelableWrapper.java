/*
 * Wraps one Parcelable for parceling, with EMPTY meaning that nothing is wrapped. Wrapping EMPTY
 * stores null and writeToParcel writes that null, while the parcel constructor turns a null read
 * back into EMPTY, so an empty wrapper comes back as EMPTY.
 */
package app.parcel2;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.strings.StringTable;

@SuppressLint({"BanParcelableUsage"})
public abstract class ParcelableWrapper
  implements Parcelable
{
  // Its wrapped field is null, so it writes a single null parcelable.
  public static final ParcelableWrapper EMPTY = new ParcelableWrapper() {};
  // Only the empty instance can be restored directly; a nested parcelable is rejected.
  public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new Parcelable.ClassLoaderCreator()
  {
    @Override
    public final ParcelableWrapper createFromParcel(Parcel parcel)
    {
      if (parcel.readParcelable(null) != null) {
        throw new IllegalStateException(StringTable.get(23960));
      }
      return EMPTY;
    }
    
    @Override
    public final ParcelableWrapper createFromParcel(Parcel parcel, ClassLoader loader)
    {
      if (parcel.readParcelable(loader) != null) {
        throw new IllegalStateException(StringTable.get(23961));
      }
      return EMPTY;
    }
    
    @Override
    public final ParcelableWrapper[] newArray(int size)
    {
      return new ParcelableWrapper[size];
    }
  };
  public final Parcelable wrapped;
  
  public ParcelableWrapper()
  {
    wrapped = null;
  }
  
  public ParcelableWrapper(Parcel parcel, ClassLoader loader)
  {
    Parcelable parcelable = parcel.readParcelable(loader);
    if (parcelable == null) {
      // A null read is stored as EMPTY, so wrapped is never null on this path.
      parcelable = EMPTY;
    }
    wrapped = parcelable;
  }
  
  public ParcelableWrapper(Parcelable parcelable)
  {
    // Null is rejected outright, while EMPTY is accepted and stored as null.
    if (parcelable != null)
    {
      if (parcelable == EMPTY) {
        parcelable = null;
      }
      wrapped = parcelable;
      return;
    }
    throw new IllegalArgumentException(StringTable.get(4058));
  }
  
  @Override
  public final int describeContents()
  {
    // No special objects such as file descriptors are reported.
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeParcelable(wrapped, flags);
  }
}
