package phonenumber;

import android.annotation.SuppressLint;
import android.telephony.SubscriptionManager;

public final class PhoneNumberReader {

    /** The default subscription's number (API 33 and above); may throw SecurityException. */
    @SuppressLint({"NewApi", "MissingPermission"})
    public static String read(SubscriptionManager subscriptionManager) {
        return subscriptionManager.getPhoneNumber(SubscriptionManager.getDefaultSubscriptionId());
    }
}
