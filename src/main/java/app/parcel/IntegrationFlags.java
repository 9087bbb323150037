/*
 * Reads, once when the class is first initialized, whether each of eight TitleView entries is
 * available; later reads are plain field loads and do not see availability changes after that
 * point.
 */
package app.parcel;

public final class IntegrationFlags {
   public static final boolean googlePlayWalletAvailable = TitleView.GOOGLE_PLAY_SERVICES_WALLET.isAvailable();
   public static final boolean googlePlayBaseAvailable = TitleView.GOOGLE_PLAY_SERVICES_BASE.isAvailable();
   public static final boolean cardIoAvailable = TitleView.CARD_IO.isAvailable();
   public static final boolean iovationAvailable = TitleView.IOVATION.isAvailable();
   public static final boolean threeDsIpworksAvailable = TitleView.THREEDS_IPWORKS.isAvailable();
   public static final boolean klarnaAvailable = TitleView.KLARNA.isAvailable();
   public static final boolean samsungPayAvailable = TitleView.SAMSUNGPAY.isAvailable();
   public static final boolean afterpayPacificAvailable = TitleView.AFTERPAY_PACIFIC.isAvailable();
}
