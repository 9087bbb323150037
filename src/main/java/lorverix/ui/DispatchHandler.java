/*
 * Adapts one target object to six callback interfaces, and each callback casts that shared target
 * to the type it needs, so an instance works only through the callback matching what it was built
 * with. construct builds instances for Gson either through a no-arg Constructor or as an empty
 * EnumSet. deliver routes passport scan outcomes to navigation, auditing and result processing on
 * LorveRixActivity, or hands them to CaptureActivity3. The remaining callbacks forward a flag, a
 * task outcome or a fragment result to a VPN controller, a checkout screen or a safe-browsing
 * initializer.
 */
package lorverix.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.vpncore.internal.VpnServiceController;
import com.zentero.mobile.connect.checkout.dialog.BaseCheckoutActivity;
import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.ActivityCallTask;
import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Optional;

import app.api.errors.ErrorCodeException;
import com.zentero.mobile.connect.provider.Transaction;
import app.docreader.ScanSession;
import app.enrolment.actions.NavigationAction;
import text.StringFormatter;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;
import kotlin.Unit;
import kotlin.Pair;
import logging.Logger;
import app.strings.NativeCore;
import app.ui2.BaseActivity;
import app.ui2.DocumentErrorType;
import app.util2.Function;
import app.util2.Publisher;
import callback.ResultCallback;

public final class DispatchHandler
        implements ResultCallback,
        Function,
        Publisher,
        FragmentResultListener,
        OnCompleteListener,
        ObjectConstructor {
    /**
     * Object that receives the forwarded calls.
     */
    public final Object target;

    /**
     * Value 6 makes construct build an EnumSet and value 0 makes deliver handle LorveRixActivity
     * results; any other value takes the default branch of each, and the other callbacks ignore
     * it.
     */
    public final int kind;

    public DispatchHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind; target must be a VpnServiceController and ready a Boolean, or the casts throw
     * ClassCastException.
     */
    @Override
    public Object apply(Object ready) {
        return ((VpnServiceController) this.target).shouldStopForDeconfliction((Boolean) ready);
    }

    @Override
    public Object construct() {
        switch (kind) {
            default: {
                final Constructor invocationTarget = (Constructor)this.target;
                try {
                    // A null varargs array counts as zero arguments for Constructor.newInstance,
                    // so only a no-arg constructor fits; every failure is rethrown as a
                    // RuntimeException naming the constructor.
                    return invocationTarget.newInstance(null);
                }
                catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(invocationTarget) + "' with no args", e);
                }
                catch (InvocationTargetException e2) {
                    // The cause is attached instead of the InvocationTargetException, so the
                    // constructor's own exception is what surfaces.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(invocationTarget) + "' with no args", e2.getCause());
                }
                catch (IllegalAccessException e3) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                }
            }
            case 6: {
                final Type type = (Type)this.target;
                // EnumSet<Color> is a ParameterizedType whose first argument Color.class passes
                // both checks and yields an empty EnumSet; a raw EnumSet fails here.
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                final Type type2 = ((ParameterizedType)type).getActualTypeArguments()[0];
                // A type variable such as EnumSet<T> has a non-Class argument and fails this
                // check.
                if (!(type2 instanceof Class)) {
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                return EnumSet.noneOf((Class)type2);
            }
        }
    }

    @Override
    public void deliver(
            final int code, final ScanSession result, final ErrorCodeException error)
    {
        // Kind 0 handles passport results for LorveRixActivity; any other kind passes the
        // result to CaptureActivity3 through X.
        switch (kind) {
            case 0: {
                final LorveRixActivity activity = (LorveRixActivity)this.target;

                // Nonzero codes only navigate: 4 and 6 lead to the generic error, 3 shows the
                // error screen, and any other nonzero code does nothing.
                if (code != 0) {
                    if (code != 6) {
                        if (code != 3) {
                            if (code == 4) {
                                LorveRixActivity.navigateToGenericError(activity);
                            }
                        } else {
                            BaseActivity.showErrorScreen(activity, new NavigationAction(activity, 1), 2);
                        }
                    } else {
                        LorveRixActivity.navigateToGenericError(activity);
                    }
                } else {
                    // Validate results
                    ArrayList groups;
                    // A null result or a null groups list is validated as an empty list rather
                    // than skipped.
                    if (result == null || (groups = result.groups) == null) {
                        groups = new ArrayList<>();
                    }

                    Pair validation =
                            LorveRixActivity.validatePassportResults(groups);

                    if (!(Boolean) validation.getFirst()) {

                        // The SCAN_PASSPORT audit step is closed with an error text built from the
                        // pair's second value followed by a fixed suffix.
                        activity.getAuditLogger().endAuditStepWithError(AuditStep.SCAN_PASSPORT,
                                StringFormatter.concat(
                                        validation.getSecond(),
                                        NativeCore.d(2098945202)),
                                null, null);

                        // Navigate to intro with BAD_QUALITY error
                        activity.navigateToIntroWithError(
                                DocumentErrorType.BAD_QUALITY);
                    } else {
                        // Process successful scan
                        try {
                            // A result with count 0 goes to processScanResult with 6 and no
                            // extraction; otherwise extractPassport runs for a non-null result and
                            // processScanResult gets 2, even when result is null.
                            if (result != null && result.count == 0) {
                                LorveRixActivity.processScanResult(activity, result, 6);
                            } else {
                                if (result != null) {
                                    activity.getViewModel().extractPassport(result);
                                }
                                LorveRixActivity.processScanResult(activity, result, 2);
                            }
                        } catch (Exception e) {
                            // Exceptions from extraction or processing are printed, logged and
                            // turned into the generic error screen; validation and auditing sit
                            // outside this try and their exceptions propagate.
                            e.printStackTrace();
                            final Unit done = Unit.INSTANCE;
                            Logger.error(new StringBuilder(NativeCore.d(366581833)).append(done).toString());
                            LorveRixActivity.navigateToGenericError(activity);
                        }
                    }
                }
                return;
            }
            default: {
                final CaptureActivity3 activity = (CaptureActivity3)this.target;
                // runOnUiThread runs the ActivityCallTask at once on the UI thread, or posts it
                // there from any other thread.
                activity.runOnUiThread(new ActivityCallTask(activity, code, result, error));
                return;
            }
        }
    }

    @Override
    public void onComplete(final Task task) {
        // A successful task's result is discarded and nothing else happens.
        final BaseCheckoutActivity fragment = (BaseCheckoutActivity)this.target;
        try {
            // A failed task's exception goes to finishWithException with a null first argument instead of leaving
            // onComplete.
            ((Task<?>) task).getResult(Exception.class);
        } catch (Exception e) {
            fragment.finishWithException(null, e);
        }
    }

    @Override
    public void onFragmentResult(String string, Bundle bundle) {
        final com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity dialog = (com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity)this.target;
        // bundle must not be null. If the first key is present, finishAsLeft runs and any result is ignored;
        // otherwise a missing result is skipped through Optional.
        if (bundle.containsKey(NativeCore.d(284030696))) {
            dialog.finishAsLeft();
            return;
        }
        // The transaction handed back ends the checkout with it, as the payment step does.
        Optional.ofNullable((Transaction) bundle.getParcelable(NativeCore.d(1112270705)))
                .ifPresent(transaction -> dialog.finishWithResult(com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity.paymentRequestCode, transaction, null));
    }

    /**
     * Ignores kind; target must be a SafeBrowsingUsageInitializer and enabled a Boolean.
     */
    @Override
    public void accept(Object enabled) {
        ((SafeBrowsingUsageInitializer) this.target).resetPausedReason((Boolean) enabled);
    }
}
