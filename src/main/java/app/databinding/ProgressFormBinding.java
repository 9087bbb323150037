package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a form's button, progress bar and input layout, plus a nested ToolbarBinding header.
 * getRoot returns this root, not the header's root.
 */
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

  @Override
  public View getRoot() {
    return rootView;
  }

}
