package app.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** The intro screens' layout as ActivityCallbackAction's inflater binds it: animation, text and start button. */
public final class TitleView implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView lottieAnimation;

  public final TextView contentView;

  public final Button startButton;

  public TitleView(ConstraintLayout rootView, LottieAnimationView lottieAnimation, TextView contentView, Button startButton) {
    this.rootView = rootView;
    this.lottieAnimation = lottieAnimation;
    this.contentView = contentView;
    this.startButton = startButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
