/*
 * Holds a key, a title and a primary and fallback Locale, and moves them across a Parcel. Locales
 * travel as BCP 47 language tags written by toLanguageTag and rebuilt by Locale.forLanguageTag.
 * The read order in the Parcel constructor must match the write order in writeToParcel: key,
 * title, locale, fallback. equals and hashCode both cover all four fields.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.strings.ClassRegistry;

import errors.MissingFallbackLocaleSupplier;
import errors.MissingLocaleSupplier;
import errors.MissingTitleSupplier;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

public final class LocaleSettings implements Parcelable {
    public static final Parcelable.Creator<LocaleSettings> CREATOR = new Parcelable.Creator<LocaleSettings>() {
        @Override // android.os.Parcelable.Creator
        public final LocaleSettings createFromParcel(Parcel parcel) {
            return new LocaleSettings(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final LocaleSettings[] newArray(int i2) {
            return new LocaleSettings[i2];
        }
    };
    /**
     * May be null: it is read without a check, and equals, hashCode and the Parcel calls all
     * tolerate null.
     */
    public final String key;
    public final Locale locale;
    public final Locale fallbackLocale;
    public final String title;

    public LocaleSettings(Parcel in) {
        this.key = in.readString();
        // A missing title, locale or fallback tag aborts construction with whatever the given
        // supplier throws, so no half-built object is returned.
        this.title = (String) Optional.ofNullable(in.readString()).orElseThrow(new MissingTitleSupplier(1));
        // Round trip example: Locale en-US is written as the tag en-US and rebuilt equal to the
        // original.
        this.locale = Locale.forLanguageTag((String) Optional.ofNullable(in.readString()).orElseThrow(new MissingLocaleSupplier(1)));
        this.fallbackLocale = Locale.forLanguageTag((String) Optional.ofNullable(in.readString()).orElseThrow(new MissingFallbackLocaleSupplier(1)));
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.title);
        // locale and fallbackLocale must be non-null here, or toLanguageTag throws
        // NullPointerException.
        dest.writeString(this.locale.toLanguageTag());
        dest.writeString(this.fallbackLocale.toLanguageTag());
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && LocaleSettings.class == obj.getClass() && Objects.equals(this.key, ((LocaleSettings) obj).key) && Objects.equals(this.title, ((LocaleSettings) obj).title) && Objects.equals(this.locale, ((LocaleSettings) obj).locale) && Objects.equals(this.fallbackLocale, ((LocaleSettings) obj).fallbackLocale);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Locale locale = this.locale;
        Locale locale2 = this.fallbackLocale;
        return Objects.hash(this.key, this.title, locale, locale2);
    }

    @Override // java.lang.Object
    public final String toString() {
        return new StringBuilder(ClassRegistry.NativeCore.decode(1681090667)).append(this.key).append(ClassRegistry.NativeCore.decode(325198630)).append(this.title).append(ClassRegistry.NativeCore.decode(426687535)).append(this.locale).append(ClassRegistry.NativeCore.decode(1820377009)).append(this.fallbackLocale).append('}').toString();
    }
}
