package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_pelme_tec: the voucher screen: the code field, its submit button and
 * the spinner shown while the code is redeemed.
 */
public final class ActivityPelmeTecBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  public final TextInputLayout voucherCodeInputLayout;

  public final TextInputEditText voucherInput;

  public final Button submitButton;

  public final RelativeRootBinding paymentProgress;

  public ActivityPelmeTecBinding(LinearLayout rootView, ToolbarLayoutBinding toolbarLayout, TextInputLayout voucherCodeInputLayout, TextInputEditText voucherInput, Button submitButton, RelativeRootBinding paymentProgress) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.voucherCodeInputLayout = voucherCodeInputLayout;
    this.voucherInput = voucherInput;
    this.submitButton = submitButton;
    this.paymentProgress = paymentProgress;
  }

  public static ActivityPelmeTecBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPelmeTecBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pelme_tec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPelmeTecBinding bind(View rootView) {
    return new ActivityPelmeTecBinding((LinearLayout) rootView,
        ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbarLayout)),
        (TextInputLayout) rootView.findViewById(R.id.voucherCodeInputLayout),
        (TextInputEditText) rootView.findViewById(R.id.voucherInput),
        (Button) rootView.findViewById(R.id.submitButton),
        new RelativeRootBinding((RelativeLayout) rootView.findViewById(R.id.paymentProgress)));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
