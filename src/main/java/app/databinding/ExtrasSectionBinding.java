package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The contact and travel part of the visa form; VisaFormFragment finds its views by id.
 */
public final class ExtrasSectionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RadioGroupBinding travelGroup;

  public final RadioGroupBinding otherNationalityGroup;

  public final RecyclerView countriesList;

  public final TextInputLayout addressLayout;

  public final TextInputLayout cityLayout;

  public final TextInputLayout countryLayout;

  public final TextInputLayout employmentLayout;

  public final TextInputLayout maritalStatusLayout;

  public final TextInputLayout motherNameLayout;

  public final TextInputLayout otherNationalityDateLayout;

  public final TextInputLayout otherNationalityLayout;

  public final TextInputLayout phoneLayout;

  public final TextInputLayout religionLayout;

  public final TextInputLayout spouseLayout;

  public final TextView emailText;

  public ExtrasSectionBinding(ConstraintLayout rootView, RadioGroupBinding travelGroup, RadioGroupBinding otherNationalityGroup, RecyclerView countriesList, TextInputLayout addressLayout, TextInputLayout cityLayout, TextInputLayout countryLayout, TextInputLayout employmentLayout, TextInputLayout maritalStatusLayout, TextInputLayout motherNameLayout, TextInputLayout otherNationalityDateLayout, TextInputLayout otherNationalityLayout, TextInputLayout phoneLayout, TextInputLayout religionLayout, TextInputLayout spouseLayout, TextView emailText) {
    this.rootView = rootView;
    this.travelGroup = travelGroup;
    this.otherNationalityGroup = otherNationalityGroup;
    this.countriesList = countriesList;
    this.addressLayout = addressLayout;
    this.cityLayout = cityLayout;
    this.countryLayout = countryLayout;
    this.employmentLayout = employmentLayout;
    this.maritalStatusLayout = maritalStatusLayout;
    this.motherNameLayout = motherNameLayout;
    this.otherNationalityDateLayout = otherNationalityDateLayout;
    this.otherNationalityLayout = otherNationalityLayout;
    this.phoneLayout = phoneLayout;
    this.religionLayout = religionLayout;
    this.spouseLayout = spouseLayout;
    this.emailText = emailText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
