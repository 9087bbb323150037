/*
 * Key parameter whose public encoded array is null until assigned; getEncoded returns it passed
 * through ArrayUtils.clone.
 */
package crypto.params;

import util.ArrayUtils;

public final class EncodedKey extends SpecHolder {
  public byte[] encoded;

  public EncodedKey(SecurityParams params) {
    super(params);
  }

  public final byte[] getEncoded() {
    byte[] out = this.encoded;
    return ArrayUtils.clone(out);
  }
}
