/*
 * Adapts one target object to five callback interfaces, so a single class can serve as a launch
 * listener, a consumer, two function shapes and an activity-result callback. Each method casts
 * target to a different concrete type and forwards to it. The method the caller invokes therefore
 * decides which type target must have, and a mismatch fails with ClassCastException. Only the
 * activity-result path has real logic: it reads the current checkout state, picks a value from the
 * resolved transaction by result code, and hands the work to a new background thread.
 */
package app.enrolment.actions;

import images.ImagesRequest;
import images.ImagesRunnable;
import images.ToggleButton;

import com.telvenor.aaprintscannerlic.LicenseView;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReason;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;
import com.zentero.mobile.connect.checkout.dialog.CheckoutDialogState;
import com.zentero.mobile.connect.checkout.dialog.AppReturnUrl;
import com.zentero.mobile.connect.checkout.dialog.PaymentResultTask;
import com.zentero.mobile.connect.checkout.dialog.PaymentResultModel;
import com.miterel.biometricselfenrolment.presentation.scancalibration.CalibrationLicenseActivity;

import java.util.Optional;

import app.util2.Function;
import app.nfc.ObjectSupplier;
import app.parcel.Logger2;
import app.payment2.ErrorDetailsException;
import app.strings.NativeCore;
import app.util2.Consumer;
import app.util2.Publisher;
import mapping.ResultMapper;
import androidx.activity.result.ActivityResultCallback;
import suppliers.MissingValueSupplier;

public final class CalibrationCallback implements LicenseView.OnLaunchListener, Consumer, Function, Publisher, ActivityResultCallback {
    /**
     * Set once. Each interface method casts it to its own type, so an instance is only usable
     * through the method that matches the object it was built with.
     */
    public final Object target;
    public CalibrationCallback(Object target) {
        this.target = target;
    }

    @Override
    public final Object transform(Object target) {
        return ((SafeBrowsingPausedReasonTypeAggregator) this.target).observeReasonType((SafeBrowsingPausedReason) target);
    }

    @Override
    public final Object apply(Object target) {
        final ImagesRunnable runnable = ((ToggleButton.Holder) this.target).outer.imagesRunnable;
        // getClass() throws NullPointerException when imagesRunnable is null, so a missing
        // runnable fails here rather than later inside ImagesRequest.
        runnable.getClass();
        return new ImagesRequest(runnable, target);
    }

    @Override
    public final void onActivityResult(Object target) {
        final com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity checkoutHandler = (com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity) this.target;
        // The activity result arrives boxed; a null target would throw NullPointerException while
        // unboxing, before anything is logged.
        final int resultCode = (Integer) target;
        com.zentero.mobile.connect.provider.Transaction params = null;
        Logger2.logInfo(null, NativeCore.d(629994273) + resultCode);
        // getValue() may give null. Optional.ofNullable on the next step turns that into the
        // exception from MissingValueSupplier instead of a NullPointerException.
        CheckoutDialogState checkoutState = (CheckoutDialogState) checkoutHandler.model.getCheckout().getValue();
        try {
            params = (com.zentero.mobile.connect.provider.Transaction) Optional.ofNullable(checkoutState).map(new ResultMapper(2)).orElseThrow(new MissingValueSupplier(1));
            String resultValue;
            // -1 is Android's RESULT_OK, so a successful result reads one key of params.g. Every
            // other code, such as 0 for a cancel, reads the other key.
            if (resultCode == -1) {
                resultValue = (String) params.g.get(NativeCore.d(1834646623));
            } else {
                resultValue = (String) params.g.get(NativeCore.d(326715994));
            }

            PaymentResultModel dialogModel = checkoutHandler.model;
            // If the chosen key has no value, this aborts with the exception from ObjectSupplier,
            // before any thread is started.
            String requiredValue = (String) Optional.ofNullable(resultValue).orElseThrow(new ObjectSupplier(1));
            String checkoutValue = AppReturnUrl.of(checkoutHandler);
            // getClass() acts as a null check on the model. PaymentResultTask then runs on its own
            // thread, so this method returns before the result is processed.
            dialogModel.getClass();
            (new Thread(new PaymentResultTask(dialogModel, requiredValue, checkoutValue, params))).start();
            return;
        } catch (ErrorDetailsException e) {
            // params keeps whatever was resolved before the failure
            checkoutHandler.finishWithErrorDetails(params, e.error);
            return;
        }
    }

    @Override
    public final void onLaunch() {
        CalibrationLicenseActivity activity = (CalibrationLicenseActivity) this.target;
        int initFlag = CalibrationLicenseActivity.defaultValue;
        // -1 is RESULT_OK, reported to the launching activity before it finishes.
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public final void accept(Object target) {
        ((SafeBrowsingUsageInitializer) this.target).onPrivateDnsMode((NetworkInfoProvider.PrivateDnsMode) target);
    }
}
