/*
 * Holds two ASN.1 object identifiers, built with Bouncy Castle, as shared constants.
 */
package app.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
  ASN1ObjectIdentifier firstOid = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
  ASN1ObjectIdentifier secondOid = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}
