/*
 * Forwards five entry points to one stored target, casting it on each call: a paused-reason
 * aggregator for apply, an InstanceSupplier for construct, a VpnStateDao for accept, a
 * DispatchHandler for deliver and a LorveRixActivity for handleScanResult. What target holds
 * decides which calls succeed; the others throw ClassCastException.
 */
package lorverix.ui;

import com.peltara.safebrowsingcore.SafeBrowsingPausedReason;
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;
import com.peltara.vpncore.VpnState;
import com.peltara.vpncore.VpnStateDao;
import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import java.lang.reflect.Type;

import app.api.errors.ErrorCodeException;
import app.docreader.ScanSession;
import app.enrolment.actions.FinishAction;
import app.helpsupport.HelpCategory;
import app.helpsupport.HelpSubCategory;
import app.json.InstanceSupplier;
import com.google.gson.internal.ObjectConstructor;
import logging.Logger;
import model.DocumentData;
import app.reflect.ReflectUtils;
import app.strings.NativeCore;
import app.ui2.BaseActivity;
import app.util2.Function;
import app.util2.Publisher;
import callback.ResultCallback;

/**
 * Adapter for several callback interfaces.
 * Forwards each callback to the wrapped target.
 */
public final class ScanCallbackAdapter
        implements Function,
        Publisher,
        ResultCallback,
        ObjectConstructor {

    /**
     * Object that receives the forwarded calls.
     */
    public final Object target;

    /**
     * Creates new adapter with target reference.
     */
    public ScanCallbackAdapter(Object activity) {
        this.target = activity;
    }

    @Override
    public Object apply(Object reason) {
        return ((SafeBrowsingPausedReasonTypeAggregator) this.target).observeReasonType((SafeBrowsingPausedReason) reason);
    }

    @Override
    public Object construct() {
        return ((InstanceSupplier)this.target).newInstance();
    }

    /**
     * Handles scan result callback.
     * Delegates to activity handler method.
     *
     * @param success true if scan successful
     * @param error scan error if failed
     */
    public void handleScanResult(final boolean success, final ErrorCodeException error) {

        // On this path target must be a LorveRixActivity.
        final LorveRixActivity activity = (LorveRixActivity)this.target;

        // On success it only logs and starts the scanner through configureAndStartScanner; error
        // is not read on this path.
        if (success) {

            Logger.info(
                    NativeCore.d(1046414590),
                    new Object[0]);
            activity.configureAndStartScanner();
            return;
        }

        // error may be null on failure; the log then receives a null argument instead of a
        // message.
        Logger.error(
                NativeCore.d(1236471702),
                new Object[] {error != null ? error.getMessage() : null});

        // The dialog uses the something_wrong and failed_to_scan_passport strings, a FinishAction
        // for the activity, and the SCAN and PASSPORT_SCAN help ids.
        BaseActivity.showDialog(
                activity,
                R.string.something_wrong,
                R.string.failed_to_scan_passport,
                null,
                null,
                null,
                new FinishAction(activity, 1),
                null,
                null,
                true,
                HelpCategory.SCAN.getId(),
                HelpSubCategory.PASSPORT_SCAN.getId(),
                null,
                26332);
    }

    @Override
    public void deliver(
            final int resultCode,
            final ScanSession result,
            final ErrorCodeException error) {

        // ReflectUtils.refreshSession is called before each forward. Then the code, session and
        // error pass unchanged to DispatchHandler.deliver, whose kind picks the branch.
        final DispatchHandler handler = (DispatchHandler)this.target;
        ReflectUtils.refreshSession();
        handler.deliver(resultCode, result, error);
    }

    public ScanCallbackAdapter(final InstanceSupplier activity, final Type returnType) {
        this.target = activity;
    }

    /**
     * target must be a VpnStateDao and t a VpnState.
     */
    @Override
    public void accept(final Object t) {
        ((VpnStateDao)this.target).setVpnState((VpnState)t);
    }

    public ScanCallbackAdapter(final byte[] data, final DocumentData options, final DispatchHandler handler) {
        this.target = handler;
    }
}
