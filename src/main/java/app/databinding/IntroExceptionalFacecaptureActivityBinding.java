package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the exceptional face capture intro: the animation, its description and the next button.
 */
public final class IntroExceptionalFacecaptureActivityBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animation;

  public final TextView description;

  public final Button nextButton;

  public IntroExceptionalFacecaptureActivityBinding(ConstraintLayout rootView, LottieAnimationView animation, TextView description, Button nextButton) {
    this.rootView = rootView;
    this.animation = animation;
    this.description = description;
    this.nextButton = nextButton;
  }

  public static IntroExceptionalFacecaptureActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IntroExceptionalFacecaptureActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro_exceptional_face_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroExceptionalFacecaptureActivityBinding bind(View rootView) {
    return new IntroExceptionalFacecaptureActivityBinding((ConstraintLayout) rootView,
        (LottieAnimationView) rootView.findViewById(R.id.animation),
        (TextView) rootView.findViewById(R.id.description),
        (Button) rootView.findViewById(R.id.nextButton));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
