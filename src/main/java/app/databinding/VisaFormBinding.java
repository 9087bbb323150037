package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binding for layout visa_form, the questionnaire step of app.enrolment.VisaFormFragment: a step
 * header, one RadioFormBinding per question (named after the ApplicantVisaForm field it answers),
 * the relatives list, the spouse check box and the next button.
 */
public final class VisaFormBinding implements ViewBinding {
  public final View rootView;

  public final StepHeaderBinding header;

  public final RadioFormBinding previousKsavisaRejection;

  public final RadioFormBinding additionalQuestion;

  public final RadioFormBinding detailsQuestion;

  public final RadioFormBinding relatives;

  public final RadioFormBinding convictedInSmugglingMoneyLaundering;

  public final RadioFormBinding sentencedToPrisonBefore;

  public final RadioFormBinding deportedFromAnyCountryBefore;

  public final RadioFormBinding arrestedOrConvictedForTerrorismBefore;

  public final RadioFormBinding arrestedOrConvictedFromInterpolBefore;

  public final RadioFormBinding servedInArmedOrSecurityForces;

  public final RadioFormBinding workedInMediaOrPolitics;

  public final RadioFormBinding belongedToTerroristOrganizationBefore;

  public final RadioFormBinding passportHasRestrictionForOneTrip;

  public final RadioFormBinding haveAnyPhysicalDisability;

  public final RadioFormBinding requiredVaccinationsBeenTaken;

  public final RecyclerView relativesList;

  public final CheckBoxBinding checkBoxLayout;

  public final ButtonBinding buttonLayout;

  private VisaFormBinding(View root) {
    this.rootView = root;
    this.header = StepHeaderBinding.bind(root.findViewById(R.id.header));
    this.previousKsavisaRejection = RadioFormBinding.bind(root.findViewById(R.id.previousKsavisaRejection));
    this.additionalQuestion = RadioFormBinding.bind(root.findViewById(R.id.additionalQuestion));
    this.detailsQuestion = RadioFormBinding.bind(root.findViewById(R.id.detailsQuestion));
    this.relatives = RadioFormBinding.bind(root.findViewById(R.id.relatives));
    this.convictedInSmugglingMoneyLaundering = RadioFormBinding.bind(root.findViewById(R.id.convictedInSmugglingMoneyLaundering));
    this.sentencedToPrisonBefore = RadioFormBinding.bind(root.findViewById(R.id.sentencedToPrisonBefore));
    this.deportedFromAnyCountryBefore = RadioFormBinding.bind(root.findViewById(R.id.deportedFromAnyCountryBefore));
    this.arrestedOrConvictedForTerrorismBefore = RadioFormBinding.bind(root.findViewById(R.id.arrestedOrConvictedForTerrorismBefore));
    this.arrestedOrConvictedFromInterpolBefore = RadioFormBinding.bind(root.findViewById(R.id.arrestedOrConvictedFromInterpolBefore));
    this.servedInArmedOrSecurityForces = RadioFormBinding.bind(root.findViewById(R.id.servedInArmedOrSecurityForces));
    this.workedInMediaOrPolitics = RadioFormBinding.bind(root.findViewById(R.id.workedInMediaOrPolitics));
    this.belongedToTerroristOrganizationBefore = RadioFormBinding.bind(root.findViewById(R.id.belongedToTerroristOrganizationBefore));
    this.passportHasRestrictionForOneTrip = RadioFormBinding.bind(root.findViewById(R.id.passportHasRestrictionForOneTrip));
    this.haveAnyPhysicalDisability = RadioFormBinding.bind(root.findViewById(R.id.haveAnyPhysicalDisability));
    this.requiredVaccinationsBeenTaken = RadioFormBinding.bind(root.findViewById(R.id.requiredVaccinationsBeenTaken));
    this.relativesList = root.findViewById(R.id.relativesList);
    View checkBoxRoot = root.findViewById(R.id.checkBoxLayout);
    this.checkBoxLayout = new CheckBoxBinding((ConstraintLayout) checkBoxRoot,
        (AppCompatCheckBox) checkBoxRoot.findViewById(R.id.checkBox));
    this.buttonLayout = ButtonBinding.bind(root.findViewById(R.id.buttonLayout));
  }

  public static VisaFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(inflater.inflate(R.layout.visa_form, parent, attachToParent));
  }

  public static VisaFormBinding bind(View rootView) {
    return new VisaFormBinding(rootView);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
