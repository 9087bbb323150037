package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the confirmation screen: the passport and visa summary, the captured photos and fingerprints, the agreement and the confirm button.
 */
public final class ActivityConfirmationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button btnConfirm;

  public final CheckBox cbAgreement;

  public final ConstraintLayout layoutContent;

  public final RelativeLayout biometricsFooter;

  public final RelativeLayout biometricsNote;

  public final RelativeRootBinding loading;

  public final RecyclerView rvFingerprints;

  public final RecyclerView rvPhotos;

  public final TextView biometricsSubtitle;

  public final TextView biometricsTitle;

  public final TextView photoSubtitle;

  public final TextView photoTitle;

  public final TextView tvBirthDate;

  public final TextView tvDescription;

  public final TextView tvENumber;

  public final TextView tvENumberLabel;

  public final TextView tvEmbassy;

  public final TextView tvExpirationDate;

  public final TextView tvFamilyName;

  public final TextView tvFirstNames;

  public final TextView tvGender;

  public final TextView tvNationality;

  public final TextView tvPassportNumber;

  public final TextView tvVisaType;

  public final View biometricsDivider;

  public final View photoDivider;

  public final ToolbarBinding toolbarLayout;

  public ActivityConfirmationBinding(ConstraintLayout rootView, Button btnConfirm, CheckBox cbAgreement, ConstraintLayout layoutContent, RelativeLayout biometricsFooter, RelativeLayout biometricsNote, RelativeRootBinding loading, RecyclerView rvFingerprints, RecyclerView rvPhotos, TextView biometricsSubtitle, TextView biometricsTitle, TextView photoSubtitle, TextView photoTitle, TextView tvBirthDate, TextView tvDescription, TextView tvENumber, TextView tvENumberLabel, TextView tvEmbassy, TextView tvExpirationDate, TextView tvFamilyName, TextView tvFirstNames, TextView tvGender, TextView tvNationality, TextView tvPassportNumber, TextView tvVisaType, View biometricsDivider, View photoDivider, ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbAgreement = cbAgreement;
    this.layoutContent = layoutContent;
    this.biometricsFooter = biometricsFooter;
    this.biometricsNote = biometricsNote;
    this.loading = loading;
    this.rvFingerprints = rvFingerprints;
    this.rvPhotos = rvPhotos;
    this.biometricsSubtitle = biometricsSubtitle;
    this.biometricsTitle = biometricsTitle;
    this.photoSubtitle = photoSubtitle;
    this.photoTitle = photoTitle;
    this.tvBirthDate = tvBirthDate;
    this.tvDescription = tvDescription;
    this.tvENumber = tvENumber;
    this.tvENumberLabel = tvENumberLabel;
    this.tvEmbassy = tvEmbassy;
    this.tvExpirationDate = tvExpirationDate;
    this.tvFamilyName = tvFamilyName;
    this.tvFirstNames = tvFirstNames;
    this.tvGender = tvGender;
    this.tvNationality = tvNationality;
    this.tvPassportNumber = tvPassportNumber;
    this.tvVisaType = tvVisaType;
    this.biometricsDivider = biometricsDivider;
    this.photoDivider = photoDivider;
    this.toolbarLayout = toolbarLayout;
  }

  public static ActivityConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConfirmationBinding bind(View rootView) {
    return new ActivityConfirmationBinding((ConstraintLayout) rootView,
        (Button) rootView.findViewById(R.id.btnConfirm),
        (CheckBox) rootView.findViewById(R.id.cbAgreement),
        (ConstraintLayout) rootView,
        (RelativeLayout) rootView.findViewById(R.id.biometricsFooter),
        (RelativeLayout) rootView.findViewById(R.id.biometricsNote),
        new RelativeRootBinding((RelativeLayout) rootView.findViewById(R.id.loading)),
        (RecyclerView) rootView.findViewById(R.id.rvFingerprints),
        (RecyclerView) rootView.findViewById(R.id.rvPhotos),
        (TextView) rootView.findViewById(R.id.biometricsSubtitle),
        (TextView) rootView.findViewById(R.id.biometricsTitle),
        (TextView) rootView.findViewById(R.id.photoSubtitle),
        (TextView) rootView.findViewById(R.id.photoTitle),
        (TextView) rootView.findViewById(R.id.tvBirthDate),
        (TextView) rootView.findViewById(R.id.tvDescription),
        (TextView) rootView.findViewById(R.id.tvENumber),
        (TextView) rootView.findViewById(R.id.tvENumberLabel),
        (TextView) rootView.findViewById(R.id.tvEmbassy),
        (TextView) rootView.findViewById(R.id.tvExpirationDate),
        (TextView) rootView.findViewById(R.id.tvFamilyName),
        (TextView) rootView.findViewById(R.id.tvFirstNames),
        (TextView) rootView.findViewById(R.id.tvGender),
        (TextView) rootView.findViewById(R.id.tvNationality),
        (TextView) rootView.findViewById(R.id.tvPassportNumber),
        (TextView) rootView.findViewById(R.id.tvVisaType),
        (View) rootView.findViewById(R.id.biometricsDivider),
        (View) rootView.findViewById(R.id.photoDivider),
        ToolbarBinding.bind(rootView.findViewById(R.id.toolbarLayout)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
