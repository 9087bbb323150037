/*
 * Checks whether a string starts with any prefix from a list, ignoring case; both sides are
 * lower-cased with the US locale.
 */
package com.peltara.networksecurity.analysis;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.Locale;

public final class PrefixMatcher {
    public final Logger logger = LoggerFactory.getLogger(PrefixMatcher.class);

    public static boolean matchesAnyPrefix(String inputString, List<String> listOfPrefixes) {
        // An empty input never matches, even though an empty prefix would otherwise match it.
        if (inputString.isEmpty())
            return false;

        String lowerInputString = inputString.toLowerCase(Locale.US);
        for (String expectedDnsName : listOfPrefixes) {
            if (lowerInputString.startsWith(expectedDnsName.toLowerCase(Locale.US)))
                return true;
        }
        return false;
    }
}
