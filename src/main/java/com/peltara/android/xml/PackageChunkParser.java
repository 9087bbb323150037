/*
 * Reads one package chunk of a resource table from a stream whose chunk header the caller has
 * already consumed. parse reads the package id and name, skips to the end of the package header,
 * then expects two string pools in a row. After that it walks the child chunks: type chunks are
 * collected per type id, type spec chunks per id, and library chunks are read past. After each
 * child it skips whatever bytes were not consumed, so the next read starts at the next child's
 * header. Results land in the public fields, and the three maps stay null unless both string pools
 * are present.
 */
package com.peltara.android.xml;

import com.peltara.utils.ByteUtils;
import com.peltara.utils.DataInputAdapter;
import com.peltara.utils.IOUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Parses a package chunk of a resource table.
 */
public final class PackageChunkParser
{
    /**
     * Shared by the whole class; TypeChunk has its own logger, used while decoding type chunks
     * here.
     */
    public static final Logger logger = LoggerFactory.getLogger(PackageChunkParser.class);

    // an available resource
    public final ResourceTable table;

    // provides the size of the package chunk
    public final ChunkHeader packageHeader;

    // the extracted package id
    public int packageId;
    // the extracted package name
    public String packageName;
    // type id in the resource id
    public int lastTypeId;
    // key id in the resource id
    public int lastKeyId;
    /**
     * Key name pool supplied by the caller, handed unchanged to every TypeChunk and ResourceEntry
     * built during parse.
     */
    public final StringPool keyStrings;
    // second string pool of the package
    public StringPool typeStrings;
    // first string pool of the package, names the types
    public StringPool valueStrings;
    // type spec chunks in this package
    public HashMap<Integer, TypeSpecChunk> typeSpecsById;
    // type chunks by this package
    public HashMap<Integer, List<TypeChunk>> typesById;
    // same as {@link com.peltara.android.xml.PackageChunkParser#typesById} but with the res names
    public HashMap<String, List<TypeChunk>> typesByName;

    /**
     * Only stores references; every other field is filled by parse, so the maps are null until
     * parse has read both string pools.
     */
    public PackageChunkParser( final ResourceTable table, final ChunkHeader packageHeader, final StringPool keyStrings )
    {
        this.table = table;
        this.packageHeader = packageHeader;
        this.keyStrings = keyStrings;
    }

