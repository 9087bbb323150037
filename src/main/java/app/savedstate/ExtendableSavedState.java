/*
 * Carries a view's saved superclass state through a Parcel, together with any number of extra
 * Bundles, each stored under a string key. writeToParcel and the Parcel constructor must keep the
 * same sequence: the superclass state, an entry count, the key array, then the Bundle array. The
 * keys and Bundles are matched up by index.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.collection.SimpleArrayMap;

/**
 * State container for when saving state to a parcel; keeps extra state bundles by key.
 */
public final class ExtendableSavedState extends AbsSavedState {

    /**
     * Public and mutable, so callers add or read bundles by key, and writeToParcel writes whatever
     * the map holds when it is called.
     */
    public final SimpleArrayMap<String, Bundle> states;

    /**
     * Android calls the class-loader variant when a loader is available; the one-argument form
     * passes null on to the constructor.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(final Parcel in,
                                                             final ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(final Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState[] newArray(final int size) {
                    return new ExtendableSavedState[size];
                }
            };

    public ExtendableSavedState(final Parcel source, final ClassLoader loader) {
        super(source, loader);
        // The count comes first so both arrays can be allocated at the length the writer used.
        // With zero, both arrays are empty and the map stays empty.
        final int size = source.readInt();
        final String[] ids = new String[size];
        source.readStringArray(ids);
        final Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            // Keys and bundles are paired by index, so if a key repeats, the later bundle replaces
            // the earlier one.
            this.states.put(ids[i], states[i]);
        }
    }

    @Override
    public String toString() {
        // The hex identity hash tells instances apart in logs even when their states print the
        // same.
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The superclass state must be written first because the constructor reads it first,
        // through super(source, loader).
        super.writeToParcel(dest, flags);
        final int size = this.states.size();
        dest.writeInt(size);
        final String[] ids = new String[size];
        final Bundle[] states = new Bundle[size];
        // Calling keyAt and valueAt with the same index splits the map into two parallel arrays,
        // the same pairing the constructor rebuilds.
        for (int i = 0; i < size; i++) {
            ids[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(ids);
        dest.writeTypedArray(states, 0);
    }
}
