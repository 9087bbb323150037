/*
 * Marks the implementing primitive, for Tink's FIPS checks, as not FIPS compatible.
 */
package crypto.config;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import primitives.CryptoPrimitive;

public final class FipsNotRequiredConfig implements CryptoPrimitive {
  public static final TinkFipsUtil.AlgorithmFipsCompatibility FIPS_COMPATIBILITY =
      TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS;
}
