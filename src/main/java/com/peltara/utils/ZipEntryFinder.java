package com.peltara.utils;

import Ib.L_2;
import app.strings.NativeCore;
import support.StringMessages;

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
  public static Hb.a_2 findEntry(Hb.b_2 tzis, String entryEName) throws IOException {
    // Entries before the match are consumed, and the stream is left just past the matched header.
    // A null entry or an EOFException both end the search. Names must match exactly.
    while (true) {
      try {
        final Hb.a_2 joiFound = tzis.getNextEntry();
        
        if (joiFound == null) {
          break;
        } else if (((L_2) joiFound).getName().equals(entryEName)) {
          return joiFound;
        }
      } catch (EOFException eofe) {
        break;
      }
    }

    throw new EntryNotFoundException(StringMessages.concat(NativeCore.get(1952313778), entryEName));
  }
}
