package app.checkout.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The web checkout screen's views: its header and the container the checkout page is added to.
 */
public final class CopyAndPayBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HeaderBinding header;
    public final FrameLayout container;

    public CopyAndPayBinding(ConstraintLayout root, HeaderBinding header, FrameLayout container) {
        this.root = root;
        this.header = header;
        this.container = container;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
