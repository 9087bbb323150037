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
                FaceCaptureFragment.L((FaceCaptureFragment) this.target, (FaceRecord) obj);
                return;
            case 1:
                BaseCheckoutActivity checkout = (BaseCheckoutActivity) this.target;
                GatewayConfig gatewayConfig = (GatewayConfig) obj;
                try {
                    // A null config becomes an ErrorDetailsException, so the catch below hands it
                    // to checkout.M like any other failure.
                    if (gatewayConfig == null) {
                        throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR, NativeCore.d(645493958)));
                    }
                    checkout.k = gatewayConfig;
                    Set set = checkout.g.paymentBrands;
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
                    checkout.l = brandSelection;
                    brandSelection.filterStoredItems(gatewayConfig, checkout.g.requireAuth);
                    checkout.l.applyLockScreenState(checkout.g, checkout.o.keyguardManager.isKeyguardSecure());
                    checkout.l.setCurrency(checkout.g.currency, checkout.W());
                    checkout.l.setReturnUrl(checkout.W(), AppReturnUrl.of(checkout));
                    String str = checkout.i;
                    // checkout.i is added to the brand set unless it is null or equals one fixed
                    // string.
                    if (str != null && !NativeCore.d(1471707930).equals(str)) {
                        checkout.l.brands.add(checkout.i);
                    }
                    checkout.l.h(checkout.g.errorMessages, checkout.g.wallet, checkout.g.mode);
                    // Without the SAMSUNGPAY feature, one brand is dropped and the flow ends right
                    // here. It goes to g0 only if the set still holds one particular brand and
                    // googlePlayWalletAvailable is true, otherwise to h0.
                    if (!FeatureSet.isEnabled(FeatureSet.SAMSUNGPAY)) {
                        checkout.l.brands.remove(NativeCore.d(1611740406));
                        if (checkout.l.brands.contains(NativeCore.d(1949308095)) && IntegrationFlags.googlePlayWalletAvailable) {
                            checkout.g0();
                            return;
                        } else {
                            checkout.h0();
                            return;
                        }
                    }
                    // UiTaskRunnable kind 7 runs only after every future from t0 completes. If any
                    // of them fails, allOf completes exceptionally and the task is skipped. Such a
                    // failure is not seen by the catch below.
                    CompletableFuture.allOf((CompletableFuture[]) checkout.t0().toArray(new CompletableFuture[0])).thenRun(new UiTaskRunnable(checkout, 7));
                    return;
                } catch (Exception e) {
                    checkout.M(null, e);
                    return;
                }
            default:
                MdlReadActivity mdlReadActivity = (MdlReadActivity) this.target;
                Boolean bool = (Boolean) obj;
                // A null or false value only calls getClass, which throws NullPointerException if
                // H or DocumentReader.r().s is null. A true value does nothing.
                if (bool == null || !bool.booleanValue()) {
                    mdlReadActivity.viewModel.getClass();
                    DocumentReader.r().s.getClass();
                    return;
                }
                return;
        }
    }
}
