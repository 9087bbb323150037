package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The e-mail validation screen: its button, the e-mail, the instructions and the title; EmailValidationFragment finds them by id.
 */
public final class ActionButton implements ViewBinding {
  public final NestedScrollView rootView;

  public final Button button;

  public final TextView emailView;

  public final TextView instructions;

  public final TextView titleView;

  public ActionButton(NestedScrollView rootView, Button button, TextView emailView, TextView instructions, TextView titleView) {
    this.rootView = rootView;
    this.button = button;
    this.emailView = emailView;
    this.instructions = instructions;
    this.titleView = titleView;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
