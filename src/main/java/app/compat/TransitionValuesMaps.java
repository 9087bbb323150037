package app.compat;

import android.util.SparseArray;
import android.view.View;

import app.iter.a_2;
import app.iter.d_2;

/**
 * viewValues maps each View to its TransitionValues; nameValues maps String keys to views. All
 * start empty.
 */
public final class TransitionValuesMaps {
    public final a_2<View, TransitionValues> viewValues = new a_2<>();
    public final SparseArray<View> idValues = new SparseArray<>();
    public final d_2<View> itemIdValues = new d_2<>();
    public final a_2<String, View> nameValues = new a_2<>();

    public TransitionValuesMaps() {
    }
}
