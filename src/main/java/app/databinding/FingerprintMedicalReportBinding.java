package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the fingerprint medical report screen: the exception type, the report photo with its label, and the submit button.
 */
public final class FingerprintMedicalReportBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AutoCompleteTextView exceptionType;

  public final ImageView image;

  public final TextView label;

  public final Button submitButton;

  public FingerprintMedicalReportBinding(ConstraintLayout rootView, AutoCompleteTextView exceptionType, ImageView image, TextView label, Button submitButton) {
    this.rootView = rootView;
    this.exceptionType = exceptionType;
    this.image = image;
    this.label = label;
    this.submitButton = submitButton;
  }

  public static FingerprintMedicalReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FingerprintMedicalReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fingerprint_medical_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FingerprintMedicalReportBinding bind(View rootView) {
    return new FingerprintMedicalReportBinding((ConstraintLayout) rootView,
        (AutoCompleteTextView) rootView.findViewById(R.id.exceptionType),
        (ImageView) rootView.findViewById(R.id.image),
        (TextView) rootView.findViewById(R.id.label),
        (Button) rootView.findViewById(R.id.submitButton));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
