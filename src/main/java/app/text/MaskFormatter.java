/*
 * Reformats an editable text field in place. It deletes every space, slash, plus and minus, stores
 * the stripped text in text, and then walks the mask. Each run of non-'#' mask characters is
 * inserted where it is missing, and '#' marks a slot for user input.
 */
package app.text;

import android.text.Editable;

import java.util.Arrays;
import java.util.HashSet;

import app.strings.NativeCore;

public final class MaskFormatter {

  /**
   * The set holds boxed Characters, and contains(c) boxes c, so lookups match.
   */
  public static final HashSet SEPARATORS = new HashSet<>(
          Arrays.asList(' ', '/', '+', '-'));

  public String text = NativeCore.getString(655360995);
  public final String mask;

  public MaskFormatter(String mask) {
    this.mask = mask;
  }

  public final void applyMask(Editable editable) {
    for (int j = 0; j < editable.length(); j++) {
      char c = editable.charAt(j);
      if (SEPARATORS.contains(c)) {
        editable.delete(j, j + 1);
        // Stepping j back rechecks the character that the deletion shifted into position j.
        j--;
      }
    }
    // text holds the input without separators, before any mask literals are inserted.
    text = editable.toString();
    for (int j = 0; j < editable.length(); j++) {
      // Characters beyond the mask's length are left as typed.
      if (j >= mask.length()) {
        break;
      }
      char maskChar = mask.charAt(j);
      if (maskChar != '#') {
        // With mask "##/##" and input "1234", j=2 meets '/', which differs from '3'. The '/' is
        // inserted to give "12/34", and j moves to '#', which ends the loop. A literal that is
        // already present is left in place and not inserted twice.
        while (maskChar != '#' &&
                maskChar != editable.charAt(j)) {
          editable.insert(j, String.valueOf(maskChar));
          j++;
          if (j >= mask.length()) {
            break;
          }
          maskChar = mask.charAt(j);
        }
      }
    }
  }
}
