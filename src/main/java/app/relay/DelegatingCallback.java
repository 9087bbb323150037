/*
 * Routes four interfaces to one stored delegate, cast separately in each method. apply resolves
 * VPN state on a VpnServiceController. get throws a CheckoutException whose message is the
 * delegate string. publish logs network changes on a SafeBrowsingInitializer, and onFragmentResult
 * handles results for a PaymentCheckoutActivity. An instance works only through the interface that
 * matches its delegate's type; any other call fails with ClassCastException.
 */
package app.relay;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.errors.CheckoutException;
import app.strings.NativeCore;
import app.util2.Mapper;
import app.util2.Publisher;

import com.peltara.androidcommons.network.ActiveNetworkInfo;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.internal.VpnServiceController;
import com.zentero.mobile.connect.checkout.dialog.ResultBrandConsumer;
import com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity;

import java.util.Optional;
import java.util.function.Supplier;

public final class DelegatingCallback implements Publisher, Mapper, FragmentResultListener, Supplier {
    public final Object delegate;

    public DelegatingCallback(Object target) {
        this.delegate = target;
    }

    @Override
    public Object apply(Object arg) {
        return ((VpnServiceController) delegate).resolveVpnState((VpnPermissionState) arg);
    }

    @Override
    public Object get() {
        throw new CheckoutException((String) delegate);
    }

    @Override
    public void onFragmentResult(String key, Bundle args) {
        final PaymentCheckoutActivity fragment = (PaymentCheckoutActivity) delegate;
        int r = PaymentCheckoutActivity.paymentRequestCode;
        // A bundle with no string under this key is ignored; otherwise ResultBrandConsumer
        // receives both the activity and the whole bundle.
        Optional.ofNullable(args.getString(NativeCore.d(1645332115))).ifPresent(new ResultBrandConsumer(fragment, args));
    }

    @Override
    public void publish(Object subject) {
        ((SafeBrowsingInitializer) delegate).logNetworkChange((ActiveNetworkInfo) subject);
    }
}
