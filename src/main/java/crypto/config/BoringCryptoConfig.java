package crypto.config;

import fips.FipsUtil;
import primitives.CryptoPrimitive;

public final class BoringCryptoConfig implements CryptoPrimitive {
  /**
   * Marks this algorithm as needing BoringCrypto when FIPS compatibility applies.
   */
  public static final FipsUtil.FipsCompatibility FIPS_COMPATIBILITY =
      FipsUtil.FipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO;
}
