package crypto.config;

import fips.FipsUtil;
import primitives.CryptoPrimitive;

/**
 * Configuration type whose algorithm is marked as not FIPS.
 */
public final class FipsNotRequiredConfig implements CryptoPrimitive {
  public static final FipsUtil.FipsCompatibility FIPS_COMPATIBILITY =
      FipsUtil.FipsCompatibility.ALGORITHM_NOT_FIPS;
}
