package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;

/**
 * Binding whose only view is the ConstraintLayout root that getRoot returns.
 */
public final class RootLayoutBinding implements BindingBase {
  public final ConstraintLayout rootView;

  public RootLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
