/*
 * Named parameter set built from a name and a size, of which only the name is stored. The three
 * shared instances take their names from NativeCore.d.
 */
package crypto.params;

import org.bouncycastle.crypto.CipherParameters;

import app.strings.NativeCore;

public final class SecurityParams implements CipherParameters {

  /**
   * Initialising these constants loads NativeCore, whose static block starts the guard before d
   * runs.
   */
  public static final SecurityParams SIZE_384 = new SecurityParams(NativeCore.d(1987918388), 384);
  public static final SecurityParams SIZE_640 = new SecurityParams(NativeCore.d(991355995), 640);
  public static final SecurityParams SIZE_640_ALT = new SecurityParams(NativeCore.d(363558809), 640);

  public final String name;

  public SecurityParams(String name, int size) {
    this.name = name;
    Math.ceil(size / 128);
  }
}
