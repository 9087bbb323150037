package com.peltara.logmanagercore.internal.encryption;

import java.io.File;

import app.strings.NativeCore;

public final class EncryptedFileNamer {
  /**
   * Builds the sibling path in the same directory: the original name plus a decoded suffix.
   */
  public static File getEncryptedFile(File nonEncryptedFile) {
    return new File(
        nonEncryptedFile.getParent()
            + File.separator
            + nonEncryptedFile.getName()
            + NativeCore.decode(1015601462));
  }
}
