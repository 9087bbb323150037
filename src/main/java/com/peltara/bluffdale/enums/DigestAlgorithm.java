/*
 * Maps the two digest-algorithm codes carried in proto2 messages to enum constants for Wire. Each
 * constant keeps its wire code, and the shared ADAPTER decodes codes back through fromValue.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum DigestAlgorithm implements WireEnum {
    DIGEST_ALGORITHM_SHA1(17001),
    DIGEST_ALGORITHM_SHA256(17002);

    public static final ProtoAdapter<DigestAlgorithm> ADAPTER = new DigestAlgorithmAdapter();

    public final int value;

    DigestAlgorithm(final int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Decoding is an exact match on the wire code, so any code other than 17001 or 17002, such as
     * 17003, returns null.
     */
    public static DigestAlgorithm fromValue(int value) {
        switch (value) {
            case 17001: return DIGEST_ALGORITHM_SHA1;
            case 17002: return DIGEST_ALGORITHM_SHA256;
            default: return null;
        }
    }

    public static final class DigestAlgorithmAdapter extends EnumAdapter<DigestAlgorithm> {
        public DigestAlgorithmAdapter() {
            super(DigestAlgorithm.class, Syntax.PROTO_2, null);
        }

        /**
         * Wire's EnumAdapter calls this while decoding, and a null result marks the code as
         * unknown.
         */
        @Override
        public final DigestAlgorithm fromValue(int value) {
            return DigestAlgorithm.fromValue(value);
        }
    }
}
