package app.databinding;

import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of the face capture intro: animation, start button and toolbar, as lorverix.ui.ActivityBindingFactory builds it.
 */
public final class IntroFaceBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animation;

  public final Button button;

  public final ToolbarBinding toolbar;

  public IntroFaceBinding(ConstraintLayout rootView, LottieAnimationView animation, Button button, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.animation = animation;
    this.button = button;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
