package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The arrival part of the visa form; VisaFormFragment finds its views by id.
 */
public final class ArrivalSectionBinding implements ViewBinding {
  public final ScrollView rootView;

  public final TextInputLayout attachmentLayout;

  public final TextInputLayout countryLayout;

  public final TextInputLayout idNumberLayout;

  public final TextInputLayout nationalIdLayout;

  public final TextInputLayout travelPermitNumberText;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout expectedStayDaysText;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout expectedArrivalDateText;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout expectedDepartureDateText;

  /** Found by id in rootView: VisaFormFragment's id list does not pass it. */
  public final TextInputLayout entryVisaNumberText;

  public ArrivalSectionBinding(ScrollView rootView, TextInputLayout attachmentLayout, TextInputLayout countryLayout, TextInputLayout idNumberLayout, TextInputLayout nationalIdLayout, TextInputLayout travelPermitNumberText) {
    this.rootView = rootView;
    this.attachmentLayout = attachmentLayout;
    this.countryLayout = countryLayout;
    this.idNumberLayout = idNumberLayout;
    this.nationalIdLayout = nationalIdLayout;
    this.travelPermitNumberText = travelPermitNumberText;
    this.expectedStayDaysText = rootView.findViewById(R.id.expectedStayDaysText);
    this.expectedArrivalDateText = rootView.findViewById(R.id.expectedArrivalDateText);
    this.expectedDepartureDateText = rootView.findViewById(R.id.expectedDepartureDateText);
    this.entryVisaNumberText = rootView.findViewById(R.id.entryVisaNumberText);
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
