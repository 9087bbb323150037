/*
 * Picks its mapping by kind. Kind 0 renders a List through SamsungPaySheetInfo.controlsToString,
 * kind 1 returns a reflected Field's name, and any other kind returns a CheckoutRequest's
 * tokenInfo.
 */
package app.checkout.model;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Function;

public final class MappingFunction implements Function {
    public final int kind;

    public MappingFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return SamsungPaySheetInfo.controlsToString((List) obj);
            case 1:
                return ((Field) obj).getName();
            default:
                return ((CheckoutRequest) obj).tokenInfo;
        }
    }

    public MappingFunction(SamsungPaySheetInfo sheetInfo) {
        this.kind = 0;
    }
}
