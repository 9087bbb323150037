/*
 * Presents one file, or a run of numbered files, as a single byte stream. The constructor stores
 * the name in template and calls open, which closes any current stream, puts sequenceIndex into
 * the name's placeholder run and opens that path, then advances the index. When sequenced is set,
 * available() and read() call open again once the current stream reports nothing available, so
 * reading moves on to the next file. A later file that fails to open sets stream to null and
 * clears sequenced, so read returns -1 and available returns 0 from then on.
 */
package app.session2;

import ErrorInfo.ErrorFormatter;

import app.ui2.CollectionFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.strings.NativeCore;

/**
 * Implements a potentially-combined FileInputStream from a
 * number of sources based on the file specification.
 */

public class SequencedFileInputStream extends InputStream
{
    /**
     * Creates an InputStream based on the supplied lfsFileName.
     * @throws ConfigException
     */
    public SequencedFileInputStream( String lfsFilename ) throws ConfigException {
        // The unresolved name is kept because each later open must substitute into the original
        // placeholders, not into an already numbered path.
        template  = lfsFilename;
        open( lfsFilename );
	}

    public int available() throws IOException {
		if ( sequenced && stream.available() == 0 ) {
		    open( template );
		}
        if (stream == null) return 0;
        return stream.available();
    }

	public void close() throws IOException {
        if (stream != null) stream.close();
    }

	public void mark(int arg0) {
	    stream.mark(arg0);
	}

	public boolean markSupported() {
	    return stream.markSupported();
	}

    public int read() throws IOException {
		// available() may already have moved to the next file; if that file is empty too, this
		// opens one further.
		if ( sequenced && available() == 0 ) {
		    open( template );
		}
		if ( stream == null) return -1;
        return stream.read();
    }

    public int read(final byte[] b, final int off, final int len) 
        throws IOException
    {
        if (b == null) {
            throw new NullPointerException();
        } else if (off < 0 || off > b.length ||
                   len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return 0;
        }

        // The first byte is read outside the try, so its IOException reaches the caller, while a
        // failure after at least one byte only ends the loop and returns the bytes stored so far.
        final int c = read();
        if (c == -1)
        {
            return -1;
        }
        b[off] = (byte)c;

        int i = 1;
        try {
            for (; i < len ; i++) {
                final int n = read();
                if (n == -1) break;
                b[off + i] = (byte)n;
            }
        }
        catch (final IOException ee) {
        }
        // i is the number of bytes stored; since read() crosses file boundaries, one call can fill
        // b with bytes from two files.
        return i;
    }

	public int read(final byte[] b) throws IOException {
	    return read( b, 0, b.length);
	}

	public void reset() throws IOException {
	    stream.reset();
	}

	public long skip(final long arg0) throws IOException {
	    return stream.skip(arg0);
	}

    /**
     * Utility to open the next file in a sequence.
     * @throws ConfigException
     */
    public final void open( final String lfsFilename ) throws ConfigException {

        try {
			if ( stream != null) stream.close();
		}
		catch ( final IOException e ) {
		    throw new ConfigException( null, 304,
		            CollectionFactory.appendAll( new StringBuilder(),
		            StringDecoder.decode( "", 2154, 20, 25 ),
		            lfsFilename, NativeCore.get( 1483364210 ) ) );
		}
		
		String locator = lfsFilename;
		final String qfc = NativeCore.get( 1431719462 );
		
		if ( locator.indexOf( qfc ) >= 0 ) {
		    sequenced = true;
		    int inx = locator.indexOf( qfc );
		    int fcount = 0;
		    // count the '?' placeholders that make up the sequence number
		    while( inx < locator.length() && locator.charAt(inx) == '?' ) {
		        inx++; fcount++;
		    }
		    // The padding string is prepended until seq is at least as long as the placeholder
		    // run; a longer index is kept whole, never cut.
		    String seq = NativeCore.get( 995218381 ) + sequenceIndex;
		    while( fcount > seq.length()) {
		        seq = NativeCore.get( 439128665 ).concat( seq );
		    }
		    locator = locator.substring(0,locator.indexOf(qfc)) +
		                seq + locator.substring(locator.indexOf(qfc)+fcount);
		    // The index advances after substitution, so the first file gets index 0 and
		    // sequenceIndex is then 1.
		    sequenceIndex++;
		}

		final File testFile = new File( locator );
		final boolean success = testFile.exists();
		// A missing path is an error only for the first file; for later files a failed open ends
		// the sequence in the catch instead.
		if ( sequenceIndex <= 1 && !success ) {
		    throw new ConfigException( null, 4,
		            ErrorFormatter.format( "", 2180, 17, 20,
		            new StringBuilder()
		            .append( StringDecoder.decode( "", 2174, 6, 88 ) ).append( locator ) ) );
		}
		
		try {
		    stream = new BufferedInputStream( new FileInputStream(locator));
		    return;
		}
		catch ( final IOException e) {
		    if ( sequenceIndex > 1 ) {
		        stream = null;
		        sequenced = false;
		        // Undoing the increment leaves sequenceIndex equal to the number of files actually
		        // opened.
		        sequenceIndex--;
		        return;
		    }
		    throw new ConfigException( null, 4,
		            ErrorFormatter.format( "", 2215, 14, 124,
		            new StringBuilder()
		            .append( StringDecoder.decode( "", 2197, 18, 17 ) ).append( locator ) ) );
		}
	    
	}

    /**
     * Null once a sequence ends, and mark, reset and skip call it directly.
     */
    public InputStream stream;

	/** Indicates if this represents a multi-file sequence.  */
    public boolean sequenced     = false;

	/** Current index of the sequence. */
    public int sequenceIndex     = 0;

	/** Where the next file will be read from. */
	public String template;

}
