package crypto.oids;

import asn1.ObjectIdentifier;

public interface OidConstants {
  /**
   * All of these identifiers fall under arc 1.3.14.3.2 except oiwAlgExt, which is under
   * 1.3.14.7.2.
   */
  static final ObjectIdentifier oiwAlg2 = new ObjectIdentifier("1.3.14.3.2.2");
  static final ObjectIdentifier oiwAlg3 = new ObjectIdentifier("1.3.14.3.2.3");
  static final ObjectIdentifier oiwAlg4 = new ObjectIdentifier("1.3.14.3.2.4");
  /**
   * Set through a helper, so it holds the helper's last identifier, 1.3.14.3.2.7.
   */
  static final ObjectIdentifier oiwAlg7 = createOiwAlg7();

  // Also builds the preceding identifiers; only the last one is kept.
  static ObjectIdentifier createOiwAlg7() {
    new ObjectIdentifier("1.3.14.3.2.6");
    return new ObjectIdentifier("1.3.14.3.2.7");
  }

  /**
   * This helper also returns only its last identifier, 1.3.14.3.2.26; .8, .9 and .17 get no
   * constant.
   */
  static final ObjectIdentifier oiwAlg26 = createOiwAlg26();

  // Also builds the preceding identifiers; only the last one is kept.
  static ObjectIdentifier createOiwAlg26() {
    new ObjectIdentifier("1.3.14.3.2.8");
    new ObjectIdentifier("1.3.14.3.2.9");
    new ObjectIdentifier("1.3.14.3.2.17");
    return new ObjectIdentifier("1.3.14.3.2.26");
  }

  static final ObjectIdentifier oiwAlg27 = new ObjectIdentifier("1.3.14.3.2.27");
  static final ObjectIdentifier oiwAlg29 = new ObjectIdentifier("1.3.14.3.2.29");
  static final ObjectIdentifier oiwAlgExt = new ObjectIdentifier("1.3.14.7.2.1.1");


}
