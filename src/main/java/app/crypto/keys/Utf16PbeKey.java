package app.crypto.keys;

import javax.crypto.SecretKey;
import javax.crypto.interfaces.PBEKey;

import app.strings.StringTable;
import util.ArrayUtils;

/**
 * A key that creates UTF-encoded passwords during
 * encryption/decryption.
 *
 */
public final class Utf16PbeKey
  implements PBEKey, SecretKey
{
  // Locals
  /**
   * The password associated with this key.
   */
  public final char[] password;
  /**
   * The salt associated with this key.
   */
  public final byte[] salt;
  /**
   * The iteration count associated with this key.
   */
  public final int iterationCount;

  // Constructors
  /**
   * @param pw is the password to use; null is treated as empty.
   * @param s is the salt to use.
   * @param ic is the iteration count to use.
   */
  public Utf16PbeKey(final char[] pw, final byte[] s, final int ic)
  {
    // A null pw gives an empty password instead of an exception. Otherwise the chars are copied,
    // so the caller's array can change afterward without affecting the key.
    this.password = new char[pw != null ? pw.length : 0];
    System.arraycopy(pw != null ? pw : new char[0], 0, this.password, 0, pw != null ? pw.length : 0);
    this.salt = ArrayUtils.copy(s);
    this.iterationCount = ic;
  }
  
  // Public methods
  /**
   * Get the algorithm associated with this object.
   * @return the algorithm name.
   */
  @Override
  public final String getAlgorithm()
  {
    return StringTable.decode(39427);
  }
  
  /**
   * Get the password as big-endian UTF-16 bytes followed by two zero
   * bytes, or an empty array when there is no password.
   * @return the encoded password.
   */
  @Override
  public final byte[] getEncoded()
  {
    // For example, "ab" encodes to 00 61 00 62 00 00, which is (2 + 1) * 2 = 6 bytes. The extra
    // char slot stays zero and forms the terminator. An empty password gets no terminator.
    byte[] pw = new byte[0];
    if ((this.password != null) && (this.password.length > 0))
    {
      pw = new byte[(this.password.length + 1) * 2];
      for (int i = 0; i != this.password.length; ++i)
      {
        int index = i * 2;
        final int c = this.password[i];
        // The high byte comes first, then the low byte.
        pw[index] = (byte)(c >> 8); index += 1;
        pw[index] = (byte)c;
      }
    }
    return pw;
  }
  
  /**
   * Get the encoding format.
   */
  @Override
  public final String getFormat()
  {
    return StringTable.decode(39428);
  }

  /**
   * Get the iteration count of this object.
   */
  @Override
  public final int getIterationCount()
  {
    return this.iterationCount;
  }
  
  /**
   * Get the password associated with this
   * {@link Utf16PbeKey}.
   * @return the password used by this
   * {@link Utf16PbeKey}.
   */
  @Override
  public final char[] getPassword()
  {
    // Returns the internal array, so writes by the caller change the key.
    return this.password;
  }

  /**
   * Get the salt associated with this key.
   */
  @Override
  public final byte[] getSalt()
  {
    return this.salt;
  }
}
