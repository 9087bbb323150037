/*
 * Plain holder for certificate binary data, a private key and a resource type.
 */
package com.ralnevio.core;

import androidx.annotation.Keep;

@Keep
public class PKDCertificate {
    public byte[] binaryData;
    public byte[] privateKey;
    public int resourceType;
}
