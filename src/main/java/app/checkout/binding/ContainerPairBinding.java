/*
 * Pairs two FrameLayouts: root, which getRoot returns, and secondFrame, which is held alongside
 * it. The constructor only stores both references.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerPairBinding implements ViewBinding {
    public final FrameLayout root;

    public final FrameLayout secondFrame;

    public ContainerPairBinding(FrameLayout root,
                                FrameLayout secondFrame) {
        this.root = root;
        this.secondFrame = secondFrame;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
