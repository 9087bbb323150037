/*
 * Turns document-reader callbacks into updates on a ScanViewModel's LiveData. onEvent posts
 * loading for every non-null event. It then either chooses a progress message from codes in the
 * 196608 group or forwards the event as a scan result. deliver publishes the session and clears
 * the view model's scanner only for codes 0 and 4. The scanning flag set here decides whether
 * messages and results are published.
 */
package app.scan.viewmodel;

import android.annotation.SuppressLint;

import app.api.errors.ErrorCodeException;
import app.docreader.Dimensions;
import app.docreader.ScanSession;
import app.listeners.BaseEventHandler;

import com.ralnevio.documentreader.api.R;

public final class ReaderCallback extends BaseEventHandler {

  public final ScanViewModel viewModel;

  public ReaderCallback(ScanViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onEvent(Dimensions event) {
    if (event == null) {
      return;
    }

    viewModel.loading.postValue(true);

    int action = event.width;
    // codes from 0x30000 upwards are grouped by their upper bits
    int group = action >= 196608 ? action & ~0xffff : action;

    // For example, 196710 & ~0xffff gives 196608, and its low bits 102 select the portrait
    // message. Codes below 196608 keep their full value, so the next branch matches only exactly
    // 65547.
    if (group == 196608) {
      int strId;

      switch (event.width & 0xffff) {
        case 2:
        case 102:
        case 152:
          viewModel.scanning = true;
          strId = R.string.strReadingPortrait;
          break;

        case 3:
        case 103:
        case 153:
          viewModel.scanning = true;
          strId = R.string.strReadingFingerprints;
          break;

        case 21:
        case 23:
        case 150:
        case 165:
          viewModel.scanning = false;
          strId = R.string.strEstablishingConnection;
          break;

        // The default case leaves scanning unchanged, so the chip message appears only if an
        // earlier event started scanning.
        default:
          strId = R.string.strReadingChipDetails;
      }

      // Connection codes clear scanning, so they post null even though strId was chosen.
      viewModel.messageRes.postValue(viewModel.scanning ? strId : null);
    } else if (group == 65547) {
      if (viewModel.scanning) {
        viewModel.scanResult.postValue(event);
      }
    }
  }

  @Override
  @SuppressLint("SwitchIntDef")
  public final void deliver(int width, ScanSession session, ErrorCodeException error) {
    // Any other width returns before touching the view model.
    if (width != 0 && width != 4) {
      return;
    }

    // setValue rather than postValue, so this call must arrive on the main thread.
    viewModel.statusChange.setValue(session);
    viewModel.scanner = null;
  }
}
