package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the contact form: its dropdowns and fields, the attachment row, the progress spinner and the buttons.
 */
public final class ContactUsFormBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AutoCompleteTextView tvCategory;

  public final AutoCompleteTextView tvSubCategory;

  public final AutoCompleteTextView tvIssueCategory;

  public final AutoCompleteTextView tvEmbassy;

  public final AutoCompleteTextView tvCountry;

  public final TextInputLayout tfEmail;

  public final Group contentLayout;

  public final ImageView attachmentIcon;

  public final ProgressBar progressBar;

  public final Button btnSubmit;

  public final TextInputLayout tfCountry;

  public final TextInputLayout tfCategory;

  public final TextInputLayout textFieldSubCategory;

  public final TextInputLayout cat;

  public final TextInputLayout timeDate;

  public final TextInputLayout embassy;

  public final TextInputLayout cardIssueDetails;

  public final TextInputLayout timeLocation;

  public final TextInputLayout tfMobile;

  public final TextView tvNoteOnIssueDetails;

  public final TextView attachmentLabel;

  public final TextInputLayout btnResolve;

  public final ToolbarBinding toolbar;

  public ContactUsFormBinding(ConstraintLayout rootView, AutoCompleteTextView tvCategory, AutoCompleteTextView tvSubCategory, AutoCompleteTextView tvIssueCategory, AutoCompleteTextView tvEmbassy, AutoCompleteTextView tvCountry, TextInputLayout tfEmail, Group contentLayout, ImageView attachmentIcon, ProgressBar progressBar, Button btnSubmit, TextInputLayout tfCountry, TextInputLayout tfCategory, TextInputLayout textFieldSubCategory, TextInputLayout cat, TextInputLayout timeDate, TextInputLayout embassy, TextInputLayout cardIssueDetails, TextInputLayout timeLocation, TextInputLayout tfMobile, TextView tvNoteOnIssueDetails, TextView attachmentLabel, TextInputLayout btnResolve, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
    this.tvSubCategory = tvSubCategory;
    this.tvIssueCategory = tvIssueCategory;
    this.tvEmbassy = tvEmbassy;
    this.tvCountry = tvCountry;
    this.tfEmail = tfEmail;
    this.contentLayout = contentLayout;
    this.attachmentIcon = attachmentIcon;
    this.progressBar = progressBar;
    this.btnSubmit = btnSubmit;
    this.tfCountry = tfCountry;
    this.tfCategory = tfCategory;
    this.textFieldSubCategory = textFieldSubCategory;
    this.cat = cat;
    this.timeDate = timeDate;
    this.embassy = embassy;
    this.cardIssueDetails = cardIssueDetails;
    this.timeLocation = timeLocation;
    this.tfMobile = tfMobile;
    this.tvNoteOnIssueDetails = tvNoteOnIssueDetails;
    this.attachmentLabel = attachmentLabel;
    this.btnResolve = btnResolve;
    this.toolbar = toolbar;
  }

  public static ContactUsFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContactUsFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_us_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactUsFormBinding bind(View rootView) {
    return new ContactUsFormBinding((ConstraintLayout) rootView,
        (AutoCompleteTextView) rootView.findViewById(R.id.tvCategory),
        (AutoCompleteTextView) rootView.findViewById(R.id.tvSubCategory),
        (AutoCompleteTextView) rootView.findViewById(R.id.tvIssueCategory),
        (AutoCompleteTextView) rootView.findViewById(R.id.tvEmbassy),
        (AutoCompleteTextView) rootView.findViewById(R.id.tvCountry),
        (TextInputLayout) rootView.findViewById(R.id.tfEmail),
        (Group) rootView.findViewById(R.id.contentLayout),
        (ImageView) rootView.findViewById(R.id.attachmentIcon),
        (ProgressBar) rootView.findViewById(R.id.progressBar),
        (Button) rootView.findViewById(R.id.btnSubmit),
        (TextInputLayout) rootView.findViewById(R.id.tfCountry),
        (TextInputLayout) rootView.findViewById(R.id.tfCategory),
        (TextInputLayout) rootView.findViewById(R.id.textFieldSubCategory),
        (TextInputLayout) rootView.findViewById(R.id.cat),
        (TextInputLayout) rootView.findViewById(R.id.timeDate),
        (TextInputLayout) rootView.findViewById(R.id.embassy),
        (TextInputLayout) rootView.findViewById(R.id.cardIssueDetails),
        (TextInputLayout) rootView.findViewById(R.id.timeLocation),
        (TextInputLayout) rootView.findViewById(R.id.tfMobile),
        (TextView) rootView.findViewById(R.id.tvNoteOnIssueDetails),
        (TextView) rootView.findViewById(R.id.attachmentLabel),
        (TextInputLayout) rootView.findViewById(R.id.btnResolve),
        ToolbarBinding.bind(rootView.findViewById(R.id.toolbar)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
