package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_face_capture: the face capture screen: the capture fragment's container, the back tap above it and the camera switch.
 */
public final class ActivityFaceCaptureBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout fcContainer;

  public final ImageButton fr;

  public final ImageButton toggleButton;

  public ActivityFaceCaptureBinding(FrameLayout rootView, FrameLayout fcContainer, ImageButton fr,
      ImageButton toggleButton) {
    this.rootView = rootView;
    this.fcContainer = fcContainer;
    this.fr = fr;
    this.toggleButton = toggleButton;
  }

  public static ActivityFaceCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFaceCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFaceCaptureBinding bind(View rootView) {
    return new ActivityFaceCaptureBinding((FrameLayout) rootView,
        (FrameLayout) rootView.findViewById(R.id.fc_container),
        (ImageButton) rootView.findViewById(R.id.fr),
        (ImageButton) rootView.findViewById(R.id.toggle_button));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
