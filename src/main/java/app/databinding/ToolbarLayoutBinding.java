package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the screens' top bar (layout toolbar_layout): the toolbar and its action icon.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Toolbar toolbar;

  public final ImageView actionIcon;

  public ToolbarLayoutBinding(ConstraintLayout rootView, Toolbar toolbar, ImageView actionIcon) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.actionIcon = actionIcon;
  }

  public static ToolbarLayoutBinding bind(View rootView) {
    return new ToolbarLayoutBinding((ConstraintLayout) rootView,
        (Toolbar) rootView.findViewById(R.id.toolbar),
        (ImageView) rootView.findViewById(R.id.actionIcon));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
