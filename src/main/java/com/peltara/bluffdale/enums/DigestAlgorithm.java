package com.peltara.bluffdale.enums;

import com.squareup.wire.ProtoEnum;

public enum DigestAlgorithm implements ProtoEnum {
    /**
     * These numbers are the encoded values; changing one breaks already-encoded data.
     */
    DIGEST_ALGORITHM_SHA1(17001),
    DIGEST_ALGORITHM_SHA256(17002);

    public final int value;

    DigestAlgorithm(final int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
