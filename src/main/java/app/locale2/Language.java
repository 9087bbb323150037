/*
 * Enum of the languages offered, each with a language code and its name written in that language;
 * entries is built once, when the class loads, from values() through Kotlin's enumEntries.
 */
package app.locale2;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum Language {
    ARABIC("ar", "العربية"),
    ENGLISH("en", "English"),
    BENGALI("bn", "বাংলা"),
    FRENCH("fr", "Français"),
    MALAY("ms", "Bahasa Melayu"),
    URDU("ur", "اردو"),
    /**
     * "in" is the older ISO 639 code for Indonesian, which Java's Locale has long used.
     */
    INDONESIAN("in", "Bahasa Indonesia"),
    TURKISH("tr", "Türkçe"),
    Deutsch("de", "Deutsch"),
    Italiano("it", "italiano"),
    Espanol("es", "español");

    private final String languageCode;
    private final String languageName;

    public final String getLanguageCode() { return this.languageCode; }
    public final String getLanguageName() { return this.languageName; }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    Language(String languageCode, String languageName) {
        this.languageCode = languageCode;
        this.languageName = languageName;
    }
}
