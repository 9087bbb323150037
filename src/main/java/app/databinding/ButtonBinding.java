/*
 * Wraps an already inflated ConstraintLayout and the button found inside it; bind looks the button
 * up by id and getRoot returns the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.strings.NativeCore;

public final class ButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button button;

  public ButtonBinding(ConstraintLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  public static ButtonBinding bind(View rootView) {
    // The button is required; a missing one is reported by resource name.
    int id = 2131361963;
    Button button = (Button) ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message joins a decoded prefix with the full name that getResourceName gives for the
      // id.
      throw new NullPointerException(NativeCore.decode(264368329).concat(missingId));
    }

    // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
    return new ButtonBinding((ConstraintLayout) rootView, button);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
