package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the pending-payment sheet (layout pending_payment), with the views its dialog uses.
 */
public final class PendingPaymentBinding implements ViewBinding {
  public final CardView rootView;

  public final Button cancelButton;

  public final Button payButton;

  public final LinearLayout buttonContainer;

  public final ProgressBar progressBar;

  public final TextView titleView;

  public final TextView messageView;

  public final TextView amountView;

  public final TextView detailsView;

  public PendingPaymentBinding(CardView rootView, Button cancelButton, Button payButton,
      LinearLayout buttonContainer, ProgressBar progressBar, TextView titleView,
      TextView messageView, TextView amountView, TextView detailsView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.payButton = payButton;
    this.buttonContainer = buttonContainer;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.messageView = messageView;
    this.amountView = amountView;
    this.detailsView = detailsView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
