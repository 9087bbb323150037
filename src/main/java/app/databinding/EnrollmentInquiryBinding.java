package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the enrolment inquiry screen: nationality and id number, the two buttons, the title and the spinner.
 */
public final class EnrollmentInquiryBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AutoCompleteTextView nationalityInput;

  public final Button continueButton;

  public final Button inquiryButton;

  public final TextInputEditText idNumberInput;

  public final TextView noteText;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public final ToolbarBinding toolbar;

  public final TextView statusText;

  public final TextView summaryText;

  public final TextView detailText;

  public final LinearLayout searchLayout;

  public final LinearLayout resultLayout;

  public EnrollmentInquiryBinding(ConstraintLayout rootView, AutoCompleteTextView nationalityInput, Button continueButton, Button inquiryButton, TextInputEditText idNumberInput, TextView noteText, ProgressBar progressBar, TextView titleText, ToolbarBinding toolbar, TextView statusText, TextView summaryText, TextView detailText, LinearLayout searchLayout, LinearLayout resultLayout) {
    this.rootView = rootView;
    this.nationalityInput = nationalityInput;
    this.continueButton = continueButton;
    this.inquiryButton = inquiryButton;
    this.idNumberInput = idNumberInput;
    this.noteText = noteText;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.statusText = statusText;
    this.summaryText = summaryText;
    this.detailText = detailText;
    this.searchLayout = searchLayout;
    this.resultLayout = resultLayout;
  }

  /** The form the confirmation screen's inflater uses: the result views are looked up in the root. */
  public EnrollmentInquiryBinding(ConstraintLayout rootView, AutoCompleteTextView nationalityInput, Button continueButton, Button inquiryButton, TextInputEditText idNumberInput, TextView noteText, ProgressBar progressBar, TextView titleText, ToolbarBinding toolbar) {
    this(rootView, nationalityInput, continueButton, inquiryButton, idNumberInput, noteText, progressBar, titleText, toolbar,
        (TextView) rootView.findViewById(R.id.statusText),
        (TextView) rootView.findViewById(R.id.summaryText),
        (TextView) rootView.findViewById(R.id.detailText),
        (LinearLayout) rootView.findViewById(R.id.searchLayout),
        (LinearLayout) rootView.findViewById(R.id.resultLayout));
  }

  public static EnrollmentInquiryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EnrollmentInquiryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enrollment_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EnrollmentInquiryBinding bind(View rootView) {
    return new EnrollmentInquiryBinding((ConstraintLayout) rootView,
        (AutoCompleteTextView) rootView.findViewById(R.id.nationalityInput),
        (Button) rootView.findViewById(R.id.continueButton),
        (Button) rootView.findViewById(R.id.inquiryButton),
        (TextInputEditText) rootView.findViewById(R.id.idNumberInput),
        (TextView) rootView.findViewById(R.id.noteText),
        (ProgressBar) rootView.findViewById(R.id.progressBar),
        (TextView) rootView.findViewById(R.id.titleText),
        ToolbarBinding.bind(rootView.findViewById(R.id.toolbar)),
        (TextView) rootView.findViewById(R.id.statusText),
        (TextView) rootView.findViewById(R.id.summaryText),
        (TextView) rootView.findViewById(R.id.detailText),
        (LinearLayout) rootView.findViewById(R.id.searchLayout),
        (LinearLayout) rootView.findViewById(R.id.resultLayout));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
