package com.peltara.android.xml;

import com.peltara.utils.ByteUtils;

import app.interop.HashCombiner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

/**
 * Resource config by language
 */
public final class TypeChunk 
{
    public static final Logger logger = LoggerFactory.getLogger( TypeChunk.class );

    // reference to external resource stuff
    public final ResourceTable table;
    // got this from PackageChunk, very important cross reference
    public final StringPool keyStrings;
    // got this from PackageChunk, very important cross reference
    public final StringPool typeStrings;
    // type id
    public int id;
    // flags on chunk
    public int flags;
    /// language code
    public short language;
    /// country code
    public short country;
    // density
    public int density;
    // how many entries here
    public int entryCount;
    // where are the entries
    public int entriesStart;

    public HashMap<Integer, ResourceEntry> entries;
    public HashMap<String, Integer> indexByKey;

    public TypeChunk( final ResourceTable table, final StringPool typeStrings, final StringPool keyStrings) {
        this.table = table;
        this.keyStrings = keyStrings;
        this.typeStrings = typeStrings;
    }

    // decodes a two byte language or region code, packed into 5 bit letters when the high bit is set
    public static String decodeLanguage( final byte[] buffer, final int basePad ) {
        // A wrong length or two zero bytes yields a fixed string.
        if( buffer.length != 2 || (buffer[0] == 0 && buffer[1] == 0) )
        {
            return NativeCore.getString( 531671160 );
        }
        // With the high bit clear, the two bytes are plain ASCII letters.
        if( (buffer[0] & 0x80) == 0 )
        {
            return new String( buffer, StandardCharsets.US_ASCII );
        }
        else
        {
            // With the high bit set, the bytes hold three 5-bit values, each added to basePad. The
            // first letter comes from the low bits of the second byte. Example: {0x80, 0x22} with
            // 'a' gives "cba".
            return new String(
                    new byte[]{ (byte)(basePad + (buffer[1] & 0x1F)), (byte)(basePad + ((buffer[0] & 0x03) << 3) + ((buffer[1] & 0xE0) >>> 5)), (byte)(basePad + ((buffer[0] & 0x7C) >>> 2)) }, StandardCharsets.US_ASCII );
        }
    }

    /**
     * Language letters are offset from 'a' and region letters from '0'.
     */
    public final String getLocaleTag() {
        final String lang = decodeLanguage( ByteUtils.shortToBytes( ByteUtils.reverseShort( language ) ), 'a' );
        final String region = decodeLanguage( ByteUtils.shortToBytes( ByteUtils.reverseShort( country ) ), '0' );
        return HashCombiner.join(lang, NativeCore.getString(325037875), region);
    }

    public final Locale getLocale()
    {
        final String formattedTag = getLocaleTag().replaceFirst( NativeCore.getString( 306780439 ), NativeCore.getString( 1151729009 ) );
        return Locale.forLanguageTag( formattedTag );
    }
}
