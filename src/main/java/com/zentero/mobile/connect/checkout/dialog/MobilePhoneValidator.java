/*
 * Validates a mobile phone field. A copy of the text is passed through
 * TextHelper.normalizeDigitsInPlace, and the result must fully match a pattern compiled on demand
 * and cached softly in PatternCache.phonePattern. It returns -1 when valid and the invalid-phone
 * string id otherwise.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.text.Editable;

import com.zentero.mobile.connect.R;
import regex.PatternCache;
import app.payment.settings.InputMode;
import app.eventcache.TextHelper;

import java.lang.ref.SoftReference;
import java.util.regex.Pattern;

public final class MobilePhoneValidator implements InputLayout.InputValidator {

    @Override
    public int validate(Editable editable) {
        final StringBuilder sb = new StringBuilder(editable);
        TextHelper.normalizeDigitsInPlace(sb);

        String s = sb.toString();
        if (s != null) {
            // The compiled pattern is cached in a soft reference
            Pattern compiled = PatternCache.phonePattern == null ? null : PatternCache.phonePattern.get();
            // A cache miss happens on first use or after the garbage collector has cleared the
            // soft reference. Either way the pattern is compiled and stored again.
            if (compiled == null) {
                compiled = Pattern.compile(onnotv.f_2.a(25382));
                PatternCache.phonePattern = new SoftReference<>(compiled);
            }
            // Full-string match only: input that matches only in part is rejected.
            if (compiled.matcher(s).matches()) {
                return -1;
            }
        }
        return R.string.checkout_error_mobile_phone_number_invalid;
    }

    @Override
    public int getErrorResId() {
        return R.string.checkout_error_mobile_phone_number_invalid;
    }

    @Override
    public InputMode getMode(String brand, ValidationContext cardInputLayout) {
        return InputMode.DEFAULT;
    }
}
