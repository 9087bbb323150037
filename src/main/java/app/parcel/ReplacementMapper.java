/*
 * The mapping step of Logger2.formatMessage: given a non-null tag, it returns HashCombiner.combine
 * of the tag, a fixed string and the stored message.
 */
package app.parcel;

import app.interop.HashCombiner;
import app.strings.NativeCore;

import java.util.function.Function;

public final class ReplacementMapper implements Function {
    @Override
    public final Object apply(Object object) {
        return HashCombiner.combine((String) object, NativeCore.decode(1043121486), this.replacement);
    }

    public ReplacementMapper(String string) {
        this.replacement = string;
    }

    public final String replacement;
}
