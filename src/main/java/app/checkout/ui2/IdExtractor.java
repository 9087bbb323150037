/*
 * Maps a FragmentHostBinding to its container view id, boxed as Integer, for the Optional.map
 * calls that add and then find the child.
 */
package app.checkout.ui2;

import app.checkout.binding.FragmentHostBinding;

import java.util.function.Function;

public final class IdExtractor implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return Integer.valueOf(((FragmentHostBinding) obj).fragmentContainer.getId());
    }
}
