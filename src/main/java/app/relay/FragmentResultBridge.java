package app.relay;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.zentero.mobile.connect.checkout.dialog.CardDetailsFragment;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import app.payment3.FieldOptions;
import app.util2.Publisher;
import app.strings.NativeCore;

/**
 * target is a SafeBrowsingInitializer for accept, a String message for construct and a CardDetailsFragment for f.
 */
public final class FragmentResultBridge implements Publisher, FragmentResultListener, ObjectConstructor {

    public final Object target;

    public FragmentResultBridge(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        ((SafeBrowsingInitializer) target).logPublishError((Throwable) o);
    }

    @Override
    public Object construct() {
        // construct never returns. It always throws JsonIOException with target as the message.
        final String msg = (String) target;
        throw new JsonIOException(msg);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        final CardDetailsFragment dialog = (CardDetailsFragment) target;
        dialog.getClass();
        // Stored before applyBillingAddress runs, so applyBillingAddress sees the bundle's value, which is null when the key is
        // absent.
        dialog.billingAddress = (FieldOptions) bundle.getParcelable(NativeCore.d(1303540765));
        dialog.applyBillingAddress();
    }

}
