package app.ui.callbacks;

import androidx.lifecycle.Observer;

import app.payment.details.BrandInfo;
import app.parcel.FeatureSet;
import app.parcel.IntegrationFlags;
import app.passport.FaceRecord;
import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;
import app.payment3.GatewayConfig;
import app.strings.NativeCore;
import app.ui.UiTaskRunnable;

import com.bribetra.android.dot.face.fragment.FaceCaptureFragment;
import com.zentero.mobile.connect.checkout.dialog.BrandSelection;
import com.zentero.mobile.connect.checkout.dialog.AppReturnUrl;
import com.zentero.mobile.connect.checkout.dialog.BaseCheckoutActivity;
import com.ralnevio.documentreader.api.MdlReadActivity;
import com.ralnevio.documentreader.api.DocumentReader;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Picks its handling by kind. Kind 0 sends a FaceRecord to the face capture fragment. Kind 1
 * builds the brand selection from a GatewayConfig. Other kinds handle a Boolean for
 * MdlReadActivity.
 */
public final class PaymentSessionConsumer implements Observer {
    public final int kind;
    public final Object target;

    public PaymentSessionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                FaceCaptureFragment.deliverTrackingResult((FaceCaptureFragment) this.target, (FaceRecord) obj);
                return;
            case 1:
                BaseCheckoutActivity checkout = (BaseCheckoutActivity) this.target;
                GatewayConfig gatewayConfig = (GatewayConfig) obj;
                try {
                    // A null config becomes an ErrorDetailsException, so the catch below hands it
                    // to checkout.finishWithException like any other failure.
                    if (gatewayConfig == null) {
                        throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR, NativeCore.d(645493958)));
                    }
                    checkout.gatewayConfig = gatewayConfig;
                    Set set = checkout.checkoutRequest.paymentBrands;
                    BrandInfo[] brands = gatewayConfig.items;
                    // Fills a new array with a BrandInfo built from each entry. A null items array
                    // leaves brandsCopy null.
                    BrandInfo[] brandsCopy = null;
                    if (brands != null) {
                        brandsCopy = new BrandInfo[brands.length];
                        for (int i = 0; i < brands.length; i++) {
                            brandsCopy[i] = new BrandInfo(brands[i]);
                        }
                    }
                    BrandSelection brandSelection = new BrandSelection(0);
                    // A missing paymentBrands set is replaced by an empty LinkedHashSet, which
                    // keeps brands in insertion order. In both cases brandSelection.brands holds this
                    // same set object.
                    if (set == null) {
                        set = new LinkedHashSet();
                    }
                    brandSelection.brands = set;
                    brandSelection.storedItems = brandsCopy;
                    checkout.brandSelection = brandSelection;
                    brandSelection.filterStoredItems(gatewayConfig, checkout.checkoutRequest.requireAuth);
                    checkout.brandSelection.applyLockScreenState(checkout.checkoutRequest, checkout.lockScreenHelper.keyguardManager.isKeyguardSecure());
                    checkout.brandSelection.setCurrency(checkout.checkoutRequest.currency, checkout.getEnvironment());
                    checkout.brandSelection.setReturnUrl(checkout.getEnvironment(), AppReturnUrl.of(checkout));
                    String str = checkout.brand;
                    // checkout.brand is added to the brand set unless it is null or equals one fixed
                    // string.
                    if (str != null && !NativeCore.d(1471707930).equals(str)) {
                        checkout.brandSelection.brands.add(checkout.brand);
                    }
                    checkout.brandSelection.h(checkout.checkoutRequest.errorMessages, checkout.checkoutRequest.wallet, checkout.checkoutRequest.mode);
                    // Without the SAMSUNGPAY feature, one brand is dropped and the flow ends right
                    // here. It goes to selectGooglePay only if the set still holds one particular brand and
                    // googlePlayWalletAvailable is true, otherwise to showPaymentScreen.
                    if (!FeatureSet.isEnabled(FeatureSet.SAMSUNGPAY)) {
                        checkout.brandSelection.brands.remove(NativeCore.d(1611740406));
                        if (checkout.brandSelection.brands.contains(NativeCore.d(1949308095)) && IntegrationFlags.googlePlayWalletAvailable) {
                            checkout.selectGooglePay();
                            return;
                        } else {
                            checkout.showPaymentScreen();
                            return;
                        }
                    }
                    // UiTaskRunnable kind 7 runs only after every future from walletReadinessChecks completes. If any
                    // of them fails, allOf completes exceptionally and the task is skipped. Such a
                    // failure is not seen by the catch below.
                    CompletableFuture.allOf((CompletableFuture[]) checkout.walletReadinessChecks().toArray(new CompletableFuture[0])).thenRun(new UiTaskRunnable(checkout, 7));
                    return;
                } catch (Exception e) {
                    checkout.finishWithException(null, e);
                    return;
                }
            default:
                MdlReadActivity mdlReadActivity = (MdlReadActivity) this.target;
                Boolean bool = (Boolean) obj;
                // A null or false value only calls getClass, which throws NullPointerException if
                // H or DocumentReader.instance().scanConfig is null. A true value does nothing.
                if (bool == null || !bool.booleanValue()) {
                    mdlReadActivity.viewModel.getClass();
                    DocumentReader.instance().scanConfig.getClass();
                    return;
                }
                return;
        }
    }
}
