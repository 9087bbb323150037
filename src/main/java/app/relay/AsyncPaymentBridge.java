/*
 * Works as two unrelated callbacks, depending on how it is called. As a Function it maps a Boolean
 * through one of two setting-stream methods, with kind choosing the method. As a fragment result
 * listener it passes payment error details to the active provider and closes the payment screen.
 * target must match the use: an initializer or aggregator for apply, and an AsyncPaymentActivity
 * for onFragmentResult.
 */
package app.relay;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.payment2.ErrorDetails;
import app.registry.ProviderRegistry;
import app.strings.NativeCore;
import app.util2.Function;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;
import com.zentero.mobile.connect.provider.AsyncPaymentActivity;
import com.zentero.mobile.connect.provider.PaymentProvider;

import java.util.concurrent.CountDownLatch;

public final class AsyncPaymentBridge implements Function, FragmentResultListener {

    public final int kind;
    public final Object target;

    public AsyncPaymentBridge(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        // Kind 0 uses resolveSettingStream and every other kind uses settingStream, so a kind that
        // does not match target fails the cast.
        switch (kind) {
            case 0: { return ((SafeBrowsingInitializer) target).resolveSettingStream((Boolean) o); }
            default: return ((SafeBrowsingPausedReasonTypeAggregator) target).settingStream((Boolean) o);
        }
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        final AsyncPaymentActivity activity = (AsyncPaymentActivity) target;
        final int i = AsyncPaymentActivity.a;
        activity.getClass();
        final PaymentProvider activeProvider = (PaymentProvider) ProviderRegistry.getInstance().current;
        if (activeProvider != null) {
            // getParcelable gives null when the key is absent, and that null replaces any earlier
            // errorDetails.
            activeProvider.errorDetails = (ErrorDetails) bundle.getParcelable(NativeCore.d(294236095));
            // errorDetails is written before the count-down, so a thread awaiting this latch sees the new
            // value.
            final CountDownLatch latch = activeProvider.latch;
            if (latch != null) {
                latch.countDown();
            }
        }
        // The activity finishes on every path, including when no provider is registered.
        activity.finish();
    }

}
