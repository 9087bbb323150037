package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the email form (layout fragment_fill_email_info): the email field and the send button.
 */
public final class FragmentFillEmailInfoBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout container;

  public final TextInputLayout emailLayout;

  public final TextInputEditText emailInput;

  public final Button submitButton;

  public FragmentFillEmailInfoBinding(LinearLayout rootView, TextInputLayout emailLayout,
      TextInputEditText emailInput, Button submitButton) {
    this.rootView = rootView;
    this.container = rootView;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
  }

  public static FragmentFillEmailInfoBinding bind(View rootView) {
    return new FragmentFillEmailInfoBinding((LinearLayout) rootView,
        (TextInputLayout) rootView.findViewById(R.id.emailLayout),
        (TextInputEditText) rootView.findViewById(R.id.emailInput),
        (Button) rootView.findViewById(R.id.submitButton));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
