package com.peltara.file;

import gc.e_2;

/**
 * Media-type constants, each built once at class load from a type string. Code that compares
 * detected types can use these shared fields.
 */
public class MediaTypeValues {

    public static final e_2 UNKNOWN = e_2.d("application/octet-stream");
    public static final e_2 JAR = e_2.d("application/java-archive");
    public static final e_2 COD = e_2.d("application/vnd.rim.cod");
    public static final e_2 APK = e_2.d("application/vnd.android.package-archive");
    public static final e_2 DEX = e_2.d("application/dalvik-vm");
    public static final e_2 ELF_DSO = e_2.d("application/elf-dynamic-shared-object");
    public static final e_2 ELF_EXE = e_2.d("application/elf-executable");
    public static final e_2 ELF_UNKNOWN = e_2.d("application/elf-unknown");
    public static final e_2 ZIP = e_2.d("application/zip");
    public static final e_2 ANDROID_RESOURCE_XML = e_2.d("application/android-resource+xml");
    public static final e_2 ANDROID_RESOURCE_ARSC = e_2.d("Application/android-resource+arsc");
    public static final e_2 EICAR = e_2.d("application/eicar");
    public static final e_2 IPA = e_2.d("application/x-itunes-ipa");
    public static final e_2 MACHO = e_2.d("application/x-macho");

    public static final e_2 THREEGPP = e_2.d("video/3gpp");
    public static final e_2 THREEGPP2 = e_2.d("video/3gpp2");
    public static final e_2 MP4 = e_2.d("video/mp4");
    public static final e_2 MP3 = e_2.d("audio/mpeg");

    /**
     * This is the existing e_2.l field itself, not a value parsed from a string, so both names
     * refer to the same object.
     */
    public static final e_2 TEXT_PLAIN = e_2.l;

    public static final e_2 PCAP = e_2.d("application/vnd.tcpdump.pcap");

    public static final e_2 JSON = e_2.d("application/json");

    public static final e_2 JPEG = e_2.d("image/jpeg");
    public static final e_2 PNG = e_2.d("image/png");
    public static final e_2 WEBP = e_2.d("image/webp");
    public static final e_2 SVG = e_2.d("image/svg+xml");
}
