/*
 * Wraps a ConstraintLayout root and a FragmentContainerView, the androidx view used to host
 * fragments. The constructor stores both, and getRoot returns the root.
 */
package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final FragmentContainerView fragmentContainer;

    public FragmentHostBinding(ConstraintLayout root,
                               FragmentContainerView fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
