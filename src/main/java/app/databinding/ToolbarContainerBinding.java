package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Root layout whose only bound child is a nested ToolbarBinding header.
 */
public final class ToolbarContainerBinding implements ViewBinding {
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
