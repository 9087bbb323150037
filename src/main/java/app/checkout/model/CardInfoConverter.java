/*
 * Adapts SamsungPaySheetInfo.cardToString to Function; a non-CardInfo argument throws
 * ClassCastException.
 */
package app.checkout.model;

import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;

import java.util.function.Function;

public final class CardInfoConverter implements Function {
    @Override
    public final Object apply(Object obj) {
        return SamsungPaySheetInfo.cardToString((CardInfo) obj);
    }
}
