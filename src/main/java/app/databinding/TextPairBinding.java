/*
 * Binds an inflated ConstraintLayout to a title and a subtitle TextView. bind needs four TextViews
 * to be present, looks them up in a fixed order and keeps only the title and subtitle, throwing
 * with the first missing view's name otherwise; getRoot returns the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.strings.NativeCore;

public final class TextPairBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  public TextPairBinding(ConstraintLayout rootView, TextView titleText,
      TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public static TextPairBinding bind(View rootView) {
    // Each required child must exist; the first missing one is reported by resource name.
    int id;
    // On a null lookup, break exits with id still naming that lookup, so the message after the
    // block points at the first absent view.
    missingId: {
      id = 2131362320;
      TextView divider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363099;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363147;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363148;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the first and last views are checked but not
      // stored.
      return new TextPairBinding((ConstraintLayout) rootView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(NativeCore.decode(215967219).concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
