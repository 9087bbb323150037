package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_intro_calibration: the calibration intro: the start button.
 */
public final class IntroCalibrationBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  public final Button button;

  public IntroCalibrationBinding(LinearLayout rootView, ToolbarLayoutBinding toolbarLayout, Button button) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.button = button;
  }

  public static IntroCalibrationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IntroCalibrationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroCalibrationBinding bind(View rootView) {
    return new IntroCalibrationBinding((LinearLayout) rootView,
        ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbarLayout)),
        (Button) rootView.findViewById(R.id.button));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
