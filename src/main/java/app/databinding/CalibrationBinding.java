package app.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The calibration intro layout as CaptureFlowAction's inflater binds it: its action button and toolbar. */
public final class CalibrationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button actionButton;

  public final ToolbarBinding toolbar;

  public CalibrationBinding(ConstraintLayout rootView, Button actionButton, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
