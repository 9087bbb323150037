package app.databinding;

import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of the biometrics capture intro: animation, start button, description and toolbar, as lorverix.ui.ActivityBindingFactory builds it.
 */
public final class IntroBiometricsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animation;

  public final Button button;

  public final TextView description;

  public final ToolbarBinding toolbar;

  public IntroBiometricsBinding(ConstraintLayout rootView, LottieAnimationView animation, Button button, TextView description, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.animation = animation;
    this.button = button;
    this.description = description;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
