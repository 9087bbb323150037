package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The contact and travel part of the visa form; VisaFormFragment finds its views by id.
 */
public final class ExtrasSectionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RadioGroupBinding travelGroup;

  public final RadioGroupBinding otherNationalityGroup;

  public final RecyclerView countriesList;

  public final TextInputLayout addressTextField;

  public final TextInputLayout cityTextField;

  public final TextInputLayout countryLayout;

  public final TextInputLayout academicDegreeTextField;

  public final TextInputLayout maritalStatusLayout;

  public final TextInputLayout homePhoneTextField;

  public final TextInputLayout otherNationalityDateLayout;

  public final TextInputLayout otherNationalityLayout;

  public final TextInputLayout mobileTextField;

  public final TextInputLayout postBoxTextField;

  public final TextInputLayout postCodeTextField;

  public final TextView emailText;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout emailTextField;

  public ExtrasSectionBinding(ConstraintLayout rootView, RadioGroupBinding travelGroup, RadioGroupBinding otherNationalityGroup, RecyclerView countriesList, TextInputLayout addressTextField, TextInputLayout cityTextField, TextInputLayout countryLayout, TextInputLayout academicDegreeTextField, TextInputLayout maritalStatusLayout, TextInputLayout homePhoneTextField, TextInputLayout otherNationalityDateLayout, TextInputLayout otherNationalityLayout, TextInputLayout mobileTextField, TextInputLayout postBoxTextField, TextInputLayout postCodeTextField, TextView emailText) {
    this.rootView = rootView;
    this.travelGroup = travelGroup;
    this.otherNationalityGroup = otherNationalityGroup;
    this.countriesList = countriesList;
    this.addressTextField = addressTextField;
    this.cityTextField = cityTextField;
    this.countryLayout = countryLayout;
    this.academicDegreeTextField = academicDegreeTextField;
    this.maritalStatusLayout = maritalStatusLayout;
    this.homePhoneTextField = homePhoneTextField;
    this.otherNationalityDateLayout = otherNationalityDateLayout;
    this.otherNationalityLayout = otherNationalityLayout;
    this.mobileTextField = mobileTextField;
    this.postBoxTextField = postBoxTextField;
    this.postCodeTextField = postCodeTextField;
    this.emailText = emailText;
    this.emailTextField = rootView.findViewById(R.id.emailTextField);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
