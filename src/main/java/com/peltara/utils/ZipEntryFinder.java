package com.peltara.utils;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import app.strings.NativeCore;


import java.io.EOFException;
import java.io.IOException;

public final class ZipEntryFinder {

  /**
   * Finds the archive entry with specified name. If there is no match an exception is thrown.
   *
   * @param tzis archive stream to be searched
   * @param entryEName entry name
   * @return matching entry
   */
  public static ArchiveEntry findEntry(ArchiveInputStream tzis, String entryEName) throws IOException {
    // Entries before the match are consumed, and the stream is left just past the matched header.
    // A null entry or an EOFException both end the search. Names must match exactly.
    while (true) {
      try {
        final ArchiveEntry joiFound = tzis.getNextEntry();
        
        if (joiFound == null) {
          break;
        } else if (((ZipArchiveEntry) joiFound).getName().equals(entryEName)) {
          return joiFound;
        }
      } catch (EOFException eofe) {
        break;
      }
    }

    throw new EntryNotFoundException(app.interop.Strings.concat(NativeCore.get(1952313778), entryEName));
  }
}
