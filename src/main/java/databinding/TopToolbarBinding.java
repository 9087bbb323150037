package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the top bar that screens include: the layout that holds the toolbar.
 */
public final class TopToolbarBinding implements ViewBinding {
  public final ConstraintLayout bottomParentLayout;

  public TopToolbarBinding(ConstraintLayout bottomParentLayout) {
    this.bottomParentLayout = bottomParentLayout;
  }

  public static TopToolbarBinding bind(View rootView) {
    return new TopToolbarBinding((ConstraintLayout) rootView);
  }

  @Override
  public View getRoot() {
    return bottomParentLayout;
  }
}
