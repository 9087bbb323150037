/*
 * Maps a ViewParent to its own parent, one level up; CheckoutFragment uses it to reach a field's
 * grandparent.
 */
package ui.checkout;

import android.view.ViewParent;

import java.util.function.Function;

public final class ParentFunction implements Function {
    @Override
    public final Object apply(Object target) {
        return ((ViewParent) target).getParent();
    }
}
