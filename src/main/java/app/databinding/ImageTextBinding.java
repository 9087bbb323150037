/*
 * Binds an inflated ConstraintLayout to its icon and title. bind requires four child views to
 * exist and throws with the first absent one's name otherwise, but keeps only icon and title;
 * getRoot returns the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.strings.NativeCore;

public final class ImageTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView icon;

  public final TextView title;

  public ImageTextBinding(ConstraintLayout rootView,
      ImageView icon, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  public static ImageTextBinding bind(View rootView) {
    // Each required child must exist; the first missing one is reported by resource name.
    int id;
    // Lookups run in the order shown, and break exits with id still set to the failing lookup, so
    // the error message names the earliest missing child.
    missingId: {
      id = 2131362296;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362394;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363028;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363080;
      TextView top = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The other two looked-up views only gate success here; they are not stored in the binding.
      return new ImageTextBinding((ConstraintLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(NativeCore.decode(63913439).concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
