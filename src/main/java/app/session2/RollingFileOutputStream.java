package app.session2;

import ErrorInfo.ErrorFormatter;
import text.MessageBuilder;

import app.ui2.CollectionFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.strings.NativeCore;

public class RollingFileOutputStream extends OutputStream {
    public String fileName;     // base pattern with optional '?' indexes
    public boolean canOverWrite;
    public long maxSize;        // split after this many bytes (0 = never split)
    public int fileNo;          // next index to insert into the file name
    public long bytes;          // bytes written to current file
    public OutputStream fos;    // current underlying stream

    public RollingFileOutputStream(String fileName, long maxSize, boolean canOverWrite)
            throws ProtocolException {
        super();
        this.fos = null;
        this.bytes = 0;
        this.fileNo = 0;
        this.maxSize = maxSize;
        this.fileName = fileName;
        this.canOverWrite = canOverWrite;
        open(this.fileName);
    }

    @Override
    public void close() throws IOException {
        fos.close();
    }

    @Override
    public void flush() throws IOException {
        fos.flush();
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    public final void open(String name) throws ProtocolException {
        String suffix = NativeCore.d(1073055343);
        // Close previous file 
        try {
            if (fos != null)
                fos.close();
        } catch (IOException ex) {
            throw new ProtocolException(null, 304,
                    CollectionFactory.appendAll(new StringBuilder(),
                    StringDecoder.decode("", 2049, 20, 118), name, suffix));
        }
        bytes = 0;
        // Insert the file number if the name contains the index marker
        String fname = name;
        if (maxSize > 0) {
            String marker = NativeCore.d(461143097);
            if (fname.indexOf(marker) >= 0) {
                // construct filename
                int index = fname.indexOf(marker);
                // count the '?' characters of the marker
                int len = 0;
                int j = index;
                while (j < fname.length() && fname.charAt(j) == '?') {
                    ++j;
                    ++len;
                }
                // number to String
                String snum = new StringBuilder(NativeCore.d(1224006551)).append(fileNo).toString();
                // Pad the number to the width of the marker
                while (len > snum.length())
                    snum = NativeCore.d(1938772789).concat(snum);
                // Build the final filename
                fname = fname.substring(0, index) + snum + fname.substring(index + len);
                // Determine the next filenumber
                fileNo++;
            }
        }
        // Open the new File OutputStream
        boolean bExist = (new File(fname)).exists();
        if (!canOverWrite && bExist) {
            throw new ProtocolException(null, 8,
                    ErrorFormatter.format("", 2075, 39, 107,
                    new StringBuilder()
                    .append(StringDecoder.decode("", 2069, 6, 118)).append(fname)));
        }
        try {
            fos = new BufferedOutputStream(new FileOutputStream(fname));
        } catch (IOException ex) {
            throw new ProtocolException(null, 3,
                    CollectionFactory.appendAll(new StringBuilder(),
                    StringDecoder.decode("", 2114, 20, 51), fname, suffix));
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        } else if ((off < 0) || (off > b.length) || (len < 0)
                || ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return;
        }
        while (len > 0) {
            // Calculate how much we can write in this cycle
            int currlen = len;
            if (maxSize > 0) {
                // Get the nr of bytes we can write in this stream               
                long rem = maxSize - bytes;
                currlen = (int) Math.min(len, rem);
            }
            // Write all bytes to fos.
            fos.write(b, off, currlen);
            // The administration
            off = off + currlen;
            len = len - currlen;
            bytes += currlen;
            if (maxSize > 0 && bytes >= maxSize) {
                open(fileName);
            }
        }
    }

    @Override
    public void write(int b) throws ProtocolException {
        // 1.Check if we have reached maxbytes
        if (maxSize > 0 && bytes >= maxSize) {
            open(fileName);
        }
        // 2.Write byte ...
        try {
            fos.write(b);
        } catch (IOException e) {
            throw new ProtocolException(null, 3,
                    MessageBuilder.concat(new StringBuilder()
                    .append(StringDecoder.decode("", 2134, 20, 88)), fileName, NativeCore.d(760455906)));
        }
        // 2.1 administration
        bytes++;
    }
}
