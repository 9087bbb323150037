package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the face capture intro (layout activity_intro_face_capture): the top bar, the
 * animation and the button.
 */
public final class StringResources implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  public final LottieAnimationView animation;

  public final Button button;

  public StringResources(ConstraintLayout rootView, ToolbarLayoutBinding toolbarLayout,
      LottieAnimationView animation, Button button) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.animation = animation;
    this.button = button;
  }

  public static StringResources inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_intro_face_capture, null, false);
    return new StringResources((ConstraintLayout) root,
        ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)),
        (LottieAnimationView) root.findViewById(R.id.animation),
        (Button) root.findViewById(R.id.button));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
