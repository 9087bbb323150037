/*
 * Inflates the progress_form layout and gathers its action button, progress bar, text input layout
 * and a ToolbarBinding header. Both inflate forms share one path, and getRoot returns the inflated
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

public final class ProgressFormBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button actionButton;

  public final ProgressBar progressBar;

  public final TextInputLayout inputLayout;

  public final ToolbarBinding header;

  public ProgressFormBinding(ConstraintLayout rootView,
      Button actionButton, ProgressBar progressBar,
      TextInputLayout inputLayout, ToolbarBinding header) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.inputLayout = inputLayout;
    this.header = header;
  }

  public static ProgressFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached and then added by hand, so attachToParent true
   * requires a non-null parent; the one-argument form passes null and false, leaving the caller to
   * place the root.
   */
  public static ProgressFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Only the header is checked, by ToolbarBinding.bind throwing on missing children; the other
    // lookups are used as returned.
    return new ProgressFormBinding((ConstraintLayout) root,
        (Button) root.findViewById(R.id.actionButton),
        (ProgressBar) root.findViewById(R.id.progressBar),
        (TextInputLayout) root.findViewById(R.id.inputLayout),
        ToolbarBinding.bind(root.findViewById(R.id.header)));
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
