package app.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The occupation part of the visa form; VisaFormFragment finds its views by id.
 */
public final class OccupationSectionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextInputLayout currentEmployerText;

  public final TextInputLayout previousWorkText;

  public final TextInputLayout occupationText;

  public final TextInputLayout residenceLayout;

  public final TextInputLayout nameOfSectorText;

  public final TextInputLayout workContact;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout additionalInfoText;

  public OccupationSectionBinding(ConstraintLayout rootView, TextInputLayout currentEmployerText, TextInputLayout previousWorkText, TextInputLayout occupationText, TextInputLayout residenceLayout, TextInputLayout nameOfSectorText, TextInputLayout workContact) {
    this.rootView = rootView;
    this.currentEmployerText = currentEmployerText;
    this.previousWorkText = previousWorkText;
    this.occupationText = occupationText;
    this.residenceLayout = residenceLayout;
    this.nameOfSectorText = nameOfSectorText;
    this.workContact = workContact;
    this.additionalInfoText = rootView.findViewById(R.id.additionalInfoText);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
