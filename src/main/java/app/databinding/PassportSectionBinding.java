package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The passport part of the visa form; VisaFormFragment finds its views by id.
 */
public final class PassportSectionBinding implements ViewBinding {
  public final ScrollView rootView;

  public final TextInputLayout arabicFamilyNameLayout;

  public final TextInputLayout arabicFirstNameLayout;

  public final TextInputLayout birthPlaceLayout;

  public final TextInputLayout passportExpiryTextField;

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

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout passportNumberText;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout secondNameArabicText;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout middleNameArabicText;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout secondNameEnglishText;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout middleNameEnglishText;

  public PassportSectionBinding(ScrollView rootView, TextInputLayout arabicFamilyNameLayout, TextInputLayout arabicFirstNameLayout, TextInputLayout birthPlaceLayout, TextInputLayout passportExpiryTextField, TextInputLayout issueDateLayout, TextInputLayout nationalityLayout, TextInputLayout passportTypeLayout, TextInputLayout placeOfIssueLayout, TextView arabicFamilyNameLabel, TextView arabicFamilyNameText, TextView arabicFirstNameLabel, TextView arabicFirstNameText, TextView familyNameText, TextView firstNamesText, TextView nationalityText) {
    this.rootView = rootView;
    this.arabicFamilyNameLayout = arabicFamilyNameLayout;
    this.arabicFirstNameLayout = arabicFirstNameLayout;
    this.birthPlaceLayout = birthPlaceLayout;
    this.passportExpiryTextField = passportExpiryTextField;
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
    this.passportNumberText = rootView.findViewById(R.id.passportNumberText);
    this.secondNameArabicText = rootView.findViewById(R.id.secondNameArabicText);
    this.middleNameArabicText = rootView.findViewById(R.id.middleNameArabicText);
    this.secondNameEnglishText = rootView.findViewById(R.id.secondNameEnglishText);
    this.middleNameEnglishText = rootView.findViewById(R.id.middleNameEnglishText);
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
