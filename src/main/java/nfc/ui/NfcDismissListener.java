/*
 * Ends the NFC card reader screen whenever its dialog is dismissed, by finishing the activity
 * passed in at construction.
 */
package nfc.ui;

import android.content.DialogInterface;

import com.zentero.mobile.connect.core.nfc.ui.NfcCardReaderActivity;

public final class NfcDismissListener implements DialogInterface.OnDismissListener {
  public final NfcCardReaderActivity activity;

  public NfcDismissListener(NfcCardReaderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // static read kept for class initialisation
    int ignored = NfcCardReaderActivity.NO_FLAGS;
    this.activity.finish();
  }
}
