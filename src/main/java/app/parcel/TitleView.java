package app.parcel;

/**
 * The optional payment integrations the checkout can use. Each is available when its library's
 * entry class is on the class path; Logger2.initialize lists the available ones and
 * IntegrationFlags keeps their availability.
 */
public enum TitleView {
    GOOGLE_PLAY_SERVICES_WALLET("com.google.android.gms.wallet.Wallet"),
    GOOGLE_PLAY_SERVICES_BASE("com.google.android.gms.common.GoogleApiAvailability"),
    CARD_IO("io.card.payment.CardIOActivity"),
    IOVATION("com.iovation.mobile.android.FraudForceManager"),
    THREEDS_IPWORKS("com.alrovan.ipworks3ds.sdk.ThreeDS2Service"),
    KLARNA("com.klarna.mobile.sdk.api.payments.KlarnaPaymentView"),
    SAMSUNGPAY("com.samsung.android.sdk.samsungpay.v2.SamsungPay"),
    AFTERPAY_PACIFIC("com.afterpay.android.Afterpay");

    private final String entryClass;

    TitleView(String entryClass) {
        this.entryClass = entryClass;
    }

    public boolean isAvailable() {
        try {
            Class.forName(entryClass, false, TitleView.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public String getDisplayName() {
        return name();
    }

    /** The library's entry class, as the log lists it after the name. */
    public String getDetails() {
        return entryClass;
    }
}
