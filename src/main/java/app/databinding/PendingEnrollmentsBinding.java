package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the pending enrolments inquiry: nationality, national id, the search button and the spinner.
 */
public final class PendingEnrollmentsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AutoCompleteTextView nationality;

  public final Button button;

  public final TextInputEditText nationalId;

  public final ProgressBar progressBar;

  public final ToolbarBinding toolbar;

  public PendingEnrollmentsBinding(ConstraintLayout rootView, AutoCompleteTextView nationality, Button button, TextInputEditText nationalId, ProgressBar progressBar, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.nationality = nationality;
    this.button = button;
    this.nationalId = nationalId;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  public static PendingEnrollmentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PendingEnrollmentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pending_enrollments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PendingEnrollmentsBinding bind(View rootView) {
    return new PendingEnrollmentsBinding((ConstraintLayout) rootView,
        (AutoCompleteTextView) rootView.findViewById(R.id.nationality),
        (Button) rootView.findViewById(R.id.button),
        (TextInputEditText) rootView.findViewById(R.id.nationalId),
        (ProgressBar) rootView.findViewById(R.id.progressBar),
        ToolbarBinding.bind(rootView.findViewById(R.id.toolbar)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
