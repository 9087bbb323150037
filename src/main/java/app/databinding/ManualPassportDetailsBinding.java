package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_manual_passport_details: the passport details entered by hand, and the progress shown while they are sent.
 */
public final class ManualPassportDetailsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ToolbarLayoutBinding appBar;

  public final ScrollView contentView;

  public final LinearLayout form;

  public final TextInputLayout passportNumberInput;

  public final TextInputLayout nationalityInput;

  public final TextInputLayout firstNameInput;

  public final TextInputLayout middleNameInput;

  public final TextInputLayout familyNameInput;

  public final TextInputLayout dobInput;

  public final TextInputLayout expiryInput;

  public final TextInputLayout genderInput;

  public final Button submitButton;

  public final ProgressBar progressView;

  public ManualPassportDetailsBinding(LinearLayout rootView, ToolbarLayoutBinding appBar, ScrollView contentView, LinearLayout form, TextInputLayout passportNumberInput, TextInputLayout nationalityInput, TextInputLayout firstNameInput, TextInputLayout middleNameInput, TextInputLayout familyNameInput, TextInputLayout dobInput, TextInputLayout expiryInput, TextInputLayout genderInput, Button submitButton, ProgressBar progressView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentView = contentView;
    this.form = form;
    this.passportNumberInput = passportNumberInput;
    this.nationalityInput = nationalityInput;
    this.firstNameInput = firstNameInput;
    this.middleNameInput = middleNameInput;
    this.familyNameInput = familyNameInput;
    this.dobInput = dobInput;
    this.expiryInput = expiryInput;
    this.genderInput = genderInput;
    this.submitButton = submitButton;
    this.progressView = progressView;
  }

  public static ManualPassportDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ManualPassportDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manual_passport_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ManualPassportDetailsBinding bind(View rootView) {
    return new ManualPassportDetailsBinding((LinearLayout) rootView,
        ToolbarLayoutBinding.bind(rootView.findViewById(R.id.appBar)),
        (ScrollView) rootView.findViewById(R.id.contentView),
        (LinearLayout) rootView.findViewById(R.id.form),
        (TextInputLayout) rootView.findViewById(R.id.passportNumberInput),
        (TextInputLayout) rootView.findViewById(R.id.nationalityInput),
        (TextInputLayout) rootView.findViewById(R.id.firstNameInput),
        (TextInputLayout) rootView.findViewById(R.id.middleNameInput),
        (TextInputLayout) rootView.findViewById(R.id.familyNameInput),
        (TextInputLayout) rootView.findViewById(R.id.dobInput),
        (TextInputLayout) rootView.findViewById(R.id.expiryInput),
        (TextInputLayout) rootView.findViewById(R.id.genderInput),
        (Button) rootView.findViewById(R.id.submitButton),
        (ProgressBar) rootView.findViewById(R.id.progressView));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
