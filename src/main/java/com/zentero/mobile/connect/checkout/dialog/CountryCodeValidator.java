/*
 * Validates a country-code field. A copy of the text is passed through TextHelper.replaceAll with
 * two fixed strings, and the result must fully match a pattern compiled on demand and cached in
 * PatternCache.cachedPattern. validate returns -1 when valid and the country-code helper string id
 * otherwise.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.text.Editable;

import com.zentero.mobile.connect.R;
import regex.PatternCache;
import app.payment.settings.InputMode;
import app.eventcache.TextHelper;

import java.lang.ref.SoftReference;
import java.util.regex.Pattern;

public final class CountryCodeValidator implements InputLayout.InputValidator {

    @Override
    public int validate(Editable editable) {
        final StringBuilder sb = new StringBuilder(editable);
        final String replacement = onnotv.f_2.a(24016);
        TextHelper.replaceAll(sb, onnotv.f_2.a(24017), replacement);
        String s = sb.toString();
        int result = R.string.checkout_helper_country_code;
        if (s != null) {
            // The compiled pattern is cached in a soft reference
            Pattern compiled = PatternCache.cachedPattern == null ? null : PatternCache.cachedPattern.get();
            // The soft reference lets the garbage collector drop the pattern under memory
            // pressure. It is then compiled and cached again on the next call.
            if (compiled == null) {
                compiled = Pattern.compile(onnotv.f_2.a(24018));
                PatternCache.cachedPattern = new SoftReference<>(compiled);
            }
            // matches() needs the whole string to match, so a matching substring alone fails.
            if (compiled.matcher(s).matches()) {
                result = -1;
            }
        }
        // The working copy goes to TextHelper.wipe before returning, whatever the result. The
        // Editable itself is not changed.
        TextHelper.wipe(sb);
        return result;
    }

    @Override
    public int getErrorResId() {
        return R.string.checkout_helper_country_code;
    }

    @Override
    public InputMode getMode(String brand, ValidationContext cardInputLayout) {
        return InputMode.DEFAULT;
    }
}
