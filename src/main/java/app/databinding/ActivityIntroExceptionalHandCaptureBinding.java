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
 * Binding of the exceptional hand capture intro: the animation, its text and the continue button.
 */
public final class ActivityIntroExceptionalHandCaptureBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView lav;

  public final TextView v1;

  public final Button nbContinue;

  public ActivityIntroExceptionalHandCaptureBinding(ConstraintLayout rootView, LottieAnimationView lav, TextView v1, Button nbContinue) {
    this.rootView = rootView;
    this.lav = lav;
    this.v1 = v1;
    this.nbContinue = nbContinue;
  }

  /** The form that binds the root, the animation and the button, finding the text in the root. */
  public ActivityIntroExceptionalHandCaptureBinding(ConstraintLayout rootView, LottieAnimationView lav, Button nbContinue) {
    this(rootView, lav, (TextView) rootView.findViewById(R.id.v1), nbContinue);
  }

  public static ActivityIntroExceptionalHandCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityIntroExceptionalHandCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro_exceptional_hand_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityIntroExceptionalHandCaptureBinding bind(View rootView) {
    return new ActivityIntroExceptionalHandCaptureBinding((ConstraintLayout) rootView,
        (LottieAnimationView) rootView.findViewById(R.id.lav),
        (TextView) rootView.findViewById(R.id.v1),
        (Button) rootView.findViewById(R.id.nbContinue));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
