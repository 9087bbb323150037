/*
 * Extends PaymentRequest with Parcelable support and one extra request parameter. Instances are
 * built from two strings, where the parent constructor may throw ErrorDetailsException, or rebuilt
 * from a Parcel through CREATOR. buildParams adds its entry to the map the parent builds.
 */
package app.parcel3;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment2.ErrorDetailsException;
import app.payment3.PaymentRequest;
import app.strings.NativeCore;

import java.util.HashMap;

public final class ParcelablePair extends PaymentRequest
  {
	/**
	 * Parcelable factory. createFromParcel relies on the parent's Parcel constructor to read the
	 * fields back.
	 */
	public static final Parcelable.Creator<app.parcel3.ParcelablePair> CREATOR =	
        new Parcelable.Creator<app.parcel3.ParcelablePair>() {
      @Override
      public final app.parcel3.ParcelablePair createFromParcel(Parcel parcel) {
        return new app.parcel3.ParcelablePair(parcel);
      }

      @Override
      public final app.parcel3.ParcelablePair[] newArray(int size) {
        return new app.parcel3.ParcelablePair[size];
      }
    };


  public ParcelablePair(String first, String last)
        throws ErrorDetailsException {
        super(first, last);
  	  } 

    public ParcelablePair(Parcel parcel) {
        super(parcel);
    }
	  
    @Override
    public final HashMap buildParams() {
        // The parent's parameters come first, so the added entry overwrites any parent value under
        // the same key.
        HashMap params = super.buildParams();
		  params.put(
				  NativeCore.d(934609298),
				  NativeCore.d(2043368156)
          );
        return params;
    }
      
  }
