package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;

/**
 * Root layout whose only bound child is a nested ToolbarBinding header.
 */
public final class ToolbarContainerBinding implements BindingBase {
  public final ConstraintLayout rootView;

  public final ToolbarBinding header;

  public ToolbarContainerBinding(ConstraintLayout rootView,
      ToolbarBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
