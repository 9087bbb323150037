package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binding for layout step_header: the "step n of m" line above a form step.
 */
public final class StepHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView stepText;

  public StepHeaderBinding(ConstraintLayout rootView, TextView stepText) {
    this.rootView = rootView;
    this.stepText = stepText;
  }

  public static StepHeaderBinding bind(View rootView) {
    return new StepHeaderBinding((ConstraintLayout) rootView,
        (TextView) rootView.findViewById(R.id.stepText));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
