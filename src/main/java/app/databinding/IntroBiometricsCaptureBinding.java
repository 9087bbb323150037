package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_intro_biometrics_capture: the fingerprint capture intro: animation, description and the next button.
 */
public final class IntroBiometricsCaptureBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  public final LottieAnimationView animation;

  public final TextView descriptionText;

  public final Button nextButton;

  public IntroBiometricsCaptureBinding(LinearLayout rootView, ToolbarLayoutBinding toolbarLayout, LottieAnimationView animation, TextView descriptionText, Button nextButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.animation = animation;
    this.descriptionText = descriptionText;
    this.nextButton = nextButton;
  }

  public static IntroBiometricsCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IntroBiometricsCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro_biometrics_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroBiometricsCaptureBinding bind(View rootView) {
    return new IntroBiometricsCaptureBinding((LinearLayout) rootView,
        ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbarLayout)),
        (LottieAnimationView) rootView.findViewById(R.id.animation),
        (TextView) rootView.findViewById(R.id.descriptionText),
        (Button) rootView.findViewById(R.id.nextButton));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
