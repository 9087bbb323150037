/*
 * Finds the first place in a byte range where any pattern loaded into a PatternTable occurs. It
 * uses a BuzHash rolling hash sized to the table's window. find hashes the first window, then
 * slides it one byte at a time. At each position matchAt compares the candidates stored under that
 * hash byte by byte, which settles hash collisions. The hasher is instance state that find
 * changes, so calls on one instance would interfere with each other.
 */
package com.peltara.utils;

import com.peltara.detection.HashedPattern;
import com.peltara.detection.PatternTable;

import java.util.ArrayList;

public final class PatternMatcher {

  public final static class Match {
    public final HashedPattern pattern;
    public final int           offset;

    public Match(HashedPattern pattern, int offset) {
      this.pattern = pattern;
      this.offset = offset;
    }
  }

  public final PatternTable table = new PatternTable();

  public final BuzHash hasher;

  /**
   * Returns the first candidate whose bytes equal the data at offset, or null. A pattern longer
   * than the bytes left after offset is skipped. Each comparison runs from the pattern's last byte
   * backwards and stops at the first mismatch.
   */
  public static HashedPattern matchAt(ArrayList<HashedPattern> candidates, byte[] bytes,
      int offset) {

    if (candidates == null || candidates.isEmpty()) {
      return null;
    }

    for (HashedPattern hp : candidates) {
      byte[] patternBytes = hp.bytes;

      // No point checking patterns which lengths exceed available data length
      if (patternBytes.length > (bytes.length - offset)) {
        continue;
      }

      boolean noMismatch = true;
      for (int i = patternBytes.length - 1; noMismatch && i > - 1; i--) {
        noMismatch = (bytes[offset + i] == patternBytes[i]);
      }
      if (noMismatch) {
        return hp;
      }
    }

    return null;
  }

  public PatternMatcher(ArrayList<byte[]> compiledPatterns) {

    table.load(compiledPatterns);
    hasher = new BuzHash(table.getWindow());
  }

  public final Match find(byte[] bytes, int offset, int len) {

    // Exclusive end index of the searched range. For example, offset 10 with len 100 gives 110,
    // which is rejected for a 105-byte buffer.
    int compareLength = offset + len;

    if (compareLength > bytes.length) {
      throw new IllegalArgumentException("len must not exceed length of buffer");
    }

    if (len < table.getWindow()) {
      // window cannot even fit in length
      return null;
    }

    // The window starting at offset is hashed and checked before the loop, because the loop only
    // covers windows ending at later indices.
    hasher.update(bytes, offset);

    HashedPattern pattern = matchAt(table.get(hasher.hash), bytes, offset);

    if (pattern != null) {
      return new Match(pattern, offset);
    }

    for (int i = (offset + table.getWindow()); i < compareLength; i++) {
      // i is the incoming byte, so the window spans matchOffset to i. With a window of 4 and
      // offset 0, i = 4 gives matchOffset 1.
      int matchOffset = (i - table.getWindow()) + 1;
      // roll the hash: drop the outgoing byte and add the incoming one
      int previous = hasher.hash;
      // XORs out the outgoing byte's rotated table entry, rotates the old hash left by one bit,
      // and XORs in the incoming byte's entry.
      hasher.hash = hasher.rotatedTable[bytes[i - table.getWindow()] & 0xFF]
          ^ ((previous >> 31 & 1) | (previous << 1))
          ^ BuzHash.table[bytes[i] & 0xFF];
      pattern = matchAt(table.get(hasher.hash), bytes, matchOffset);
      if (pattern != null) {
        return new Match(pattern, matchOffset);
      }
    }

    return null;
  }
}
