package app.databinding;

import android.view.View;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The visa form: its four sections, the step header and the continue controls; VisaFormFragment finds its views by id.
 */
public final class FormBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ArrivalSectionBinding arrivalSection;

  public final Button nextButton;

  public final ConstraintLayout continueLayout;

  public final OccupationSectionBinding occupationSection;

  public final PassportSectionBinding passportSection;

  public final ExtrasSectionBinding extrasSection;

  public final TextPairBinding stepHeader;

  public FormBinding(ConstraintLayout rootView, ArrivalSectionBinding arrivalSection, Button nextButton, ConstraintLayout continueLayout, OccupationSectionBinding occupationSection, PassportSectionBinding passportSection, ExtrasSectionBinding extrasSection, TextPairBinding stepHeader) {
    this.rootView = rootView;
    this.arrivalSection = arrivalSection;
    this.nextButton = nextButton;
    this.continueLayout = continueLayout;
    this.occupationSection = occupationSection;
    this.passportSection = passportSection;
    this.extrasSection = extrasSection;
    this.stepHeader = stepHeader;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
