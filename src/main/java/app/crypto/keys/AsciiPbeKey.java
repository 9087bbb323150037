package app.crypto.keys;

import javax.crypto.SecretKey;
import javax.crypto.interfaces.PBEKey;

import app.strings.StringTable;
import support.AppUtils;
import util.ArrayUtils;

/**
 * A key that creates ASCII-encoded passwords during
 * encryption/decryption.
 *
 */
public final class AsciiPbeKey
  implements PBEKey, SecretKey
{
  // Locals
  /**
   * The password associated with this key.
   */
  public final char[] password;
  /**
   * Object that must be present when the key is encoded.
   */
  public final AppUtils owner;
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
   * @param pw is the password to use.
   * @param requester is the object stored as the owner.
   * @param s is the salt to use.
   * @param ic is the iteration count.
   */
  public AsciiPbeKey(
    final char[] pw,
    final AppUtils requester,
    final byte[] s,
    final int ic
  )
  {
    // A null pw throws NullPointerException here. The chars are copied, so later changes to the
    // caller's array do not reach the key.
    this.password = new char[pw.length];
    this.owner = requester;
    System.arraycopy(pw, 0, this.password, 0, pw.length);
    this.salt = ArrayUtils.copy(s);
    this.iterationCount = ic;
  }
  
  // Public methods
  /**
   * Obtain the algorithm associated with this object.
   * @return The algorithm name.
   */
  @Override
  public final String getAlgorithm()
  {
    return StringTable.decode(39809);
  }
  
  /**
   * Get the ASCII-encoded representation of the password associated
   * with this {@link AsciiPbeKey}.
   * @return the encoded password.
   */
  @Override
  public final byte[] getEncoded()
  {
    // Throws NullPointerException when no owner was given, before any byte is produced.
    this.owner.getClass();
    final int limit = this.password.length;
    final byte[] pw = new byte[limit];
    for (int i = 0; i != limit; ++i)
    {
      // The cast keeps only the low 8 bits of each char: 'A' (0x41) stays 0x41, but U+20AC becomes
      // 0xAC. An empty password yields an empty array.
      pw[i] = (byte)this.password[i];
    }
    return pw;
  }
  
  /**
   * Get the encoding format.
   * @return the encoding format.
   */
  @Override
  public final String getFormat()
  {
    // This is the same owner check as in getEncoded, so a key without an owner cannot report its
    // format.
    this.owner.getClass();
    return StringTable.decode(39810);
  }

  /**
   * Get the iteration count.
   */
  @Override
  public final int getIterationCount()
  {
    return this.iterationCount;
  }
  
  /**
   * Get the password associated with this
   * {@link AsciiPbeKey}.
   * @return the password used by this
   * {@link AsciiPbeKey}.
   */
  @Override
  public final char[] getPassword()
  {
    // Returns the key's own array, so writes by the caller change the key.
    return this.password;
  }

  /**
   * Get the salt used with this key.
   */
  @Override
  public final byte[] getSalt()
  {
    return this.salt;
  }
}
