/*
 * Holds a snapshot for one view: the view, a map of captured values keyed by name, and the
 * transitions that target it. Equality and hashing use the view's identity plus the values map,
 * and both ignore targetedTransitions.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransitionValues {
    @SuppressLint("UnknownNullness")
    public View view;

    public final HashMap<String, Object> values = new HashMap<String, Object>();

    public final ArrayList<androidx.transition.Transition> targetedTransitions = new ArrayList<>();

    @Deprecated
    public TransitionValues() {
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TransitionValues)) {
            return false;
        }
        TransitionValues that = (TransitionValues) other;
        return view == that.view && values.equals(that.values);
    }

    /**
     * view.hashCode() throws on a null view, so view must be set before hashing; toString calls
     * this as well.
     */
    @Override
    public int hashCode() {
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        for (String s : values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }

    public TransitionValues(View view) {
        this.view = view;
    }
}
