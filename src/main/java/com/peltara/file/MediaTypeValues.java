/*
 * Holds shared Apache Tika MediaType constants, each parsed once when the class loads, so other
 * code can test a detected type with equals() against a named value instead of re-parsing strings.
 */
package com.peltara.file;

import org.apache.tika.mime.MediaType;

public class MediaTypeValues {

    /**
     * This parses the same string as Tika's MediaType.OCTET_STREAM, so the two compare equal by
     * value even though they are separate objects.
     */
    public static final MediaType UNKNOWN = MediaType.parse("application/octet-stream");
    public static final MediaType JAR = MediaType.parse("application/java-archive");
    public static final MediaType COD = MediaType.parse("application/vnd.rim.cod");
    public static final MediaType APK = MediaType.parse("application/vnd.android.package-archive");
    public static final MediaType DEX = MediaType.parse("application/dalvik-vm");
    public static final MediaType ELF_DSO = MediaType.parse("application/elf-dynamic-shared-object");
    public static final MediaType ELF_EXE = MediaType.parse("application/elf-executable");
    public static final MediaType ELF_UNKNOWN = MediaType.parse("application/elf-unknown");
    public static final MediaType ZIP = MediaType.parse("application/zip");
    /**
     * The "+xml" and "+arsc" suffixes follow the structured-syntax form, so both resource kinds
     * share one subtype stem and differ only in the suffix.
     */
    public static final MediaType ANDROID_RESOURCE_XML = MediaType.parse("application/android-resource+xml");
    public static final MediaType ANDROID_RESOURCE_ARSC = MediaType.parse("Application/android-resource+arsc");
    public static final MediaType EICAR = MediaType.parse("application/eicar");
    public static final MediaType IPA = MediaType.parse("application/x-itunes-ipa");
    public static final MediaType MACHO = MediaType.parse("application/x-macho");

    /**
     * Constants for media containers and audio, grouped apart from the application types above.
     */
    public static final MediaType THREEGPP = MediaType.parse("video/3gpp");
    public static final MediaType THREEGPP2 = MediaType.parse("video/3gpp2");
    public static final MediaType MP4 = MediaType.parse("video/mp4");
    public static final MediaType MP3 = MediaType.parse("audio/mpeg");

    /**
     * This is the existing MediaType.TEXT_PLAIN field itself, not a value parsed from a string, so both names
     * refer to the same object.
     */
    public static final MediaType TEXT_PLAIN = MediaType.TEXT_PLAIN;

    /**
     * The capture-file type, kept beside the plain-text and JSON values for content-type
     * comparisons.
     */
    public static final MediaType PCAP = MediaType.parse("application/vnd.tcpdump.pcap");

    public static final MediaType JSON = MediaType.parse("application/json");

    public static final MediaType JPEG = MediaType.parse("image/jpeg");
    public static final MediaType PNG = MediaType.parse("image/png");
    public static final MediaType WEBP = MediaType.parse("image/webp");
    public static final MediaType SVG = MediaType.parse("image/svg+xml");
}
