package app.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of the NFC-antenna help in the form ConfirmationOrVisaAction builds it: the animation,
 * the phone list and the top bar.
 */
public final class WhereNfcBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animation;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public WhereNfcBinding(ConstraintLayout rootView, LottieAnimationView animation, RecyclerView recyclerView, Toolbar toolbar) {
    this.rootView = rootView;
    this.animation = animation;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
