/*
 * Applies a fixed View visibility to a parent only when that parent is a TextInputLayout, so
 * hideField hides the whole labelled field; any other parent is left untouched.
 */
package app.checkout.ui;

import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;

import java.util.function.Consumer;

public final class VisibilityApplier implements Consumer {
    public final int visibility;

    public VisibilityApplier(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public final void accept(Object obj) {
        ViewParent viewParent = (ViewParent) obj;
        if (viewParent instanceof TextInputLayout) {
            ((TextInputLayout) viewParent).setVisibility(this.visibility);
        }
    }
}
