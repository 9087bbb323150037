/*
 * Marks the implementing primitive, for Tink's FIPS checks, as usable only when BoringCrypto is
 * available.
 */
package crypto.config;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import primitives.CryptoPrimitive;

public final class BoringCryptoConfig implements CryptoPrimitive {
  public static final TinkFipsUtil.AlgorithmFipsCompatibility FIPS_COMPATIBILITY =
      TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO;
}
