package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the confirm dialog's views. Header is a nested ToolbarBinding, so toolbar views are
 * reached through it.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button confirmButton;

  public final TextView messageText;

  public final ToolbarBinding header;

  public ConfirmDialogBinding(ConstraintLayout rootView,
      Button confirmButton, TextView messageText,
      ToolbarBinding header) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.header = header;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
