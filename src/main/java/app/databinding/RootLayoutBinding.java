/*
 * Wraps a ConstraintLayout root with no child views bound, set through the constructor; getRoot
 * returns it.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public RootLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
