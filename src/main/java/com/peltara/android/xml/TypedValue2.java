/*
 * Holds one resource value as a type code plus raw data, together with the resource table and
 * string pool needed to render it. toString picks a rendering by type code. A reference value is
 * looked up through the table's resolver, and resolve follows chains of references up to a fixed
 * depth.
 */
package com.peltara.android.xml;

import text.MessageBuilder;
import app.strings.NativeCore;

/**
 * Res Values
 */
public final class TypedValue2
{
    // the table of the parser
    public final ResourceTable table;
    // the strings of the parser
    public final StringPool strings;

    /**
     * Type code that selects the rendering branch in toString.
     */
    public byte dataType;
    /**
     * Meaning depends on dataType: a pool index for 3, float bits for 4, a resource id for 1.
     */
    public long data;

    /**
     * Takes its table and string pool from the pull parser, so values render against that parser's
     * data.
     */
    public TypedValue2( final NortaDexPullParser parser )
    {
        this.table = parser.resourceTable;
        this.strings = parser.stringPool;
    }

    public TypedValue2( final ResourceTable table, final StringPool strings )
    {
        this.table = table;
        this.strings = strings;
    }

    // follows references up to a depth of 10
    public final String resolve(final int depth) {
        // A null lookup means the id is not in the table, so the raw id is formatted instead.
        final TypedValue2 value = table.resolver.resolve( data );
        if( value != null ) {
            if( value.dataType == 1 ) {
                // toString starts at depth 0, so a chain of references is looked up at most 11
                // times before the raw id is formatted.
                if (depth < 10) {
                    return value.resolve(depth + 1);
                } else {
                    return String.format(NativeCore.getString( 1229848999 ), data);
                }
            } else {
                return value.toString();
            }
        } else {
            return String.format(NativeCore.getString( 1229848999 ), data);
        }
    }

    @Override
    public final String toString()
    {
        switch ( dataType )
        {
            case 3: // string
                // An index the pool cannot supply falls back to a fixed string via orElse.
                return strings.getString((int) data).orElse(NativeCore.getString(45043544));
            case 4: // float
                // The low 32 bits are taken as IEEE 754 bits, so data 0x3F800000 prints 1.0.
                return String.valueOf( Float.intBitsToFloat( (int)data ) );
            case 5:
                return NativeCore.getString( 101494682 );
            case 6:
                return NativeCore.getString( 496312258 );
            case 1: // reference
                // Without a table no lookup is possible, so the raw id is formatted instead.
                if( table != null )
                {
                    return resolve(0);
                }
                return String.format( NativeCore.getString( 1345354697 ), data );
            case 2:
                return NativeCore.getString( 1989956258 );
            case 16:
                // The cast keeps the low 32 bits as signed, so data 0xFFFFFFFF prints -1.
                return Integer.toString( (int)data );
            case 17:
                return Integer.toString( (int)data );
            case 18: // boolean
                // Any nonzero data counts as true.
                return (data != 0) ? NativeCore.getString( 1308129649 ) : NativeCore.getString( 2100755885 );
            case 0:
                return NativeCore.getString( 1462951263 );
            case 28:
                return NativeCore.getString( 2145615979 );
            case 29:
                return NativeCore.getString( 9466535 );
        }
        // Reached for every type code without a case above.
        return MessageBuilder.build(dataType, NativeCore.getString( 1021137300 ), NativeCore.getString( 974568455 ));
    }
}