    public final void parse( final DataInputAdapter in ) throws IOException
    {
        // Reads go through pIn so its byte counter measures how far the parse has moved through
        // the package body.
        final DataInputAdapter pIn = new DataInputAdapter( in );

        // readInt is big-endian, and reverseInt swaps it into the little-endian value stored in
        // the file.
        packageId = ByteUtils.reverseInt( pIn.dataStream.readInt() );
        final byte[] rawPackageName = new byte[256]; // fixed 128 string
        pIn.dataStream.readFully( rawPackageName );
        // 256 bytes hold 128 UTF-16LE characters; trim removes the NUL padding after the name,
        // since NUL is below U+0020.
        packageName = new String( rawPackageName, StandardCharsets.UTF_16LE).trim();
        pIn.dataStream.readInt(); // idc
        lastTypeId = ByteUtils.reverseInt( pIn.dataStream.readInt() );
        pIn.dataStream.readInt(); // idc
        lastKeyId = ByteUtils.reverseInt( pIn.dataStream.readInt() );
        if( logger.isDebugEnabled() )
        {
            String.format( NativeCore.getString( 1146294859 ), packageId, packageName, lastTypeId, lastKeyId );
        }

        // skip the unknowns
        final long curPos = pIn.countingStream.count + 8L;
        // Fields read so far are 4 + 256 + 4 * 4 = 276 bytes, plus 8 for the chunk header, giving
        // 284; a headerSize of 288 leaves 4 bytes to skip.
        long toSkip = packageHeader.headerSize - curPos;
        while( toSkip > 0 )
        {
            final long skipped = pIn.dataStream.skip(toSkip);
            // skip may return less than asked, and 0 means no progress, so the loop throws instead
            // of spinning forever.
            if( skipped == 0 )
            {
                throw new IOException( String.format( NativeCore.getString( 1327502322 ), toSkip ) );
            }
            toSkip -= skipped;
        }

        // the first entry in the package is a string type chunk containing all the types in the package
        final ChunkHeader stringsHeader = new ChunkHeader();
        stringsHeader.readHeader( pIn, true );
        if( logger.isDebugEnabled() )
        {
            stringsHeader.toString();
        }
        // Type 1 marks a string pool chunk; anything else ends parse with no types read.
        if( stringsHeader.type == 1 )
        {
            this.valueStrings = new StringPool( stringsHeader );
            valueStrings.readHeader( pIn );
            // a second string pool follows
            final ChunkHeader typeStringsHeader = new ChunkHeader();
            typeStringsHeader.readHeader( pIn, true );
            if( logger.isDebugEnabled() )
            {
                typeStringsHeader.toString();
            }
            if( typeStringsHeader.type == 1 )
            {
                this.typeStrings = new StringPool( typeStringsHeader );
                typeStrings.readHeader( pIn );
                // The maps are created only here, so they exist only when both pools were found.
                typeSpecsById = new HashMap<>();
                typesById = new HashMap<>();
                typesByName = new HashMap<>();
                // Package size includes its 8-byte header, which is not counted by pIn, so the
                // limit is reduced by 8.
                while( pIn.countingStream.count < packageHeader.size - 8L )
                {
                    // Recorded before the child header is read, so bytesParsed below includes the
                    // header bytes as well.
                    final int posAtLoopStart = (int) pIn.countingStream.count;
                    final ChunkHeader header = new ChunkHeader();
                    try
                    {
                        header.readHeader( pIn, true );
                    }
                    catch( final EOFException e )
                    {
                        // Running out of input while reading a child header ends the loop without
                        // an error.
                        break;
                    }
                    if( logger.isDebugEnabled() )
                    {
                        header.toString();
                    }
                    switch( header.type )
                    {
                    case 513: // type chunk
                    {
                        final TypeChunk typeChunk = new TypeChunk( table, typeStrings, keyStrings );
                        // tIn has its own counter, used below to find how many bytes lie between
                        // the config block and the offset table.
                        final DataInputAdapter tIn = new DataInputAdapter( pIn );

                        typeChunk.id = tIn.dataStream.readUnsignedByte(); // typeid from files id list
                        typeChunk.flags = tIn.dataStream.readUnsignedByte();
                        tIn.dataStream.readShort(); // reserved
                        // Each entry has a 4-byte offset, so entryCount * 4 must fit within the
                        // chunk or parsing stops with an IOException.
                        typeChunk.entryCount = checkedCount( ByteUtils.reverseInt( tIn.dataStream.readInt() ), 4L, header.size );
                        typeChunk.entriesStart = ByteUtils.reverseInt( tIn.dataStream.readInt() );

                        // config begin
                        final int sizeN = checkedCount( (long) ByteUtils.reverseInt( tIn.dataStream.readInt() ) - 4L, 1L, header.size );
                        // The stored config size counts its own 4-byte size field, so a size of 56
                        // yields a 52-byte array.
                        final byte[] configBytes = new byte[sizeN];
                        tIn.dataStream.readFully( configBytes );
                        final ByteArrayInputStream bais = new ByteArrayInputStream( configBytes );
                        final DataInputStream dis = new DataInputStream( bais );
                        // The fields are read from an in-memory copy, so a config shorter than the
                        // fields listed raises a caught, logged exception while tIn already sits
                        // past the whole config block.
                        final SafeDataInput sdi = new SafeDataInput( dis );
                        try
                        {
                            sdi.readShort(); // unsigned mcc
                            sdi.readShort(); // unsigned mnc
                            typeChunk.language = ByteUtils.swapShort( sdi.readShort() );
                            typeChunk.country = ByteUtils.swapShort( sdi.readShort() );
                            sdi.readUnsignedByte(); // orientation
                            sdi.readUnsignedByte(); // touchscreen
                            typeChunk.density = ByteUtils.swapShort( sdi.readShort() );
                            sdi.readUnsignedByte(); // keyboard
                            sdi.readUnsignedByte(); // navigation
                            sdi.readUnsignedByte(); // inputFlags
                            sdi.readUnsignedByte(); // inputPad0
                            sdi.readShort(); // screenWidth
                            sdi.readShort(); // screenHeight
                            sdi.readShort(); // sdkVersion
                            sdi.readShort(); // minorVersion
                            sdi.readUnsignedByte(); // screenLayout
                            sdi.readUnsignedByte(); // uiMode
                            sdi.readShort(); // smallestScreenWidthDp
                            sdi.readShort(); // screenWidthDp
                            sdi.readShort(); // screenHeightDp
                            sdi.readShort(); // unknown

                            IOUtils.closeQuietly( sdi );
                        }
                        catch( final IndexOutOfBoundsException e )
                        {
                            TypeChunk.logger.warn( NativeCore.getString( 542638593 ), e );
                        }
                        catch( final IOException e )
                        {
                            IOUtils.closeQuietly( sdi );
                            TypeChunk.logger.warn( NativeCore.getString( 42965304 ), e );
                        }
                        // config end
                        // see how much data is here that we don't know about and skip it
                        final int skipBytes = typeChunk.entriesStart - (typeChunk.entryCount * 4) - 8 - (int)tIn.countingStream.count;
                        if( skipBytes > 0 )
                        {
                            tIn.dataStream.skipBytes( skipBytes );
                        }
                        if( typeChunk.flags == 1 )
                        {
                            TypeChunk.logger.isDebugEnabled();
                        }
                        final long[] entryOffsets = new long[typeChunk.entryCount];
                        for( int i = 0; i < typeChunk.entryCount; i++ )
                        {
                            // The mask keeps the offset as an unsigned 32-bit value, so 0xffffffff
                            // stays positive and matches the no-data marker.
                            entryOffsets[i] = ( 0xffffffffL & ByteUtils.reverseInt( tIn.dataStream.readInt() ));
                        }
                        typeChunk.entries = new HashMap<>();
                        typeChunk.indexByKey = new HashMap<>();
                        final HashMap<Long, ResourceEntry> indexByOffset = new HashMap<>();
                        for( int i = 0; i < typeChunk.entryCount; i++ )
                        {
                            final long index = entryOffsets[i];
                            // 0xffffffff marks an entry without data
                            if( index != 0xffffffffL )
                            {
                                // Slots sharing an offset share one ResourceEntry, read once at
                                // tIn's current position; indexByKey keeps the last slot index for
                                // a repeated name.
                                ResourceEntry entry = indexByOffset.get( index );
                                if( entry == null )
                                {
                                    entry = new ResourceEntry( typeChunk.table, typeChunk.typeStrings, typeChunk.keyStrings );
                                    entry.read( tIn );
                                    indexByOffset.put( index, entry );
                                }
                                typeChunk.entries.put( i, entry );
                                typeChunk.indexByKey.put( entry.name, i );
                            }
                        }
                        // Adds the chunk under its type id, and under its type name when the value
                        // pool has one.
                        addType(this, typeChunk);
                        break;
                    }
                    case 514: // type spec chunk
                        final TypeSpecChunk tsc = new TypeSpecChunk();
                        // One flag word follows per entry; a repeated id replaces the earlier spec
                        // in typeSpecsById.
                        tsc.id = pIn.dataStream.readUnsignedByte();
                        pIn.dataStream.readUnsignedByte(); // res0
                        pIn.dataStream.readShort(); // res1
                        tsc.entryCount = checkedCount( ByteUtils.reverseInt( pIn.dataStream.readInt() ), 4L, header.size );
                        tsc.offsets = new int[tsc.entryCount];
                        for( int q = 0; q < tsc.entryCount; q++ )
                        {
                            tsc.offsets[q] = ByteUtils.reverseInt( pIn.dataStream.readInt() );
                        }
                        typeSpecsById.put( tsc.id, tsc );
                        break;
                    case 515: // library chunk
                        // Each library record is 4 bytes of id plus a 256-byte name, read and
                        // discarded; control then falls through to the default case.
                        final int libCount = ByteUtils.reverseInt( pIn.dataStream.readInt() );
                        for( int q = 0; q < libCount; q++ )
                        {
                            pIn.dataStream.readInt(); // library id
                            final byte[] nameConst = new byte[256];
                            pIn.dataStream.readFully( nameConst );
                            new String( nameConst, StandardCharsets.UTF_16LE);
                        }
                        // falls through
                    default:
                        if( logger.isDebugEnabled() )
                        {
                            String.format( NativeCore.getString( 1986552954 ), header.type, header );
                        }

                    }
                    final long bytesParsed = pIn.countingStream.count - posAtLoopStart;
                    if( logger.isDebugEnabled() )
                    {
                        String.format( NativeCore.getString( 420043394 ), header.size, bytesParsed );
                    }
                    // An overrun is only logged; toSkip2 then goes negative and nothing is
                    // skipped.
                    if( bytesParsed > header.size )
                    {
                        logger.error( String.format( NativeCore.getString( 1238285426 ), bytesParsed, header.size ) );
                    }
                    // Example: a 1000-byte chunk with 960 bytes parsed skips 40, so the next
                    // header is read at the right place.
                    long toSkip2 = header.size - bytesParsed;
                    while( toSkip2 > 0 )
                    {
                        final long skipped = pIn.dataStream.skip( toSkip2 );
                        if( skipped == 0 )
                        {
                            throw new IOException( String.format( NativeCore.getString( 1327502322 ), toSkip2 ) );
                        }
                        toSkip2 -= skipped;
                    }
                }
            }
        }
    }

