/*
 * Holds BouncyCastle object identifiers, mostly under one arc, as shared interface constants. Two
 * of them come from helper methods that also create other identifiers during interface
 * initialisation without keeping them.
 */
package crypto.oids;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
  /**
   * Fields in an interface are implicitly public, static and final, so every implementer sees
   * these names.
   */
  static final ASN1ObjectIdentifier oiwAlg2 = new ASN1ObjectIdentifier("1.3.14.3.2.2");
  static final ASN1ObjectIdentifier oiwAlg3 = new ASN1ObjectIdentifier("1.3.14.3.2.3");
  static final ASN1ObjectIdentifier oiwAlg4 = new ASN1ObjectIdentifier("1.3.14.3.2.4");
  static final ASN1ObjectIdentifier oiwAlg7 = createOiwAlg7();

  // Also builds the preceding identifiers; only the last one is kept.
  static ASN1ObjectIdentifier createOiwAlg7() {
    // The ASN1ObjectIdentifier constructor checks the string's syntax, so a malformed literal here
    // would fail interface initialisation even though the object is discarded.
    new ASN1ObjectIdentifier("1.3.14.3.2.6");
    return new ASN1ObjectIdentifier("1.3.14.3.2.7");
  }

  static final ASN1ObjectIdentifier oiwAlg26 = createOiwAlg26();

  // Also builds the preceding identifiers; only the last one is kept.
  static ASN1ObjectIdentifier createOiwAlg26() {
    new ASN1ObjectIdentifier("1.3.14.3.2.8");
    new ASN1ObjectIdentifier("1.3.14.3.2.9");
    new ASN1ObjectIdentifier("1.3.14.3.2.17");
    return new ASN1ObjectIdentifier("1.3.14.3.2.26");
  }

  static final ASN1ObjectIdentifier oiwAlg27 = new ASN1ObjectIdentifier("1.3.14.3.2.27");
  static final ASN1ObjectIdentifier oiwAlg29 = new ASN1ObjectIdentifier("1.3.14.3.2.29");
  static final ASN1ObjectIdentifier oiwAlgExt = new ASN1ObjectIdentifier("1.3.14.7.2.1.1");


}
