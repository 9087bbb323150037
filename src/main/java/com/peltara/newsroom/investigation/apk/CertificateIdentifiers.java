/*
 * Stores one chain as an array of identifier pairs, each holding SHA-1 hashes of a certificate's
 * public key and signature, with JSON field names for Gson. The outer class compares and hashes by
 * the array's elements in order and hands them out through a read-only list. The nested class
 * copies its byte arrays on the way in and on every read.
 */
package com.peltara.newsroom.investigation.apk;

import com.peltara.utils.Hex;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.strings.H_2;

/**
 * JSON-mapped value class to represent a number of X.509 certificate identifiers
 * for a package. Multiple CertificateIdentifiers objects for a given package
 * represent the different certificate chains contained in the signature for
 * that package.
 */
public class CertificateIdentifiers {

    /**
     * The certificate identifier list
     */
    @com.google.gson.annotations.SerializedName("certificate_identifiers")
    private final CertificateIdentifier[] certificateIdentifiers;

    /**
     * Default constructor
     */
    @SuppressWarnings("NullAway")
    public CertificateIdentifiers() {
        // getCertificateIdentifiers needs this array set, since Arrays.asList rejects a null
        // array.
        this.certificateIdentifiers = null;
    }

    /**
     * Constructor
     * @param certificateIdentifiers the identifiers
     *
     */
    public CertificateIdentifiers(final List<CertificateIdentifier> certificateIdentifiers) {
        // Copies the list into a new array in the same order, so later changes to the passed list
        // do not reach this object; a null list throws.
        this.certificateIdentifiers = certificateIdentifiers.toArray(new CertificateIdentifier[certificateIdentifiers.size()]);
    }

    /**
     * @return the certificateIdentifiers
     */
    public final List<CertificateIdentifier> getCertificateIdentifiers() {
        // The returned list reads the stored array directly but cannot be modified.
        List<CertificateIdentifier> infos = Arrays.asList(this.certificateIdentifiers);
        return Collections.unmodifiableList(infos);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        CertificateIdentifiers rhs = (CertificateIdentifiers) obj;
        org.apache.commons.lang3.builder.EqualsBuilder equalsBuilder = new org.apache.commons.lang3.builder.EqualsBuilder();
        // EqualsBuilder compares the arrays element by element using CertificateIdentifier.equals,
        // so two chains are equal only when they hold the same identifiers in the same order.
        equalsBuilder.append(this.certificateIdentifiers, rhs.certificateIdentifiers);
        return equalsBuilder.isEquals();
    }

    @Override
    public final int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        // Hashes the array element by element, in step with the element-wise equals above.
        hashCodeBuilder.append(certificateIdentifiers);
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public final String toString() {
        return
             H_2.d(610043379)+Arrays.toString(certificateIdentifiers)+'}';
    }


    /**
     * Immutable JSON-mapped value class to represent a particular X.509 certificate identifier
     * for a package.
     */
    public static class CertificateIdentifier {

        /**
         * SHA1 of the DER encoded public key in the certificate.
         */
        @com.google.gson.annotations.SerializedName("public_key_sha1")
        private final byte[] publicKeySha1;

        /**
         * SHA1 of the signature in the certificate.
         */
        @com.google.gson.annotations.SerializedName("signature_sha1")
        private final byte[] signatureSha1;

        /**
         * Default constructor
         */
        public CertificateIdentifier() {
            this.publicKeySha1 = null;
            this.signatureSha1 = null;
        }

        public CertificateIdentifier(byte[] publicKeySha1, byte[] signatureSha1) {
            // A null argument stays null; a non-null array is cloned, so the caller keeps no
            // handle on the stored bytes.
            this.publicKeySha1 = publicKeySha1 == null ? null : publicKeySha1.clone();
            this.signatureSha1 = signatureSha1 == null ? null : signatureSha1.clone();
        }

        /**
         *@return the publicKeySha1
         */
        public final byte[] getPublicKeySha1() {
            // Returns a fresh copy on each call, and throws NullPointerException when the field is
            // null, as it is after the no-argument constructor.
            return publicKeySha1.clone();
        }

        /**
         * @return the signatureSha1
         */
        public final byte[] getSignatureSha1() {
            return signatureSha1.clone();
        }

        @Override
        public final boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj == null) || (getClass() != obj.getClass())) {
                return false;
            }
            CertificateIdentifier other = (CertificateIdentifier) obj;
            // Arrays.equals compares contents and treats two nulls as equal.
            return Arrays.equals(this.publicKeySha1, other.publicKeySha1)
                  && Arrays.equals(this.signatureSha1, other.signatureSha1);
        }

        @Override
        public final int hashCode() {
            // The seed and multiplier are fixed odd numbers, so equal byte contents give equal
            // hashes, consistent with equals.
            org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder(5527, 2803);
            hashCodeBuilder.append(publicKeySha1);
            hashCodeBuilder.append(signatureSha1);
            return hashCodeBuilder.toHashCode();
        }

        @Override
        public final String toString() {
            return
                 H_2.d(47159019)+Hex.toHexString(publicKeySha1)+
                  H_2.d(379971101)+Hex.toHexString(signatureSha1)+'}';
        }

    }
}
