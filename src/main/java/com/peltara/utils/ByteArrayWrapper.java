/*
 * Wraps a byte array so it can act as a hash key. Equality and hash code follow the array
 * contents, not its identity.
 */
package com.peltara.utils;

import java.util.Arrays;

public final class ByteArrayWrapper {

  public final byte[] bytes;

  public ByteArrayWrapper(byte[] bytes) {
    // The array is stored as given, so changing it after use as a key changes its hash.
    this.bytes = bytes;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ByteArrayWrapper that = (ByteArrayWrapper) o;

    return Arrays.equals(bytes, that.bytes);

  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(bytes);
  }

}
