package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of the pending enrolments inquiry screen; app.enrollment.ui.ViewFactory (its else
 * branch) inflates the layout and builds it.
 */
public final class PendingEnrollmentsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AutoCompleteTextView nationality;

  public final Button button;

  public final TextInputEditText nationalId;

  public final ProgressBar progressBar;

  public final ToolbarBinding toolbar;

  public PendingEnrollmentsBinding(ConstraintLayout rootView, AutoCompleteTextView nationality,
      Button button, TextInputEditText nationalId, ProgressBar progressBar,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.nationality = nationality;
    this.button = button;
    this.nationalId = nationalId;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
