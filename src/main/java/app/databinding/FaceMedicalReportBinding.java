package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the face medical report screen: the report photo, its label and title, and the submit button.
 */
public final class FaceMedicalReportBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button submitButton;

  public final TextView label;

  public final ImageView image;

  public final TextView title;

  public FaceMedicalReportBinding(ConstraintLayout rootView, Button submitButton, TextView label, ImageView image, TextView title) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.label = label;
    this.image = image;
    this.title = title;
  }

  public static FaceMedicalReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FaceMedicalReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_medical_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FaceMedicalReportBinding bind(View rootView) {
    return new FaceMedicalReportBinding((ConstraintLayout) rootView,
        (Button) rootView.findViewById(R.id.submitButton),
        (TextView) rootView.findViewById(R.id.label),
        (ImageView) rootView.findViewById(R.id.image),
        (TextView) rootView.findViewById(R.id.title));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
