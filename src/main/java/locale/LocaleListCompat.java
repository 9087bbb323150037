/*
 * Wraps an android.os.LocaleList in a RfidReadCallback and answers equals, hashCode and toString
 * through it. forLanguageTags builds an instance from a comma-separated string and returns the
 * shared EMPTY for null or empty input.
 */
package locale;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Helper for accessing features in {@link android.os.LocaleList}.
 */
public final class LocaleListCompat {

    public final RfidReadCallback wrapper;

    public LocaleListCompat(RfidReadCallback wrapper) {
        this.wrapper = wrapper;
    }

    public static LocaleListCompat forLanguageTags(String list) {
        if (list != null && !list.isEmpty()) {
            // A limit of -1 keeps trailing empty pieces, so "en,fr," gives three tags, and tags
            // are not trimmed. A repeated locale such as "en,en" makes the LocaleList constructor
            // throw IllegalArgumentException.
            String[] tags = list.split(",", -1);
            int length = tags.length;
            Locale[] locales = new Locale[length];
            for (int i = 0; i < length; i++) {
                String tag = tags[i];
                // Reading the field makes sure LocaleConstants is initialized
                int defaultIndex = LocaleConstants.DEFAULT_INDEX;
                locales[i] = Locale.forLanguageTag(tag);
            }
            LocaleList localeList = new LocaleList(locales);
            return new LocaleListCompat(new RfidReadCallback(localeList));
        }
        return EMPTY;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof LocaleListCompat
                && wrapper.equals(((LocaleListCompat) other).wrapper);
    }


    @Override
    public final int hashCode() {
        return wrapper.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return wrapper.localeList.toString();
    }


    public static final LocaleListCompat EMPTY = new LocaleListCompat(
            new RfidReadCallback(
                    new LocaleList()
            ));


    public static final class LocaleConstants {
        /**
         * It is assigned in the static block rather than at its declaration, so it is not a
         * compile-time constant, and reading it does trigger this class's initialization.
         */
        public static final int DEFAULT_INDEX;

        static {
            DEFAULT_INDEX = 0;
            new Locale("en", "XA");
            new Locale("ar", "XB");
        }
    }
}
