/*
 * Immutable holder of a signing block's offset, length, footer offset, id and three flags;
 * SigningBlock keeps one, which is passed to the V2 and V3 verifiers and to the digest checks in
 * ApkSignatureVerifier.
 */
package com.peltara.android.apk.file.apksigning;

public final class SignatureOptions {
    public final long offset;
    public final long length;
    public final long footerOffset;
    public final int id;
    public final boolean verified;
    public final boolean encrypted;
    public final boolean trusted;

    /**
     * Values are stored as given, with no range checks.
     */
    public SignatureOptions(long offset, long length, long footerOffset, int id, boolean verified, boolean encrypted, boolean trusted) {
        this.offset = offset;
        this.length = length;
        this.footerOffset = footerOffset;
        this.id = id;
        this.verified = verified;
        this.encrypted = encrypted;
        this.trusted = trusted;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final boolean isVerified() {
        return this.verified;
    }

    public final boolean isTrusted() {
        return this.trusted;
    }

    public final boolean isEncrypted() {
        return this.encrypted;
    }

    public final long getLength() {
        return this.length;
    }

    public final long getFooterOffset() {
        return this.footerOffset;
    }

    public final int getId() {
        return this.id;
    }
}
