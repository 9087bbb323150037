/*
 * Source of the stored push token and of a certificate identifier string.
 */
package com.peltara.micropushmanagercore;

public interface EvsazaTokenDatastore {
    public PushToken getToken();
    public String getCertificateIdentifier();
}
