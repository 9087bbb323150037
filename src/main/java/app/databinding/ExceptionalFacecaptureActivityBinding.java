package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the exceptional face capture screen: the captured photo.
 */
public final class ExceptionalFacecaptureActivityBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView image;

  public ExceptionalFacecaptureActivityBinding(ConstraintLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  public static ExceptionalFacecaptureActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExceptionalFacecaptureActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_exceptional_face_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExceptionalFacecaptureActivityBinding bind(View rootView) {
    return new ExceptionalFacecaptureActivityBinding((ConstraintLayout) rootView,
        (ImageView) rootView.findViewById(R.id.image));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
