/*
 * Reads an NFC card from the tag carried in an intent and reports the outcome on the activity's UI
 * thread. A successful read posts a scheduled action; a failed one logs the error and shows a
 * generic error message.
 */
package nfc.ui;

import app.parcel.Logger2;

import android.content.Intent;
import android.nfc.Tag;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.core.nfc.ui.NfcCardReaderActivity;

import app.nfc.EmvCardReader;
import app.strings.NativeCore;
import app.ui.ScheduledAction;
import errors.CardReadException;

public final class NfcTagReadRunnable implements Runnable {
  public final NfcCardReaderActivity activity;
  public final Intent intent;

  public NfcTagReadRunnable(NfcCardReaderActivity activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public final void run() {
    NfcCardReaderActivity readerActivity = this.activity;
    // static read kept for class initialisation
    int ignored = NfcCardReaderActivity.NO_FLAGS;
    String extraKey = NativeCore.d(76445257);
    Tag tag = (Tag) this.intent.getParcelableExtra(extraKey);
    try {
      // The reader is created once and kept on the activity, so later reads reuse it.
      if (readerActivity.readerState == null) {
        readerActivity.readerState = new EmvCardReader(readerActivity.getApplicationContext());
      }
      readerActivity.card = readerActivity.readerState.readCard(tag);
    } catch (CardReadException e) {
      // Falls back to a fixed message when the exception carries none.
      String message = e.getMessage() != null ? e.getMessage() : NativeCore.d(105798277);
      Logger2.logError(NativeCore.d(713073611), message, e);
      readerActivity.runOnUiThread(() -> readerActivity.showError(R.string.zentero_nfc_card_reader_error_generic));
      // Returning here keeps the success action from being posted after a failed read.
      return;
    }
    readerActivity.runOnUiThread(new ScheduledAction(readerActivity, 7));
  }
}
