/*
 * Packs four unrelated conversions behind one Function, picked by the kind passed to the
 * constructor.
 */
package app.checkout.model;

import androidx.fragment.app.FragmentActivity;

import app.strings.ClassRegistry;

import java.util.function.Function;

public final class FunctionAdapter implements Function {
    public final int kind;

    public FunctionAdapter(int kind) {
        this.kind = kind;
    }

    // kind selects which conversion is applied
    @Override // java.util.function.Function
    public final Object apply(Object x2) {
        switch (this.kind) {
            case 0:
                // Boxes the value of LocaleSettings.hashCode, which covers key, title and both
                // locales.
                return Integer.valueOf(((LocaleSettings) x2).hashCode());
            case 1:
                // A limit of 2 keeps everything after the first separator match in the second
                // element; with no match the array has one element.
                return ((String) x2).split(ClassRegistry.NativeCore.decode(1595565741), 2);
            case 2:
                return ((FragmentActivity) x2).getCurrentFocus();
            default:
                // The binary-XML boolean reading of NortaDexPullParser: "true"/"false", else empty.
                return new com.zentero.mobile.connect.checkout.dialog.BooleanAttributeParser(1).apply((String) x2);
        }
    }
}
