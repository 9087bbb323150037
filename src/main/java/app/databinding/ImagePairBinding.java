/*
 * Binds an already inflated ConstraintLayout to its icon, badge, label and divider views. bind
 * checks them one by one and either builds the binding or throws, naming the absent view; getRoot
 * returns the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.strings.NativeCore;

public final class ImagePairBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView icon;

  public final ImageView badge;

  public final TextView label;

  public final View divider;

  public ImagePairBinding(ConstraintLayout rootView, ImageView icon,
      ImageView badge, TextView label, View divider) {
    this.rootView = rootView;
    this.icon = icon;
    this.badge = badge;
    this.label = label;
    this.divider = divider;
  }

  public static ImagePairBinding bind(View rootView) {
    // Each required child must exist; the first missing one is reported by resource name.
    int id;
    // The labelled block is left early by break as soon as a lookup returns null, and id still
    // holds that lookup's id, so the code after the block reports exactly the first missing view;
    // e.g. if icon is found but badge is not, the badge's id is reported even when label is
    // missing too.
    missingId: {
      id = 2131362347;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362393;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131362422;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131362435;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ImagePairBinding((ConstraintLayout) rootView, icon, badge, label, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(NativeCore.decode(1746873109).concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
