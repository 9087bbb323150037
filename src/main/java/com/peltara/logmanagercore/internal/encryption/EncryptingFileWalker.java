package com.peltara.logmanagercore.internal.encryption;

import com.peltara.androidcommons.util.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.strings.NativeCore;
import org.apache.commons.io.DirectoryWalker;

/** Walks the directory containing unencrypted log files and encrypts them. */
public final class EncryptingFileWalker extends DirectoryWalker<File> {

  /**
   * Logs under LogFileEncryptor's class name.
   */
  public static final Logger logger = LoggerFactory.getLogger(LogFileEncryptor.class);
  public final String directoryPath;
  public final String fileSuffix;
  public final LogFileEncryptor encryptor;

  /**
   * The wrapper and key source given to the encryptor are ignored by its constructor.
   */
  public EncryptingFileWalker(final String directoryPath) {
    LogFileEncryptor encryptor = new LogFileEncryptor(new PublicKeyWrapper(), new EncryptionKeySource());
    this.directoryPath = directoryPath;
    this.fileSuffix = ".log";
    this.encryptor = encryptor;
  }

  /** Walks through the files and encrypts them */
  public final void encryptLogFiles() {
    // walking immediately encrypts the files
    try {
      // results is null, which is fine because handleFile never adds to it.
      walk(new File(directoryPath), null);
    } catch (IOException e) {
      logger.error(NativeCore.decode(1652949283), e);
    }
  }

  /** This is used to filter only .log files */
  @Override
  public final File[] filterDirectoryContents(final File dir, final int level, final File... files) {
    // Keeps only names ending in ".log".
    List<File> result = new ArrayList<>();
    for (final File f : files) {
      if (f.getName().endsWith(fileSuffix)) {
        result.add(f);
      }
    }
    return result.toArray(new File[result.size()]);
  }

  /** This encrypts the filtered files */
  @Override
  public final void handleFile(
      final File currentFile, final int level, final Collection<File> results) throws IOException {

    String possibleEncryptedFile =
        currentFile.getParent() + File.separator + currentFile.getName() + NativeCore.decode(519568742);

    // Skips the file when a sibling with this suffix already exists.
    if (new File(possibleEncryptedFile).exists()) {
      return;
    }

    // skip the file if it already starts with the encrypted header's magic number
    FileInputStream headerStream = new FileInputStream(currentFile);
    byte[] magic = new byte[4];
    headerStream.read(magic);
    headerStream.close();
    if (ByteBuffer.wrap(magic).getInt() == -5517825) {
      return;
    }

    FileInputStream i = null;
    FileOutputStream o = null;
    try {
      i = new FileInputStream(currentFile);
      File encryptedFile = EncryptedFileNamer.getEncryptedFile(currentFile);
      o = new FileOutputStream(encryptedFile);
      // encryptStream handles its own crypto errors, so only stream IOExceptions reach this catch.
      encryptor.encryptStream(i, o);
      // Closes the output before the delete and rename, so all its bytes are written before it
      // takes the original name.
      o.close();
      currentFile.delete();
      encryptedFile.renameTo(currentFile);
    } catch (IOException exception) {
      logger.error(NativeCore.decode(2029059576), exception);
    } finally {
      IOUtils.closeQuietly(i);
    }
  }
}
