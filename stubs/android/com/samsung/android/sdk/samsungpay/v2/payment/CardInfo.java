// Stand-in for the Samsung Pay SDK's card info (com.samsung.android.sdk.samsungpay.v2; the SDK is
// not served, and Samsung Pay itself is a payment service that is not rebuilt): the card's brand,
// id and metadata, as the checkout's Samsung Pay request reads them.
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Bundle;

public class CardInfo {
    /** A card brand. */
    public enum Brand {
    }

    private final Brand brand;
    private final String cardId;
    private final Bundle cardMetaData;

    public CardInfo(Brand brand, String cardId, Bundle cardMetaData) {
        this.brand = brand;
        this.cardId = cardId;
        this.cardMetaData = cardMetaData;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getCardId() {
        return cardId;
    }

    public Bundle getCardMetaData() {
        return cardMetaData;
    }
}
