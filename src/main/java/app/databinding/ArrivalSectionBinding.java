package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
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

  public final TextInputLayout purposeLayout;

  public ArrivalSectionBinding(ScrollView rootView, TextInputLayout attachmentLayout, TextInputLayout countryLayout, TextInputLayout idNumberLayout, TextInputLayout nationalIdLayout, TextInputLayout purposeLayout) {
    this.rootView = rootView;
    this.attachmentLayout = attachmentLayout;
    this.countryLayout = countryLayout;
    this.idNumberLayout = idNumberLayout;
    this.nationalIdLayout = nationalIdLayout;
    this.purposeLayout = purposeLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
