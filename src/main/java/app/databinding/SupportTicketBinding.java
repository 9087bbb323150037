package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The ticket update sheet: its buttons, the message field, the spinner and the subtitle; SupportTicketBottomSheetFragment finds them by id.
 */
public final class SupportTicketBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final Button cancelButton;

  public final Button submitButton;

  public final TextInputEditText messageInput;

  public final ProgressBar progressBar;

  public final TextView subtitle;

  public SupportTicketBinding(RelativeLayout rootView, Button cancelButton, Button submitButton, TextInputEditText messageInput, ProgressBar progressBar, TextView subtitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.messageInput = messageInput;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
