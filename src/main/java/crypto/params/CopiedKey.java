/*
 * Key parameter holding the given bytes, passed through ArrayUtils.clone, together with its
 * SecurityParams.
 */
package crypto.params;

import util.ArrayUtils;

public final class CopiedKey extends SpecHolder {
  public final byte[] encoded;

  public CopiedKey(SecurityParams params, byte[] key) {
    super(params);
    this.encoded = ArrayUtils.clone(key);
  }
}
