/*
 * Holds a ConstraintLayout root with an already-bound HeaderBinding inside it. The constructor
 * stores both, and the header views are reached as headerLayout.backButton, closeButton and
 * headerTitle.
 */
package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class HeaderContainerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final HeaderBinding headerLayout;

    public HeaderContainerBinding(ConstraintLayout root,
                                  HeaderBinding headerLayout) {
        this.root = root;
        this.headerLayout = headerLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
