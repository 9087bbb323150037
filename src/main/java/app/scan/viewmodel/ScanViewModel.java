/*
 * Holds the LiveData streams that a scan screen observes, plus two fields that ReaderCallback
 * mutates: scanning and scanner. The constructor schedules an optional timeout on the main looper.
 * onCleared removes every pending callback on that handler, so the timeout cannot run after the
 * view model is cleared.
 */
package app.scan.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.errors.ErrorCodeException;
import app.docreader.Dimensions;
import app.docreader.ScanSession;

import ble.reader.BleNfcTag;

import com.ralnevio.documentreader.api.DocumentReader;

import errors.ConfigThreatReporter;

import extras.MultiTaskRunnable;

public final class ScanViewModel extends ViewModel {

  public final MutableLiveData<Integer> messageRes = new MutableLiveData<>();

  public final MutableLiveData<Dimensions> scanResult = new MutableLiveData<>();

  public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

  public final MutableLiveData<ConfigThreatReporter> errorState = new MutableLiveData<>();

  public final MutableLiveData<ScanSession> statusChange = new MutableLiveData<>();

  public final MutableLiveData<Void> doneSignal = new MutableLiveData<>();

  public final MutableLiveData<Boolean> initialized = new MutableLiveData<>();

  public final MutableLiveData<Boolean> canceled = new MutableLiveData<>();

  public final MutableLiveData<ErrorCodeException> resultData = new MutableLiveData<>();

  public final Handler handler = new Handler(Looper.getMainLooper());

  public final DocumentReader config;

  /**
   * Written by ReaderCallback. While false, progress messages post null and scan results are
   * dropped.
   */
  public boolean scanning;

  /**
   * Cleared by ReaderCallback when a delivery with code 0 or 4 arrives.
   */
  public BleNfcTag scanner;

  public ScanViewModel(DocumentReader activity) {
    this.config = activity;

    scheduleTimeout();

    // setValue must run on the main thread, so the view model has to be constructed there.
    initialized.setValue(null);
  }

  @Override
  public final void onCleared() {
    // A null token removes all callbacks and messages, including the pending timeout runnable.
    handler.removeCallbacksAndMessages(null);
  }

  public final void scheduleTimeout() {
    // a missing or non-positive value means no timeout
    var timeout = config.screenOptions.rfidTimeout;

    if (timeout == null || timeout <= 0) {
      return;
    }

    // The timeout is in seconds and is converted to milliseconds, so a value of 30 posts the
    // runnable 30000 ms later.
    handler.postDelayed(new MultiTaskRunnable(this, 5), timeout * 1000);
  }
}
