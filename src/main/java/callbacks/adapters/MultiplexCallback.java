/*
 * Routes callbacks from several libraries to one owner object, and each entry point casts owner to
 * the type its caller expects. An instance is therefore usable only through the interfaces that
 * match the owner it was built with. The document-reader path turns an init result code into
 * either success or an ErrorCodeException, then clears the session's init callback so each
 * callback sees at most one result.
 */
package callbacks.adapters;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;
import com.peltara.vpncore.internal.VpnServiceController;
import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.CoreInitResult;
import com.ralnevio.documentreader.api.DocumentReaderBase;

import app.api.errors.ErrorCodeException;
import app.util2.Publisher;

import java.util.Optional;

import metrics.SafeBrowsingPausedReason;

import lorverix.ui.ScanCallbackAdapter;
import app.strings.NativeCore;

/**
 * Shared callback holding a single owner; {@code kind} selects what {@link #accept} forwards to.
 */
public final class MultiplexCallback implements Publisher, FragmentResultListener, com.ralnevio.common.CameraCallbacks.CaptureStateListener {

    /**
     * Read only by accept: 0 stores a paused-reason type, and any other value starts a VPN
     * executor task.
     */
    public final int kind;
    public final Object owner;

    public MultiplexCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            ((SafeBrowsingPausedReasonTypeAggregator) owner)
                    .storeType((SafeBrowsingPausedReason.SafeBrowsingPausedReasonType) value);
        } else {
            ((VpnServiceController) owner).startExecutorTask((Boolean) value);
        }
    }

    /**
     * owner must be a CaptureActivity3 for this callback, and started selects whether anything is
     * recorded.
     */
    @Override
    public void b(boolean started) {
        CaptureActivity3 activity = (CaptureActivity3) owner;
        // Only a start stores the current time in startTime; a stop leaves it as it was.
        if (started) {
            activity.startTime = System.currentTimeMillis();
        }
    }

    public void onResultReceived(CoreInitResult result) {
        // owner must be a DocumentReader; the cast runs before the null check on result.
        DocumentReaderBase session = (DocumentReader) owner;
        // A null result keeps the previous coreInitResult and is read as code -1, which falls to the default
        // branch.
        if (result != null) {
            session.coreInitResult = result;
        }
        // For codes 1 to 7, 10 and 11 the error code is the result code plus 12, so 3 gives 15 and
        // 10 gives 22. Codes 8, 9, -1 and any other value become error code 1.
        int requestCode = result != null ? result.resultCode : -1;
        // A null result has no session id, so a value from NativeCore.d is used in its place.
        String sessionId = result != null ? result.sessionId : NativeCore.d(1203321325);
        // initCallback is called without a null check, so it must be set before a result arrives.
        ScanCallbackAdapter callback = session.initCallback;
        switch (requestCode) {
            case 0:
                // Code 0 is the only success and is reported with no exception.
                callback.handleScanResult(true, null);
                break;
            case 1:
                callback.handleScanResult(false, new ErrorCodeException(13, sessionId));
                break;
            case 2:
                callback.handleScanResult(false, new ErrorCodeException(14, sessionId));
                break;
            case 3:
                callback.handleScanResult(false, new ErrorCodeException(15, sessionId));
                break;
            case 4:
                callback.handleScanResult(false, new ErrorCodeException(16, sessionId));
                break;
            case 5:
                callback.handleScanResult(false, new ErrorCodeException(17, sessionId));
                break;
            case 6:
                callback.handleScanResult(false, new ErrorCodeException(18, sessionId));
                break;
            case 7:
                callback.handleScanResult(false, new ErrorCodeException(19, sessionId));
                break;
            case 10:
                callback.handleScanResult(false, new ErrorCodeException(22, sessionId));
                break;
            case 11:
                callback.handleScanResult(false, new ErrorCodeException(23, sessionId));
                break;
            default:
                callback.handleScanResult(false, new ErrorCodeException(1, sessionId));
        }
        // The callback is dropped after one delivery, so a later result needs initCallback set again.
        session.initCallback = null;
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity dialog = (com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity) owner;
        int state = com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity.paymentRequestCode;
        // ScreenResultHandler runs only when the bundle holds a parcelable under this key;
        // otherwise nothing happens.
        Optional.ofNullable(bundle.getParcelable(NativeCore.d(1042437889)))
                .ifPresent(new com.zentero.mobile.connect.checkout.dialog.ScreenResultHandler(dialog, bundle));
    }
}
