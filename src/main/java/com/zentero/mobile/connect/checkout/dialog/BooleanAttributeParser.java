package com.zentero.mobile.connect.checkout.dialog;

import java.util.Optional;
import java.util.function.Function;

/** Reads a binary-XML attribute value as a boolean: "true" or "false", else empty (NortaDexPullParser). */
public final class BooleanAttributeParser implements Function<Object, Optional<Boolean>> {
    public final int mode;

    public BooleanAttributeParser(int mode) {
        this.mode = mode;
    }

    @Override
    public Optional<Boolean> apply(Object value) {
        String text = ((String) value).trim();
        if (text.equalsIgnoreCase("true")) {
            return Optional.of(Boolean.TRUE);
        }
        if (text.equalsIgnoreCase("false")) {
            return Optional.of(Boolean.FALSE);
        }
        return Optional.empty();
    }
}
