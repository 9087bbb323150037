package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.strings.NativeCore;

/**
 * Header binding that other bindings here nest as their header field.
 */
public final class ToolbarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /** The bar's whole layout, which the screens pad for the status bar. */
  public final ConstraintLayout container;

  public final ImageView logo;

  public final Toolbar toolbar;

  /** The line under the bar; screens show it with setupActionBar. */
  public final View appbarDivider;

  public ToolbarBinding(ConstraintLayout rootView, ImageView logo,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.container = rootView;
    this.logo = logo;
    this.toolbar = toolbar;
    this.appbarDivider = rootView.findViewById(com.miterel.biometricselfenrolment.R.id.appbarDivider);
  }

  public static ToolbarBinding bind(View rootView) {
    // Each required child must exist; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = 2131362403;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = 2131362407;
      // Required but not stored, so a layout without it fails bind.
      ImageView modes = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (modes == null) {
        break missingId;
      }

      id = 2131362984;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only logo and toolbar are kept. The root must be a ConstraintLayout or the cast throws.
      return new ToolbarBinding((ConstraintLayout) rootView, logo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(NativeCore.decode(127676941).concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
