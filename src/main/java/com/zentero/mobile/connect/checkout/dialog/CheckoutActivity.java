/*
 * Runs the checkout UI. onCreate reads the settings, the return component and an optional brand
 * from the launching intent. No brand selects the CHECKOUT_UI flow and a brand selects
 * PAYMENT_BUTTON. onCreate then validates the settings, applies window security, theme and locale,
 * and restores amount, brand config and pending transaction from saved state. showPaymentView
 * later shows the method selection or goes straight to a brand, using selectPaymentBrand to pick a
 * stored unexpired item. onNewIntent swaps in a returned checkout id through updateCheckoutId,
 * then restarts the payment or shows an order summary. An ErrorDetailsException in onCreate,
 * onNewIntent or showPaymentView ends the activity through finishWithError.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.zentero.mobile.connect.R;
import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;

import app.payment4.PaymentResultState;
import app.payment.settings.CheckoutSettings;
import app.payment.card.CardPaymentParams;
import app.choice.CompositeParcel;
import support.AppUtils;
import app.hashing.AesKeyCreator;
import app.text.Formatter2;
import app.eventcache.EventCache;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This public class is an entry point for the Checkout UI.
 */
public final class CheckoutActivity extends BasePaymentActivity {

    /**
     * Processes the checkoutId that was returned to this activity,
     * i.e. compares it with the existing checkoutId and, if they are different,
     * updates the existing one with the new checkoutId.
     *
     * @param data the intent which contains the new checkoutId.
     * @throws ErrorDetailsException if the intent reports an aborted transaction,
     *                        or if the new checkoutId is empty.
     */
    public final void updateCheckoutId(Intent data) throws ErrorDetailsException {
        // The abort flag is checked before the id, so an aborted transaction throws
        // TRANSACTION_ABORTED even when the intent also carries a valid checkout id.
        if (data.getBooleanExtra(onnotv.f_2.a(30391), false)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_TRANSACTION_ABORTED, onnotv.f_2.a(30396)));
        }

        String newCheckoutId = data.getStringExtra(onnotv.f_2.a(30392));
        // A null or empty id throws before anything is assigned, so the stored checkout id stays
        // as it was.
        if (TextUtils.isEmpty(newCheckoutId)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CHECKOUT_ID_INVALID, onnotv.f_2.a(30395)));
        }

        // Substitute the previous checkoutId value with the new value.
        String oldCheckoutId = this.pendingTransaction.checkoutId;
        String amountLabel = this.amount.label;
        // When the id is unchanged, nothing is assigned and nothing is logged.
        if (!newCheckoutId.equals(oldCheckoutId)) {
            this.pendingTransaction.checkoutId = newCheckoutId;
            this.checkoutInfo.merchantName = newCheckoutId;
            // The amount label is rewritten by plain substring replacement. For example, "pay A1"
            // with old id A1 and new id B2 becomes "pay B2". A null label is left alone.
            if (amountLabel != null) {
                this.amount.label = amountLabel.replace(oldCheckoutId, newCheckoutId);
            }
            com.zentero.mobile.connect.provider.ProviderMode env = this.checkoutInfo.environment;
            // The entry is tagged with the new id, and the message carries both the new and the
            // old id.
            EventCache.logWithTag(this, newCheckoutId, Formatter2.join(onnotv.f_2.a(30393), newCheckoutId, onnotv.f_2.a(30394), oldCheckoutId), env);
        }
    }

    /**
     * Selects the payment item that matches the selected brand and is not expired,
     * then reports the selection.
     */
    public final void selectPaymentBrand() {

        // Stays null when paymentItems is null or no item qualifies. onPaymentMethodSelected then
        // receives a null item.
        CompositeParcel selectedItem = null;

        if (this.brandGroups.paymentItems != null) {

            List<CompositeParcel> availableItems = Arrays.asList(this.brandGroups.paymentItems);

            String nextCheckoutBrand = this.selectedBrand;
            // The first qualifying item wins. An item qualifies if its code equals the brand and
            // it has no detail or an unexpired detail. When the brand equals one fixed string
            // (ignoring case), any item with an unexpired detail also qualifies. Example: items [X
            // expired, X without detail] with brand X gives the second item.
            for (CompositeParcel paymentItem : availableItems) {
                // The item matches the brand and is not expired
                if (paymentItem.code.equals(nextCheckoutBrand)
                        && (paymentItem.detail == null || !CardPaymentParams.isExpired(paymentItem.detail.third, paymentItem.detail.fourth))
                ) {
                    selectedItem = paymentItem;
                    break;
                } else if (nextCheckoutBrand.equalsIgnoreCase(onnotv.f_2.a(30397)) && paymentItem.detail != null && !CardPaymentParams.isExpired(paymentItem.detail.third, paymentItem.detail.fourth) && paymentItem.detail != null) {
                    selectedItem = paymentItem;
                    break;
                }
            }

            // Only the fixed-string branch can yield a code different from the requested brand. In
            // the other branch the code already equals it.
            if (selectedItem != null) {
                //Set selected brand
                nextCheckoutBrand = selectedItem.code;
            }

            // Written back even when unchanged, so selectedBrand holds the brand that is actually
            // passed on below.
            this.selectedBrand = nextCheckoutBrand;
        }

        // Runs even when paymentItems is null, with the unchanged brand and a null item.
        onPaymentMethodSelected(selectedBrand, selectedItem);
    }

    /**
     * The result always carries checkoutInfo, the state and the error details. The amount label is
     * added only when amount is non-null.
     */
    @Override
    public final Intent createResultIntent(PaymentResultState state, ErrorDetails errorDetails) {
        final Intent data = new Intent();
        data.putExtra(onnotv.f_2.a(30398), this.checkoutInfo);
        data.putExtra(onnotv.f_2.a(30399), state);
        data.putExtra(onnotv.f_2.a(30400), errorDetails);
        if (this.amount != null) {
            data.putExtra(onnotv.f_2.a(30401), this.amount.label);
        }
        return data;
    }

    /**
     * Called when the activity is starting. This is where most initialization should go.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being
     *                           shut down then this Bundle contains the data it most recently supplied in
     *                           onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expired cached events are swept first, before anything in onCreate logs.
        EventCache.sweepExpired(this);

        Intent intent = getIntent();
        this.checkoutInfo = intent.getParcelableExtra(onnotv.f_2.a(30402));
        this.returnComponent = intent.getParcelableExtra(onnotv.f_2.a(30403));
        this.selectedBrand = intent.getStringExtra(onnotv.f_2.a(30404));
        // The presence of a brand extra alone decides the flow, and the flow later controls both
        // showPaymentView and whether processing is shown on a fresh start.
        this.flow = selectedBrand == null ? CheckoutFlow.CHECKOUT_UI : CheckoutFlow.PAYMENT_BUTTON;

        // checkoutInfo has not been validated yet, so these early reads guard against null
        // themselves.
        if (this.checkoutInfo != null && this.checkoutInfo.threeDsEnabled) {
            // Keep the window content out of screenshots and non-secure displays
            app.strings.WindowHelper.setFlags(getWindow(), WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The int in checkoutInfo.timeout is used as the theme resource id, and zero leaves the
        // current theme. setTheme has to run before setContentView for the inflated layout to use
        // it.
        int theme = this.checkoutInfo != null ? this.checkoutInfo.timeout : 0;
        if (theme != 0) {
            this.setTheme(theme);
        }

        this.setContentView(R.layout.opp_activity_checkout);
        // Built after setContentView so that findViewById can locate the navigator's container in
        // the inflated layout.
        DialogNavigator navigator = new DialogNavigator();
        navigator.skipSelection = false;
        navigator.host = this;
        navigator.container = findViewById(DialogNavigator.containerId);
        WindowManager windowManager = (WindowManager) getSystemService(onnotv.f_2.a(30405));
        int heightPixels;
        // Without a WindowManager the height is 0, which makes maxHeight 0 too.
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            heightPixels = metrics.heightPixels;
        } else {
            heightPixels = 0;
        }
        // maxHeight below is truncated to an int. For example, 2000 px gives 1200 and 1999 px
        // gives 1199.
        navigator.screenHeight = heightPixels;
        // 60% of the screen height
        navigator.maxHeight = (int) (heightPixels * 60.0 / 100.0);
        this.navigator = navigator;

        // If validation fails, the activity finishes and onCreate returns. Past this point
        // checkoutInfo is non-null, because validateSettings throws on null.
        try {
            validateSettings(this.checkoutInfo);
        } catch (ErrorDetailsException e) {
            finishWithError(null, e.error);
            return;
        }

        // The token is split on a fixed separator. Exactly two parts are read as language and
        // country, and any other count leaves the locale unchanged.
        if (this.checkoutInfo.sessionToken != null) {
            Context context = getBaseContext();
            String sessionToken = this.checkoutInfo.sessionToken;

            Configuration conf = context.getResources().getConfiguration();
            String[] sessionTokenParts = sessionToken.split(onnotv.f_2.a(30406));
            if (sessionTokenParts.length == 2) {
                String language = sessionTokenParts[0];
                String country = sessionTokenParts[1];

                Locale locale = new Locale(language, country);
                // Locale.setDefault changes the default for the whole process, not only this
                // activity.
                Locale.setDefault(locale);

                Configuration config = new Configuration(conf);
                config.locale = locale;

                // override base context Locale
                Resources resources = context.getResources();
                // Rewrites the base context's resources in place, so strings loaded after this use
                // the new locale.
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }

        String id = this.checkoutInfo.merchantName;
        com.zentero.mobile.connect.provider.ProviderMode env = this.checkoutInfo.environment;

        try {
            // Updates the security provider through Google Play services. A failure is only
            // logged, and checkout continues.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            String msg = e.getMessage();
            EventCache.logEvent(this, id, onnotv.f_2.a(30407), msg, env);
        }

        LockScreenHelper lockScreenHelper = new LockScreenHelper();
        lockScreenHelper.keyguardManager = (KeyguardManager) getSystemService(onnotv.f_2.a(30408));
        lockScreenHelper.checkoutSettings = this.checkoutInfo;
        this.lockScreenHelper = lockScreenHelper;

        // Each entry value is decoded as a drawable resource id, and entries that decode to null
        // are dropped. The resulting key-to-bitmap map replaces BitmapStore's shared map even when
        // it is empty or integerOptions is null.
        final HashMap integerOptions = this.checkoutInfo.integerOptions;
        final HashMap list = new HashMap<>();
        if (integerOptions != null) {
            final Set<Map.Entry> entrySet = integerOptions.entrySet();
            for (final Map.Entry tmp : entrySet) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), (Integer) tmp.getValue());
                if (bm != null) {
                    list.put(tmp.getKey(), bm);
                }
            }
        }

        BitmapStore.getInstance().bitmaps = list;

        // On restore, the three values come from the bundle and no processing view is shown. On a
        // fresh start, processing is shown only in the CHECKOUT_UI flow.
        if (savedInstanceState != null) {
            this.amount = savedInstanceState.getParcelable(onnotv.f_2.a(30409));
            this.brandsConfig = savedInstanceState.getParcelable(onnotv.f_2.a(30410));
            this.pendingTransaction = savedInstanceState.getParcelable(onnotv.f_2.a(30411));
        } else if (this.flow == CheckoutFlow.CHECKOUT_UI) {
            showProcessing();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        final String summaryKey = onnotv.f_2.a(30412);
        super.onNewIntent(intent);
        final String action = intent.getAction();

        // Only two specific actions are handled. Any other new intent does nothing beyond the
        // superclass call.
        if (onnotv.f_2.a(30413).equals(action) ||
            onnotv.f_2.a(30414).equals(action)
        ) {
            try {
                // Check that the new checkoutId is defined properly.
                updateCheckoutId(intent);
                // The same key reads the summary here and passes it to the fragment below.
                final PaymentSummary summary = intent.getParcelableExtra(summaryKey);

                // Without a summary, or when the pending transaction's brand differs from one
                // fixed brand, the payment starts again. Otherwise the order summary fragment is
                // shown with amount.hint as its total label.
                if (summary == null || !this.pendingTransaction.paymentBrand.equals(onnotv.f_2.a(30415))) {
                    startPayment();
                } else {
                    // Set before the summary fragment is shown, while it is on screen.
                    canHandleBack = true;

                    final String totalLabel = this.amount.hint;
                    final Bundle args = new Bundle();
                    args.putParcelable(summaryKey, summary);
                    args.putString(onnotv.f_2.a(30416), totalLabel);

                    final OrderSummaryFragment fragment = new OrderSummaryFragment();
                    fragment.setArguments(args);

                    navigator.showFragment(fragment, true, true);
                }

            } catch (ErrorDetailsException e) {
                finishWithError(null, e.error);
            }
        }
    }

    /**
     * Save state info before activity is stopped.
     *
     * @param outState the bundle to write state info to.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the three values that onCreate reads back from savedInstanceState.
        outState.putParcelable(onnotv.f_2.a(30417), this.amount);
        outState.putParcelable(onnotv.f_2.a(30418), this.pendingTransaction);
        outState.putParcelable(onnotv.f_2.a(30419), this.brandsConfig);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void showPaymentView() {
        // allowBackNavigation works as a run-once guard. The body runs the first time brandsConfig
        // is available, and setting the flag blocks later calls.
        if (!this.allowBackNavigation && this.brandsConfig != null) {
            this.allowBackNavigation = true;
            String id = this.checkoutInfo.merchantName;
            com.zentero.mobile.connect.provider.ProviderMode env = this.checkoutInfo.environment;
            String msg = onnotv.f_2.a(30420) + this.brandGroups.allowedMethods.toString();
            EventCache.logWithTag(this, id, msg, env);

            // Pending events are flushed after the allowed methods have been logged.
            EventCache.flushPending(this);

            try {
                if (this.flow == CheckoutFlow.CHECKOUT_UI) {
                    // With skipSelection set, a fixed method is chosen with a null item, and the
                    // empty-list check is skipped.
                    if (this.navigator.skipSelection) {
                        onPaymentMethodSelected(onnotv.f_2.a(30421), null);
                    } else {
                        // An empty allowed-method list ends checkout with
                        // NO_AVAILABLE_PAYMENT_METHODS instead of showing an empty selection.
                        if (this.brandGroups.allowedMethods.isEmpty()) {
                            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_NO_AVAILABLE_PAYMENT_METHODS, onnotv.f_2.a(30422)));
                        }

                        showPaymentSelection();
                    }

                } else {
                    // PAYMENT_BUTTON flow. When AppUtils.createDialog returns null for the brand
                    // and its allowed flag, the brand is used directly with no item. Otherwise
                    // selectPaymentBrand looks for a stored unexpired item.
                    if (AppUtils.createDialog(this.selectedBrand, this.brandsConfig.isAllowed(this.selectedBrand)) == null) {
                        onPaymentMethodSelected(this.selectedBrand, null);

                    } else {
                        // Select the matching payment item that is not expired
                        selectPaymentBrand();
                        return;
                    }
                }

            } catch (ErrorDetailsException e) {
                finishWithError(null, e.error);
            }
        }
    }

    /**
     * Validates checkout settings and updates properties if needed.
     *
     * @param settings  the checkout settings instance that was passed to the SDK.
     * @throws ErrorDetailsException if the given settings is null.
     */
    public final void validateSettings(CheckoutSettings settings) throws ErrorDetailsException {
        // Null settings throw CHECKOUT_SETTINGS_MISSED, and onCreate depends on this check before
        // it dereferences checkoutInfo.
        if (settings == null) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_CHECKOUT_SETTINGS_MISSED, onnotv.f_2.a(30427)));
        }

        // A region that is already set is kept. Otherwise the device locale's country is compared,
        // ignoring case, with the first seven entries of CountryCodes.codes. An empty or unmatched
        // country is replaced by a fixed default before being stored in settings.region.
        if (settings.region == null) {
            Resources res = this.getResources();
            Configuration config = res.getConfiguration();
            Locale locale = config.locale;
            String country = locale.getCountry();
            boolean isSupported = false;
            if (!TextUtils.isEmpty(country)) {
                String[] codes = CountryCodes.codes;
                for (int i = 0; i < 7; i++) {
                    if (codes[i].equalsIgnoreCase(country)) {
                        isSupported = true;
                        break;
                    }
                }
            }
            if (!isSupported) {
                country = onnotv.f_2.a(30423);
            }
            settings.region = country;
        }

        // Log the settings that were used to configure the Checkout UI.
        final String id = settings.merchantName;
        final boolean vd = DiagnosticInfo.includePrefix;
        final com.zentero.mobile.connect.provider.ProviderMode env = settings.environment;
        String msg = onnotv.f_2.a(30424);

        // Starts from a fixed text, then adds a diagnostic prefix and suffix as the DiagnosticInfo
        // flags allow. Finally it is wrapped around the settings' toString and logged under the
        // merchant name.
        if (vd) {
            msg += DiagnosticInfo.buildPrefix(this, env, id);
        }
        if (DiagnosticInfo.includeSuffix) {
            msg = AesKeyCreator.newBuilder(msg).append(DiagnosticInfo.buildSuffix(this, env, id)).toString();
        }

        msg = new StringBuilder(onnotv.f_2.a(30425)).append(settings.toString()).append(onnotv.f_2.a(30426)).append(msg).toString();
        EventCache.logWithTag(this, settings.merchantName, msg, env);
    }
}
