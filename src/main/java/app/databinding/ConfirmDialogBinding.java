/*
 * Inflates the confirm_dialog layout and gathers its confirm button, its message text and a header
 * wrapped in a ToolbarBinding; getRoot returns the layout for use as dialog content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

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

  public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.confirm_dialog, null, false);
    // Plain findViewById lookups can yield null without error, but the header goes through
    // ToolbarBinding.bind, which throws NullPointerException if its own required children are
    // missing.
    return new ConfirmDialogBinding((ConstraintLayout) root,
        (Button) root.findViewById(R.id.confirmButton),
        (TextView) root.findViewById(R.id.messageText),
        ToolbarBinding.bind(root.findViewById(R.id.header)));
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
