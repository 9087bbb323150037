package app.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The occupation part of the visa form; VisaFormFragment finds its views by id.
 */
public final class OccupationSectionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextInputLayout employerLayout;

  public final TextInputLayout jobLayout;

  public final TextInputLayout occupationLayout;

  public final TextInputLayout residenceLayout;

  public final TextInputLayout salaryLayout;

  public final TextInputLayout workAddressLayout;

  public OccupationSectionBinding(ConstraintLayout rootView, TextInputLayout employerLayout, TextInputLayout jobLayout, TextInputLayout occupationLayout, TextInputLayout residenceLayout, TextInputLayout salaryLayout, TextInputLayout workAddressLayout) {
    this.rootView = rootView;
    this.employerLayout = employerLayout;
    this.jobLayout = jobLayout;
    this.occupationLayout = occupationLayout;
    this.residenceLayout = residenceLayout;
    this.salaryLayout = salaryLayout;
    this.workAddressLayout = workAddressLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
