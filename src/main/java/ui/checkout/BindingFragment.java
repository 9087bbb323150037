/*
 * Fragment base holding a view binding that subclasses assign while creating their view;
 * getBinding returns it or fails through ErrorSupplier kind 0.
 */
package ui.checkout;

import androidx.fragment.app.Fragment;

import java.util.Optional;
import java.util.function.Supplier;

import androidx.viewbinding.ViewBinding;

public class BindingFragment<T extends ViewBinding> extends Fragment {
    public T binding;

    // Throws an IllegalStateException when no binding is set
    public final T getBinding() {
        return Optional.ofNullable(binding).orElseThrow((Supplier<IllegalStateException>) new ErrorSupplier(0));
    }
}
