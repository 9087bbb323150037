/*
 * Value type with no fields. Every instance equals every other, hashCode is the fixed Objects.hash
 * of five nulls, FALSE and another null, and toString joins decoded labels with null values.
 */
package app.checkout.model;

import text.MessageBuilder;
import app.strings.NativeCore;

import java.util.Objects;

public final class SessionState {
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SessionState other = (SessionState) o;
            // Any two instances are equal because there is no state to compare, which agrees with
            // the constant hashCode.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(null, null, null, null, null, Boolean.FALSE, null);
    }

    @Override
    public String toString() {
        return MessageBuilder.build(new StringBuilder(NativeCore.decode(150785300)).append((String) null).append(NativeCore.decode(1739516709)).append((String) null).append(NativeCore.decode(1571889093)).append((Object) null).append(NativeCore.decode(42449070)).append((Object) null).append(NativeCore.decode(966715184)), (String) null, NativeCore.decode(452150059));
    }
}
