package app.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import net.rimoto.intlphoneinput.IntlPhoneInput;

/**
 * The invoice details form as the click handlers' inflater binds it (app.click.ViewBindingFactory, kind 5).
 */
public final class InvoiceDetailsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AutoCompleteTextView autoCompleteTextSearch;

  public final Button button2;

  public final TextInputEditText editTextDateofBirth;

  public final TextInputEditText editTextDateofExpiry;

  public final TextInputEditText editTextDateofVisaApproval;

  public final TextInputEditText txtDateOfIssue;

  public final TextInputEditText editTextFullName;

  public final TextInputEditText editTextInvoiceNumber;

  public final TextInputEditText editTextVisaNumber;

  public final LinearLayout holder3;

  public final RelativeRootBinding holder5;

  public final IntlPhoneInput phoneNumberInputView;

  public final ScrollView scroll;

  public final TextInputLayout textInputPhoneNumber;

  public final TextInputLayout textInputSoruceOfEntry;

  public final TextInputLayout textInputVisaNumber;

  public final TextInputLayout textinputvisagroup;

  public final TextInputLayout textInputBirthCountry;

  public final TextInputLayout textInputEmail;

  public final TextInputLayout textInputDob;

  public final TextInputLayout textInputVisa;

  public final TextView txtRequestType;

  public final TextView txtVisaType;

  public final TextView view14;

  public final TextView view18;

  public final TextView view20;

  public final TextView view21;

  public final ToolbarBinding toolbar2;

  public InvoiceDetailsBinding(ConstraintLayout rootView, AutoCompleteTextView autoCompleteTextSearch, Button button2, TextInputEditText editTextDateofBirth, TextInputEditText editTextDateofExpiry, TextInputEditText editTextDateofVisaApproval, TextInputEditText txtDateOfIssue, TextInputEditText editTextFullName, TextInputEditText editTextInvoiceNumber, TextInputEditText editTextVisaNumber, LinearLayout holder3, RelativeRootBinding holder5, IntlPhoneInput phoneNumberInputView, ScrollView scroll, TextInputLayout textInputPhoneNumber, TextInputLayout textInputSoruceOfEntry, TextInputLayout textInputVisaNumber, TextInputLayout textinputvisagroup, TextInputLayout textInputBirthCountry, TextInputLayout textInputEmail, TextInputLayout textInputDob, TextInputLayout textInputVisa, TextView txtRequestType, TextView txtVisaType, TextView view14, TextView view18, TextView view20, TextView view21, ToolbarBinding toolbar2) {
    this.rootView = rootView;
    this.autoCompleteTextSearch = autoCompleteTextSearch;
    this.button2 = button2;
    this.editTextDateofBirth = editTextDateofBirth;
    this.editTextDateofExpiry = editTextDateofExpiry;
    this.editTextDateofVisaApproval = editTextDateofVisaApproval;
    this.txtDateOfIssue = txtDateOfIssue;
    this.editTextFullName = editTextFullName;
    this.editTextInvoiceNumber = editTextInvoiceNumber;
    this.editTextVisaNumber = editTextVisaNumber;
    this.holder3 = holder3;
    this.holder5 = holder5;
    this.phoneNumberInputView = phoneNumberInputView;
    this.scroll = scroll;
    this.textInputPhoneNumber = textInputPhoneNumber;
    this.textInputSoruceOfEntry = textInputSoruceOfEntry;
    this.textInputVisaNumber = textInputVisaNumber;
    this.textinputvisagroup = textinputvisagroup;
    this.textInputBirthCountry = textInputBirthCountry;
    this.textInputEmail = textInputEmail;
    this.textInputDob = textInputDob;
    this.textInputVisa = textInputVisa;
    this.txtRequestType = txtRequestType;
    this.txtVisaType = txtVisaType;
    this.view14 = view14;
    this.view18 = view18;
    this.view20 = view20;
    this.view21 = view21;
    this.toolbar2 = toolbar2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
