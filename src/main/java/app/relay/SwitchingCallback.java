/*
 * Forwards calls to a stored target whose type depends on the method called and on kind. apply
 * maps a Boolean through a SafeBrowsingInitializer for kind 0 and through a
 * SafeBrowsingUsageInitializer otherwise, and publish has its own kind split. deliver works with a
 * CaptureActivity3 target and hands the scan session back to that activity on its UI thread.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;
import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.DocumentReader;

import app.api.errors.ErrorCodeException;
import app.camera.BaseLogger;
import app.docreader.ScanSession;
import app.util2.Mapper;
import app.util2.Publisher;

import callback.ResultCallback;

import java.util.Objects;

import listener.ResultNotifier;

public final class SwitchingCallback implements Mapper, Publisher, ResultCallback, ResultNotifier.ResultListener {
    public final int kind;
    public final Object target;

    public SwitchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 4, which takes the default branch in apply and publish; the tag is not stored.
     */
    public SwitchingCallback(CaptureActivity3 activity, String tag) {
        this.kind = 4;
        this.target = activity;
    }

    @Override
    public Object apply(Object arg) {
        switch (this.kind) {
            case 0:
                return ((SafeBrowsingInitializer) this.target).observePcpEnforcement((Boolean) arg);
            default:
                // Every kind other than 0, including 4, goes here, so the target must be a
                // SafeBrowsingUsageInitializer.
                return ((SafeBrowsingUsageInitializer) this.target).mapEnabled((Boolean) arg);
        }
    }

    @Override
    public void deliver(int error, ScanSession session, ErrorCodeException ex) {
        final CaptureActivity3 activity = (CaptureActivity3) this.target;
        BaseLogger baseLogger = (BaseLogger) DocumentReader.instance().data;
        Objects.toString(ex);
        baseLogger.getClass();
        DocumentReader.instance().scanConfig.getClass();
        // handleResult always receives mode 1; runOnUiThread runs it at once when already on the
        // UI thread and posts it otherwise.
        activity.runOnUiThread(() -> activity.handleResult(session, 1));
    }

    @Override
    public void publish(Object subject) {
        // Kind 1 passes a Throwable to the aggregator. Any other kind forwards the subject (an
        // emitter) to the PrivateDnsObservable target.
        switch (this.kind) {
            case 1:
                ((SafeBrowsingPausedReasonTypeAggregator) this.target).logStoreError((Throwable) subject);
                return;
            default:
                ((com.peltara.safebrowsingcore.internal.PrivateDnsObservable) this.target).onSubscribe((rx.Emitter) subject);
                return;
        }
    }
}
