package com.peltara.androidcommons.util;

import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.strings.NativeCore;

public class HtmlFormatterUtils {

    /**
     * Provided an html string, returns a Spanned formatted for display
     * @param html String object.
     * @return Spanned object.
     */
    public static Spanned fromHtml(String html) {
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY; this two-argument form needs API 24.
        return Html.fromHtml(html, 0);
    }

    /**
     * Removes trailing and leading white spaces on a spanned object that was generated via Html.fromHTML
     * @param htmlSpanned Spanned object.
     * @return CharSequence object to set to a TextView.
     */
    public static CharSequence removeWhiteSpace(Spanned htmlSpanned) {
        // Keeps the characters between the leading and trailing whitespace together with their
        // spans. For "  text  " (8 chars), the result is subSequence(2, 6).
        String text = htmlSpanned.toString();
        int start = 0;
        int end = text.length();
        while (start < end && text.charAt(start) <= ' ') start++;
        while (end > start && text.charAt(end - 1) <= ' ') end--;
        return htmlSpanned.subSequence(start, end);
    }

    /**
     * Ensures matched urls in the html carry the prefix.
     * @param html String object.
     * @return String with ensured prefix.
     */
    public static String ensureHttpsPrefix(String html) {
        String patternText = NativeCore.d(1290069229);

        Pattern pattern = Pattern.compile(patternText);
        Matcher m = pattern.matcher(html);
        StringBuffer sb = new StringBuffer();
        // The pattern must define at least two groups, or group(2) throws. Matches that are not
        // rewritten are copied through unchanged by the next appendReplacement or appendTail.
        while (m.find()) {
            String url = m.group(2);
            if (url != null && ! url.contains(NativeCore.d(53236873))) {
                String prefix = NativeCore.d(1868048230);
                if (!url.contains(prefix)) {
                    String updatedUrl = prefix + url;
                    m.appendReplacement(
                            sb,
                           NativeCore.d(1230462992) + Matcher.quoteReplacement(updatedUrl) + NativeCore.d(1142507104));
                }
            }

        }
        m.appendTail(sb);
        return sb.toString();
    }
}
