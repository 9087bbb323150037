/*
 * Adapts SamsungPaySheetInfo.hashSheetControls to Function; a non-CustomSheet argument throws
 * ClassCastException.
 */
package app.checkout.model;

import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.function.Function;

public final class CustomSheetMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return SamsungPaySheetInfo.hashSheetControls((CustomSheet) obj);
    }
}
