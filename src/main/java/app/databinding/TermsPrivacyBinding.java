package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;
import databinding.TopToolbarBinding;

/**
 * Binding of the terms screen: the top bar, the two consent labels and the agree button.
 */
public final class TermsPrivacyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TopToolbarBinding toolbar;

  public final TextView ckboxTandCTV;

  public final TextView ckboxPrivacyPolicyTV;

  public final Button btnAgree;

  public TermsPrivacyBinding(ConstraintLayout rootView, TopToolbarBinding toolbar,
      TextView ckboxTandCTV, TextView ckboxPrivacyPolicyTV, Button btnAgree) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ckboxTandCTV = ckboxTandCTV;
    this.ckboxPrivacyPolicyTV = ckboxPrivacyPolicyTV;
    this.btnAgree = btnAgree;
  }

  /** The form the first commit's terms inflater builds it in: root, agree button, the two labels, top bar. */
  public TermsPrivacyBinding(ConstraintLayout rootView, Button btnAgree, TextView ckboxTandCTV,
      TextView ckboxPrivacyPolicyTV, ToolbarBinding toolbar) {
    this(rootView, TopToolbarBinding.bind(toolbar.getRoot()), ckboxTandCTV, ckboxPrivacyPolicyTV, btnAgree);
  }

  public static TermsPrivacyBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.terms_privacy, null, false);
    return new TermsPrivacyBinding((ConstraintLayout) root,
        TopToolbarBinding.bind(root.findViewById(R.id.terms_toolbar)),
        (TextView) root.findViewById(R.id.ckboxTandCTV),
        (TextView) root.findViewById(R.id.ckboxPrivacyPolicyTV),
        (Button) root.findViewById(R.id.btnAgree));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
