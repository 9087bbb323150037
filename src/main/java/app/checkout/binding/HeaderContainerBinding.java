package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import core.BindingBase;

/**
 * A ConstraintLayout root with only a nested header binding. There is no lookup.
 */
public final class HeaderContainerBinding implements BindingBase {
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
