package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.R;
import net.rimoto.intlphoneinput.IntlPhoneInput;

/**
 * Binding of the invoice screen: the amounts, the payer's details and the pay button.
 */
public final class ActivityInvoiceDetailsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ToolbarBinding toolbar;

  public final ScrollView contentLayout;

  public final RelativeRootBinding loadingLayout;

  public final TextView visaType;

  public final TextView subTotal;

  public final TextView taxAmount;

  public final TextView taxPercentLabel;

  public final TextView totalAmount;

  public final TextInputLayout sessionLayout;

  public final TextInputEditText sessionInput;

  public final TextInputLayout referenceLayout;

  public final TextInputEditText referenceInput;

  public final TextInputLayout customerIdLayout;

  public final TextInputEditText customerIdInput;

  public final TextInputLayout firstNameLayout;

  public final TextInputEditText firstNameInput;

  public final TextInputLayout lastNameLayout;

  public final TextInputEditText lastNameInput;

  public final TextInputLayout emailLayout;

  public final TextInputEditText emailInput;

  public final TextInputLayout phoneLayout;

  public final TextInputEditText phoneInput;

  public final TextInputLayout countrySelector;

  public final AutoCompleteTextView countryInput;

  public final LinearLayout phoneContainer;

  public final IntlPhoneInput intlPhoneInput;

  public final TextView phoneError;

  public final Button submitButton;

  public ActivityInvoiceDetailsBinding(ConstraintLayout rootView, ToolbarBinding toolbar, ScrollView contentLayout, RelativeRootBinding loadingLayout, TextView visaType, TextView subTotal, TextView taxAmount, TextView taxPercentLabel, TextView totalAmount, TextInputLayout sessionLayout, TextInputEditText sessionInput, TextInputLayout referenceLayout, TextInputEditText referenceInput, TextInputLayout customerIdLayout, TextInputEditText customerIdInput, TextInputLayout firstNameLayout, TextInputEditText firstNameInput, TextInputLayout lastNameLayout, TextInputEditText lastNameInput, TextInputLayout emailLayout, TextInputEditText emailInput, TextInputLayout phoneLayout, TextInputEditText phoneInput, TextInputLayout countrySelector, AutoCompleteTextView countryInput, LinearLayout phoneContainer, IntlPhoneInput intlPhoneInput, TextView phoneError, Button submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.visaType = visaType;
    this.subTotal = subTotal;
    this.taxAmount = taxAmount;
    this.taxPercentLabel = taxPercentLabel;
    this.totalAmount = totalAmount;
    this.sessionLayout = sessionLayout;
    this.sessionInput = sessionInput;
    this.referenceLayout = referenceLayout;
    this.referenceInput = referenceInput;
    this.customerIdLayout = customerIdLayout;
    this.customerIdInput = customerIdInput;
    this.firstNameLayout = firstNameLayout;
    this.firstNameInput = firstNameInput;
    this.lastNameLayout = lastNameLayout;
    this.lastNameInput = lastNameInput;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.phoneLayout = phoneLayout;
    this.phoneInput = phoneInput;
    this.countrySelector = countrySelector;
    this.countryInput = countryInput;
    this.phoneContainer = phoneContainer;
    this.intlPhoneInput = intlPhoneInput;
    this.phoneError = phoneError;
    this.submitButton = submitButton;
  }

  public static ActivityInvoiceDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityInvoiceDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invoice_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInvoiceDetailsBinding bind(View rootView) {
    return new ActivityInvoiceDetailsBinding((ConstraintLayout) rootView,
        ToolbarBinding.bind(rootView.findViewById(R.id.toolbar)),
        (ScrollView) rootView.findViewById(R.id.contentLayout),
        new RelativeRootBinding((RelativeLayout) rootView.findViewById(R.id.loadingLayout)),
        (TextView) rootView.findViewById(R.id.visaType),
        (TextView) rootView.findViewById(R.id.subTotal),
        (TextView) rootView.findViewById(R.id.taxAmount),
        (TextView) rootView.findViewById(R.id.taxPercentLabel),
        (TextView) rootView.findViewById(R.id.totalAmount),
        (TextInputLayout) rootView.findViewById(R.id.sessionLayout),
        (TextInputEditText) rootView.findViewById(R.id.sessionInput),
        (TextInputLayout) rootView.findViewById(R.id.referenceLayout),
        (TextInputEditText) rootView.findViewById(R.id.referenceInput),
        (TextInputLayout) rootView.findViewById(R.id.customerIdLayout),
        (TextInputEditText) rootView.findViewById(R.id.customerIdInput),
        (TextInputLayout) rootView.findViewById(R.id.firstNameLayout),
        (TextInputEditText) rootView.findViewById(R.id.firstNameInput),
        (TextInputLayout) rootView.findViewById(R.id.lastNameLayout),
        (TextInputEditText) rootView.findViewById(R.id.lastNameInput),
        (TextInputLayout) rootView.findViewById(R.id.emailLayout),
        (TextInputEditText) rootView.findViewById(R.id.emailInput),
        (TextInputLayout) rootView.findViewById(R.id.phoneLayout),
        (TextInputEditText) rootView.findViewById(R.id.phoneInput),
        (TextInputLayout) rootView.findViewById(R.id.countrySelector),
        (AutoCompleteTextView) rootView.findViewById(R.id.countryInput),
        (LinearLayout) rootView.findViewById(R.id.phoneContainer),
        (IntlPhoneInput) rootView.findViewById(R.id.intlPhoneInput),
        (TextView) rootView.findViewById(R.id.phoneError),
        (Button) rootView.findViewById(R.id.submitButton));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
