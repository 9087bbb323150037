package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_intro_lorverix: the passport scan intro: animation and the start button.
 */
public final class IntroLorveRixBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  public final LottieAnimationView animation;

  public final Button button;

  public IntroLorveRixBinding(LinearLayout rootView, ToolbarLayoutBinding toolbarLayout, LottieAnimationView animation, Button button) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.animation = animation;
    this.button = button;
  }

  public static IntroLorveRixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IntroLorveRixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro_lorverix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroLorveRixBinding bind(View rootView) {
    return new IntroLorveRixBinding((LinearLayout) rootView,
        ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbarLayout)),
        (LottieAnimationView) rootView.findViewById(R.id.animation),
        (Button) rootView.findViewById(R.id.button));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
