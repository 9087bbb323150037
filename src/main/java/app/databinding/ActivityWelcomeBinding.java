package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the welcome screen: the top bar, the animation and the start button.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  public final LottieAnimationView animationView;

  public final Button startButton;

  public ActivityWelcomeBinding(ConstraintLayout rootView, ToolbarLayoutBinding toolbarLayout,
      LottieAnimationView animationView, Button startButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.animationView = animationView;
    this.startButton = startButton;
  }

  public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_welcome, null, false);
    return new ActivityWelcomeBinding((ConstraintLayout) root,
        ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)),
        (LottieAnimationView) root.findViewById(R.id.animationView),
        (Button) root.findViewById(R.id.startButton));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
