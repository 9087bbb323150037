package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only letters, digits and spaces into a field (an IBAN); any other character typed or
 * pasted is dropped.
 */
public final class CharacterFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
