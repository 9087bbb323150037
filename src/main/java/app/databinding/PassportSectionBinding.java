package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The passport part of the visa form; VisaFormFragment finds its views by id.
 */
public final class PassportSectionBinding implements ViewBinding {
  public final ScrollView rootView;

  public final TextInputLayout arabicFamilyNameLayout;

  public final TextInputLayout arabicFirstNameLayout;

  public final TextInputLayout birthPlaceLayout;

  public final TextInputLayout expiryDateLayout;

  public final TextInputLayout issueDateLayout;

  public final TextInputLayout nationalityLayout;

  public final TextInputLayout passportTypeLayout;

  public final TextInputLayout placeOfIssueLayout;

  public final TextView arabicFamilyNameLabel;

  public final TextView arabicFamilyNameText;

  public final TextView arabicFirstNameLabel;

  public final TextView arabicFirstNameText;

  public final TextView familyNameText;

  public final TextView firstNamesText;

  public final TextView nationalityText;

  public PassportSectionBinding(ScrollView rootView, TextInputLayout arabicFamilyNameLayout, TextInputLayout arabicFirstNameLayout, TextInputLayout birthPlaceLayout, TextInputLayout expiryDateLayout, TextInputLayout issueDateLayout, TextInputLayout nationalityLayout, TextInputLayout passportTypeLayout, TextInputLayout placeOfIssueLayout, TextView arabicFamilyNameLabel, TextView arabicFamilyNameText, TextView arabicFirstNameLabel, TextView arabicFirstNameText, TextView familyNameText, TextView firstNamesText, TextView nationalityText) {
    this.rootView = rootView;
    this.arabicFamilyNameLayout = arabicFamilyNameLayout;
    this.arabicFirstNameLayout = arabicFirstNameLayout;
    this.birthPlaceLayout = birthPlaceLayout;
    this.expiryDateLayout = expiryDateLayout;
    this.issueDateLayout = issueDateLayout;
    this.nationalityLayout = nationalityLayout;
    this.passportTypeLayout = passportTypeLayout;
    this.placeOfIssueLayout = placeOfIssueLayout;
    this.arabicFamilyNameLabel = arabicFamilyNameLabel;
    this.arabicFamilyNameText = arabicFamilyNameText;
    this.arabicFirstNameLabel = arabicFirstNameLabel;
    this.arabicFirstNameText = arabicFirstNameText;
    this.familyNameText = familyNameText;
    this.firstNamesText = firstNamesText;
    this.nationalityText = nationalityText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
