package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binding for layout face_medical_report: the face medical report screen: its photo, its two texts and its submit button.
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
    View root = inflater.inflate(R.layout.face_medical_report, null, false);
    return new FaceMedicalReportBinding((ConstraintLayout) root,
        (Button) root.findViewById(R.id.btnContinue240),
        (TextView) root.findViewById(R.id.dummyButton),
        (ImageView) root.findViewById(R.id.imageView123),
        (TextView) root.findViewById(R.id.tvCtaContent));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
