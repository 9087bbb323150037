package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_passport_details: the passport details check: the read passport's fields, editable where empty.
 */
public final class PassportDetailsBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  public final LinearLayout container;

  public final TextInputLayout passportNumberLayout;

  public final TextInputEditText passportNumberInput;

  public final TextInputLayout nationalityLayout;

  public final MaterialAutoCompleteTextView nationalityInput;

  public final TextInputLayout firstNamesLayout;

  public final TextInputEditText firstNamesInput;

  public final TextInputLayout familyNameLayout;

  public final TextInputEditText familyNameInput;

  public final TextInputLayout birthDateLayout;

  public final TextInputEditText birthDateInput;

  public final TextInputLayout expiryDateLayout;

  public final TextInputEditText expiryDateInput;

  public final TextInputLayout genderLayout;

  public final MaterialAutoCompleteTextView genderInput;

  public final Button backButton;

  public final Button continueButton;

  public final ImageButton closeButton;

  public final LoadingLayoutBinding loadingLayout;

  public PassportDetailsBinding(NestedScrollView rootView, ToolbarLayoutBinding toolbarLayout, LinearLayout container, TextInputLayout passportNumberLayout, TextInputEditText passportNumberInput, TextInputLayout nationalityLayout, MaterialAutoCompleteTextView nationalityInput, TextInputLayout firstNamesLayout, TextInputEditText firstNamesInput, TextInputLayout familyNameLayout, TextInputEditText familyNameInput, TextInputLayout birthDateLayout, TextInputEditText birthDateInput, TextInputLayout expiryDateLayout, TextInputEditText expiryDateInput, TextInputLayout genderLayout, MaterialAutoCompleteTextView genderInput, Button backButton, Button continueButton, ImageButton closeButton, LoadingLayoutBinding loadingLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.container = container;
    this.passportNumberLayout = passportNumberLayout;
    this.passportNumberInput = passportNumberInput;
    this.nationalityLayout = nationalityLayout;
    this.nationalityInput = nationalityInput;
    this.firstNamesLayout = firstNamesLayout;
    this.firstNamesInput = firstNamesInput;
    this.familyNameLayout = familyNameLayout;
    this.familyNameInput = familyNameInput;
    this.birthDateLayout = birthDateLayout;
    this.birthDateInput = birthDateInput;
    this.expiryDateLayout = expiryDateLayout;
    this.expiryDateInput = expiryDateInput;
    this.genderLayout = genderLayout;
    this.genderInput = genderInput;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.closeButton = closeButton;
    this.loadingLayout = loadingLayout;
  }

  public static PassportDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PassportDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_passport_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PassportDetailsBinding bind(View rootView) {
    return new PassportDetailsBinding((NestedScrollView) rootView,
        ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbarLayout)),
        (LinearLayout) rootView.findViewById(R.id.container),
        (TextInputLayout) rootView.findViewById(R.id.passportNumberLayout),
        (TextInputEditText) rootView.findViewById(R.id.passportNumberInput),
        (TextInputLayout) rootView.findViewById(R.id.nationalityLayout),
        (MaterialAutoCompleteTextView) rootView.findViewById(R.id.nationalityInput),
        (TextInputLayout) rootView.findViewById(R.id.firstNamesLayout),
        (TextInputEditText) rootView.findViewById(R.id.firstNamesInput),
        (TextInputLayout) rootView.findViewById(R.id.familyNameLayout),
        (TextInputEditText) rootView.findViewById(R.id.familyNameInput),
        (TextInputLayout) rootView.findViewById(R.id.birthDateLayout),
        (TextInputEditText) rootView.findViewById(R.id.birthDateInput),
        (TextInputLayout) rootView.findViewById(R.id.expiryDateLayout),
        (TextInputEditText) rootView.findViewById(R.id.expiryDateInput),
        (TextInputLayout) rootView.findViewById(R.id.genderLayout),
        (MaterialAutoCompleteTextView) rootView.findViewById(R.id.genderInput),
        (Button) rootView.findViewById(R.id.backButton),
        (Button) rootView.findViewById(R.id.continueButton),
        (ImageButton) rootView.findViewById(R.id.closeButton),
        LoadingLayoutBinding.bind(rootView.findViewById(R.id.loadingLayout)));
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
