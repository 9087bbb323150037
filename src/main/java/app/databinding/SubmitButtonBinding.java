/*
 * Inflates the contact_us_result layout and keeps its root ConstraintLayout and button; getRoot
 * returns the root for display.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

public final class SubmitButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button button;

  public SubmitButtonBinding(ConstraintLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  /** The ticket result screen's layout: its message and the one button. */
  public static SubmitButtonBinding inflate(LayoutInflater inflater) {
    // Inflated with a null parent and not attached, so the caller places the root; the button
    // comes from findViewById and is null if the layout lacks it.
    View root = inflater.inflate(R.layout.contact_us_result, null, false);
    return new SubmitButtonBinding((ConstraintLayout) root, (Button) root.findViewById(R.id.button));
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