    /**
     * Type ids start at 1 while pool indexes start at 0, so id 3 is named by string 2. typesByName
     * holds the same list object as typesById, so later chunks with that id show up under both
     * keys. The name comes from parser's pool, but both maps are this instance's.
     */
    public final void addType(PackageChunkParser parser, TypeChunk typeChunk) {
        final List<TypeChunk> typeChunks = typesById.computeIfAbsent( typeChunk.id, PackageChunkParser::newLinkedList);
        parser.valueStrings.getString( typeChunk.id - 1 ).ifPresent(
                value -> typesByName.put( value, typeChunks	)
        );
        typeChunks.add( typeChunk );
    }

    /**
     * Factory for computeIfAbsent; the key is ignored and each id gets its own empty list.
     */
    public static List<TypeChunk> newLinkedList( Integer key ) {
        return new LinkedList<>();
    }

    // a count of elements of the given size must fit inside the chunk that holds it
    private static int checkedCount( final long count, final long elementSize, final long chunkSize ) throws IOException
    {
        // Long arithmetic keeps the product from overflowing; example: 300 elements of 4 bytes
        // need 1200, more than a 1000-byte chunk, so this throws.
        if( count < 0 || count * elementSize > chunkSize )
        {
            throw new IOException( String.format( "Count %d does not fit in chunk of %d bytes", count, chunkSize ) );
        }
        return (int) count;
    }
}
