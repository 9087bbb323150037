/*
 * Four public lookup tables for transition capture: view to captured TransitionValues, and views
 * keyed by int id, long item id and name.
 */
package app.compat;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public final class TransitionValuesMaps {
    public final ArrayMap<View, TransitionValues> viewValues = new ArrayMap<>();
    public final SparseArray<View> idValues = new SparseArray<>();
    public final LongSparseArray<View> itemIdValues = new LongSparseArray<>();
    public final ArrayMap<String, View> nameValues = new ArrayMap<>();

    public TransitionValuesMaps() {
    }
}
