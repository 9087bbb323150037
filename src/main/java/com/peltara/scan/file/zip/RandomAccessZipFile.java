/*
 * Reads a ZIP archive through one RandomAccessFile. locateCentralDirectory finds the first local
 * header signature and the end record, then getNextEntry walks the central directory through a
 * buffered, bounded stream. Each RAZipEntry seeks back to its local header to open its data.
 * Central and local headers are cross-checked when data is opened, and most mismatches are
 * collected in the anomalies list rather than thrown. Every read shares the one file pointer, and
 * opening a new Inflater ends the previously tracked one.
 */
package com.peltara.scan.file.zip;

import com.peltara.utils.ByteUtils;
import com.peltara.utils.IOUtils;
import com.peltara.utils.PatternMatcher;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import errors.ErrorFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

/**
 * Provides the {@link #getNextEntry()} method to iterate over the entries
 * of a ZIP file's central directory, and a {@link #getEndOfCentralDirectory()} method to access
 * the ZIP structural metadata. Anomalies found on the way are collected in {@link #getAnomalies()}.
 */
public class RandomAccessZipFile implements Closeable, AnomalyReporter {
    public static final Logger logger = LoggerFactory.getLogger(RandomAccessZipFile.class);

    public RandomAccessZipFile(File file) throws FileNotFoundException {
        this(file, -1, 0);
    }

    public RandomAccessZipFile(RandomAccessFile raf) {
        this(raf, -1, 0);
    }

    /**
     * A negative maxCompressionRatio or a ratioCheckThreshold of 0 turns the ratio check off; the
     * shorter constructors pass -1 and 0.
     */
    public RandomAccessZipFile(File file, double maxCompressionRatio, long ratioCheckThreshold)
            throws FileNotFoundException {
        this(new RandomAccessFile(file, NativeCore.getString(1523918820)), maxCompressionRatio, ratioCheckThreshold);
    }

    public RandomAccessZipFile(RandomAccessFile raf, double maxCompressionRatio,
                               long ratioCheckThreshold) {
        this.file = raf;
        this.maxCompressionRatio = maxCompressionRatio;
        this.ratioCheckThreshold = ratioCheckThreshold;
    }

    @Override
    public ArrayList<ZipAnomalyDetected> getAnomalies() {
        return this.anomalies;
    }

    /**
     * Anomalies are appended in arrival order and not deduplicated, so a problem found twice is
     * listed twice.
     */
    public void addAnomaly(ZipAnomalyDetected anomaly) {
        if (logger.isDebugEnabled()) {
            anomaly.getMessage();
        }
        this.anomalies.add(anomaly);
    }

    /**
     * Compares the central and local headers of one entry and records anomalies, tagging each with
     * the current file pointer. The only anomaly it throws is the compression-ratio one, which
     * stops the entry from being opened.
     */
    public final void checkLocalHeader(
            CentralDirectoryFileHeader cdh, LocalFileHeader lfh) throws IOException {
        String infix = NativeCore.getString(109355562);
        if (cdh.getCompressionMethod() != lfh.getCompressionMethod()) {
            addAnomaly(new ZipAnomalyDetected(
                    8,
                    ErrorFormatter.format(cdh.getCompressionMethod(), lfh.getCompressionMethod(), NativeCore.getString(2023584544), infix),
                    0x04034b50, file.getFilePointer()));
        }

        if (cdh.isEncrypted() != lfh.isEncrypted()) {
            addAnomaly(new ZipAnomalyDetected(
                    9,
                    NativeCore.getString(1310314110) + cdh.isEncrypted() + infix + lfh.isEncrypted(),
                    0x04034b50, file.getFilePointer()));
        }

        // An encrypted entry is recorded with code 7 through the one-argument constructor, even
        // when both headers agree on encryption.
        if (cdh.isEncrypted()) {
            addAnomaly(new ZipAnomalyDetected(file.getFilePointer()));
        }

        String sizeInfix = NativeCore.getString(1282312010);
        String sizePrefix = NativeCore.getString(2135183915);
        // Stored entries must have equal compressed and uncompressed sizes. The central and local
        // headers are checked separately, so each mismatch is reported with the signature of the
        // record it came from.
        if (cdh.getCompressionMethod() == 0 && cdh.getCompressedSize() != cdh.getUncompressedSize()) {
            addAnomaly(new ZipAnomalyDetected(
                    10,
                    sizePrefix + cdh.getCompressedSize() + sizeInfix + cdh.getUncompressedSize(),
                    0x02014b50, file.getFilePointer()));
        }

        if (cdh.getCompressionMethod() == 0 && lfh.getCompressedSize() != lfh.getUncompressedSize()) {
            addAnomaly(new ZipAnomalyDetected(
                    10,
                    sizePrefix + lfh.getCompressedSize() + sizeInfix + lfh.getUncompressedSize(),
                    0x04034b50, file.getFilePointer()));
        }

        // Any method other than 0 and 8 is recorded as code 11 but is still opened; see the
        // probing branch of getInputStream.
        if (cdh.getCompressionMethod() != 0 && cdh.getCompressionMethod() != 8) {
            addAnomaly(new ZipAnomalyDetected(
                    11,
                    NativeCore.getString(2124205776) + cdh.getCompressionMethod(),
                    0x02014b50, file.getFilePointer()));
        }

        // Worked case: 10,000,000 bytes uncompressed from 10,000 compressed is a ratio of 1000.
        // With a threshold of 1,000,000 and a maximum of 100, this throws code 20. Entries below
        // the threshold, or with a compressed size of 0, are not rated.
        if (this.maxCompressionRatio >= 0.0 && this.ratioCheckThreshold > 0
                && cdh.getCompressionMethod() == 8) {
            long uncompressed = cdh.getUncompressedSize();
            if (uncompressed == 0xffff_ffffL) {
                // 0xffffffff stands for a zip64 size, which the ratio check does not handle
                return;
            }
            if (uncompressed >= this.ratioCheckThreshold) {
                long compressed = cdh.getCompressedSize();
                if (compressed > 0) {
                    double ratio = (double) uncompressed / (double) compressed;
                    if (ratio >= this.maxCompressionRatio) {
                        throw new ZipAnomalyDetected(
                                20,
                                NativeCore.getString(1527125457) + cdh.getFileName()
                                        + NativeCore.getString(1485671511) + uncompressed
                                        + NativeCore.getString(733031352) + ratio,
                                0x02014b50, file.getFilePointer());
                    }
                }
            }
        }
    }

    /**
     * Scans forward in 512-byte blocks for the first local header signature, which may come after
     * leading bytes. It then searches backwards from the end of the file for the end record and
     * opens the central directory stream. readPos counts from 0, so the file pointer must be at 0
     * when this starts.
     */
    public final void locateCentralDirectory() throws IOException {
        // Locate the zip start and eocd.

        long bufSize = 512;
        long fileSize = file.length();

        int readPos = 0;

        // The Zip header is (0x04034b50) in little-endian byte streams. We need
        // to match the LH byte sequence on a random boundary.
        List<byte[]> sigBytes = Arrays.asList(new byte[][]{{(byte) 0x50, (byte) 0x4b, (byte) 0x03, (byte) 0x04}});

        PatternMatcher matcher = new PatternMatcher(new ArrayList(sigBytes));
        PatternMatcher.Match match = null;
        byte[] buf = new byte[(int) bufSize];
        boolean done = false;
        while (!done) {
            int currentRead = 0;
            // Loops until the block is full or the end of the file is reached, because a single
            // read may return fewer bytes than asked for.
            while (currentRead < bufSize && !done) {
                int actualReadNow = file.read(buf, currentRead, (int) (bufSize - currentRead));
                if (actualReadNow < 0) {
                    done = true;
                } else {
                    currentRead += actualReadNow;
                }
            }
            readPos += currentRead;
            // At the end of the file the last block may be only partly filled, so only the first
            // currentRead bytes are searched.
            match = matcher.find(buf, 0, currentRead);
            if (match != null) {
                // Calculate the offset to the zip file.
                // The 'match.offset' represents bytes from the start of the last buffer.
                zipStartOffset = readPos - currentRead + match.offset;
                break;
            }

            if (!done) {
                // Seek back 3 bytes to compensate for a match spanning two buffers.
                readPos -= sigBytes.get(0).length - 1;
                // Example: after bytes 0 to 511 are read with no match, the next block starts at
                // 509, so a signature in bytes 509 to 512 is still found.
                file.seek(readPos);
            }
        }

        // Match the zip file start signature, or throw that we didn't find it.
        if (match != null) {
            // Search backwards for the end of central directory; the archive comment
            // may be up to 0xffff bytes long.
            long eocdCandidate = fileSize;
            // The end record is 22 bytes plus a comment of up to 0xffff bytes, so it starts no
            // earlier than fileSize - 65557. A 100,000-byte file is searched down to 34,443; a
            // smaller file is searched down to 0.
            long searchLimit = fileSize > 0xffff + 22 ? fileSize - (0xffff + 22) : 0;
            // The first step of 22 tests the position where a record with an empty comment would
            // start. Later steps move back one byte at a time.
            long step = 22;
            while (true) {
                eocdCandidate -= step;
                if (eocdCandidate < searchLimit) {
                    break;
                }
                file.seek(eocdCandidate);
                // ZIP fields are little-endian
                int eocdSignature = Integer.reverseBytes(file.readInt());
                // Because the search runs backwards, the matching signature nearest the end of the
                // file is the one used.
                if (eocdSignature == 0x06054b50) {
                    eocdOffset = eocdCandidate;
                    // Seeks back over the four signature bytes, since EndOfCentralDirectory reads
                    // the whole record from the file pointer.
                    file.seek(eocdCandidate);
                    endOfCentralDirectory = new EndOfCentralDirectory(file);

                    // Save the offset for later
                    nextHeaderOffset = endOfCentralDirectory.getCentralDirectoryOffset();
                    // verifyOffsets runs while nextHeaderOffset still holds the raw directory
                    // offset; its arithmetic depends on the zipStartOffset adjustment coming only
                    // afterwards.
                    verifyOffsets();

                    // The header stream starts at zipStartOffset plus the directory offset and is
                    // limited to the declared directory size. Its buffer is the directory size
                    // capped at 64 KiB.
                    headerStream = new BufferedInputStream(
                            new BoundedFileInputStream(file, zipStartOffset
                                    + endOfCentralDirectory.getCentralDirectoryOffset(),
                                    endOfCentralDirectory.getCentralDirectorySize()),
                            (int) Math.min(endOfCentralDirectory.getCentralDirectorySize(), 64 * 1024));

                    // Set the wrapping class state
                    this.entryIndex = 0;
                    // nextHeaderOffset becomes an absolute file position: ZIP data starting at 100
                    // with a directory offset of 5000 gives 5100.
                    this.nextHeaderOffset = nextHeaderOffset + zipStartOffset;
                    return;
                }
                step = 1;
            }
            // Reached when no end signature lies within the search window, even though a local
            // header was found.
            throw new IOException(NativeCore.getString(2096172985));
        } else {
            throw new IOException(NativeCore.getString(559377610));
        }
    }

    /**
     * Records, rather than throws, up to three layout anomalies: ZIP data not starting at byte 0
     * (code 19), bytes between the central directory and the end record (code 17), and bytes after
     * the end record (code 18).
     */
    public final void verifyOffsets() throws IOException {
        String prefix = NativeCore.getString(685079744);
        // Confirm start of zip is at the start of file
        if (this.zipStartOffset != 0) {
            addAnomaly(new ZipAnomalyDetected(
                    19,
                    prefix + zipStartOffset + NativeCore.getString(2105921226),
                    0, 0));
        }

        // Confirm the central directory ends where the end of central directory starts.
        long extraCdBytes = this.eocdOffset - (endOfCentralDirectory.getCentralDirectorySize()
                + this.zipStartOffset + this.nextHeaderOffset);
        // Example: with ZIP data at 0, a directory offset of 1000 and a size of 200, the end
        // record belongs at 1200. An end record found at 1210 gives 10 extra bytes, and a negative
        // result means the directory overlaps the end record.
        if (extraCdBytes != 0) {
            addAnomaly(new ZipAnomalyDetected(
                    17,
                    prefix + extraCdBytes + NativeCore.getString(540059222), 0,
                    nextHeaderOffset + endOfCentralDirectory.getCentralDirectorySize()));
        }

        // Confirm end of central directory is at the very end of the file.
        long extraBytes = this.eocdOffset + endOfCentralDirectory.getTotalLength() - file.length();
        // Example: an end record at 1200 with a 10-byte comment ends at 1232. In a 1240-byte file
        // this gives -8, so negative means bytes after the record and positive means the comment
        // runs past the end of the file.
        if (extraBytes != 0) {
            addAnomaly(new ZipAnomalyDetected(
                    18,
                    prefix + extraBytes + NativeCore.getString(953544025), 0,
                    eocdOffset + endOfCentralDirectory.getTotalLength()));
        }
    }

    /**
     * Lazy-inits the internal EndOfCentralDirectory struct, and returns it.
     */
    public EndOfCentralDirectory getEndOfCentralDirectory() throws IOException {
        if (this.endOfCentralDirectory == null) {
            locateCentralDirectory();
        }

        return this.endOfCentralDirectory;
    }

    /**
     * Returns the next entry of the central directory, or null after the last one.
     */
    public RAZipEntry getNextEntry() throws IOException {

        // Invalidate the underlying z-stream
        if (this.inflater != null) {
            // Ending the Inflater makes any stream that openInflater returned for the previous
            // entry unusable.
            inflater.end();
            this.inflater = null;
        }

        if (this.endOfCentralDirectory == null) {
            locateCentralDirectory();
        }

        // Entries are counted, not scanned: reading stops after the count from the end record,
        // even if the directory holds more bytes.
        if (this.entryIndex >= this.endOfCentralDirectory.getEntriesOnDisk()) {
            return null;
        }

        // The stream constructor passes a length of -1, so the overrun check in
        // CentralDirectoryFileHeader is skipped here.
        CentralDirectoryFileHeader cdh = new CentralDirectoryFileHeader(headerStream, this.nextHeaderOffset);
        // Advances by the 46-byte fixed header plus the name, extra and comment lengths, keeping
        // nextHeaderOffset in step with headerStream.
        this.nextHeaderOffset += cdh.headerBuffer.array().length + cdh.trailerBuffer.array().length;
        this.entryIndex++;

        return new RAZipEntry(cdh);
    }

    @Override
    public void close() {
        if (this.inflater != null) {
            this.inflater.end();
            this.inflater = null;
        }

        IOUtils.closeQuietly(file);
    }

    /**
     * Builds a raw-deflate stream, since Inflater(true) expects no zlib header. It reads from the
     * channel at the RandomAccessFile's current position, so the caller must already have
     * positioned the file at the entry's data.
     */
    public final InflaterInputStream openInflater(RAZipEntry rze) {
        CentralDirectoryFileHeader cdh = rze.header;
        Inflater inf = new Inflater(true);
        InputStream is = new ForwardingInputStream(Channels.newInputStream(file.getChannel()));
        // The buffer size is the uncompressed size plus 2, capped at 64 KiB: a 100-byte entry gets
        // 102, and a 1 MB entry gets 65536.
        long r = rze.getSize() + 2;
        if (r > 64 * 1024) {
            r = 64 * 1024;
        }
        if (r < 0) {
            r = 4096;
        }
        InflaterInputStream iis = new InflaterInputStream(is, inf, (int) r);

        // If we have nested Inflaters, make sure to free the previous one.
        if (inflater != null) {
            inflater.end();
            inflater = null;
        }
        // Only the newest Inflater is tracked, so close and getNextEntry end just this one.
        inflater = inf;

        return iis;
    }

    // Member vars
    public Inflater inflater;
    public final RandomAccessFile file;
    public BufferedInputStream headerStream = null;
    /**
     * Absolute file position of the end record's signature.
     */
    public long eocdOffset;
    /**
     * Holds the raw directory offset during verifyOffsets, then the absolute position of the next
     * central directory header.
     */
    public long nextHeaderOffset;
    /**
     * Number of central directory entries returned so far.
     */
    public int entryIndex;
    public EndOfCentralDirectory endOfCentralDirectory;
    /**
     * Position of the first local header signature; offsets read from the archive are relative to
     * it.
     */
    public long zipStartOffset;
    public final double maxCompressionRatio;
    public final long ratioCheckThreshold;
    public final ArrayList<ZipAnomalyDetected> anomalies = new ArrayList<>();

    /**
     * Entry of the central directory. The local file header is parsed and checked
     * when {@link #getInputStream()} is called, so anomalies found there are only
     * reported then.
     */
    public class RAZipEntry {
        public final CentralDirectoryFileHeader header;
        public final String name;
        public Date lastModified = null;
        public final long size;
        public final long dosDateTime;

        public RAZipEntry(CentralDirectoryFileHeader header) {
            this.header = header;
            this.name = header.getFileName();
            this.size = header.getUncompressedSize();
            // Reads eight bytes starting at offset 12 of the fixed header; ZipRecord.toJavaDate
            // turns this value into the fallback date.
            this.dosDateTime = header.headerBuffer.getLong(12);

            // The extra field follows the file name in the trailer. When several extended
            // timestamp fields carry a modification time, the last one wins.
            Iterator<ExtraField> extraIter = ExtraFields.iterate(
                    ByteUtils.sliceRange(
                            header.trailerBuffer,
                            header.getFileNameLength(),
                            header.headerBuffer.getShort(30) & 0xFFFF));
            while (extraIter.hasNext()) {
                ExtraField ef = extraIter.next();
                if (ef instanceof ExtendedTimestampField) {
                    Date mtime = ((ExtendedTimestampField) ef).modificationTime;
                    if (mtime != null) {
                        this.lastModified = mtime;
                    }
                }
            }
        }

        public CentralDirectoryFileHeader getCentralDirectoryFileHeader() {
            return this.header;
        }

        public InputStream getInputStream() throws IOException {
            CentralDirectoryFileHeader cdh = this.header;
            // Local header offsets are relative to the ZIP start, so zipStartOffset is added.
            RandomAccessZipFile.this.file.seek(cdh.getLocalHeaderOffset() + zipStartOffset);
            LocalFileHeader lfh = new LocalFileHeader(file);

            int anomalyScore = 0;

            // Size of the parsed local file header
            int skippedBytes = lfh.trailerBuffer.limit() + lfh.headerBuffer.limit();

            // If this throws the compression-ratio anomaly, no stream is opened. The stored and
            // deflated branches below read from the current file pointer, which should then follow
            // the local header.
            checkLocalHeader(cdh, lfh);

            // If the central directory header specifies 'STORED', skip the buffered
            // input stream and scan the stored data
            short deflationMethod = header.headerBuffer.getShort(10);
            // Stored data is read straight from the file for the uncompressed size, which matches
            // the compressed size unless anomaly 10 was recorded.
            if (deflationMethod == 0) {
                return new BoundedFileInputStream(file, file.getFilePointer(), this.header.getUncompressedSize());
            } else if (deflationMethod == 8) {
                // Return an inflater following the file pointer
                return openInflater(this);
            } else {
                // The compression method is neither stored nor deflated. Try an inflater
                // and use heuristics to decide whether to inflate the stream or not
                InputStream is = new BufferedInputStream(openInflater(this));
                try {
                    try {
                        is.mark(64);
                        byte[] buf = new byte[64];
                        // A short read leaves the rest of buf at zero. An exception from the read
                        // is logged and leaves the sum at 0, which leads to the raw fallback.
                        is.read(buf);
                        for (int i = 0; i < buf.length; i++) {
                            anomalyScore = anomalyScore + buf[i];
                        }
                    } catch (Exception ex) {
                        if (logger.isWarnEnabled()) {
                            logger.warn(NativeCore.getString(2124159703), ex);
                        }
                    }
                } catch (Throwable t) {
                    IOUtils.closeQuietly(is);
                    file.seek(cdh.getLocalHeaderOffset()
                            + zipStartOffset
                            + skippedBytes);
                    new BoundedFileInputStream(file,
                            file.getFilePointer(),
                            this.header.getUncompressedSize());
                    throw t;
                }

                if (anomalyScore > 0) {
                    // Reset the inputstream.
                    is.reset();
                    return is;
                }

                IOUtils.closeQuietly(is);
                // Seek to the start of the 'compressed' portion
                file.seek(cdh.getLocalHeaderOffset()
                        + zipStartOffset
                        + skippedBytes);
                return new BoundedFileInputStream(file,
                        file.getFilePointer(),
                        this.header.getUncompressedSize());
            }
        }

        public long getSize() {
            return this.size;
        }

        public String getName() {
            // Canonicalize the filename before presenting it to the caller.
            return Normalizer.normalize(this.name, Normalizer.Form.NFC);
        }

        /**
         * Prefers the extended timestamp from the extra field and falls back to the DOS value from
         * the fixed header.
         */
        public Date getLastModifiedDate() {
            if (this.lastModified != null) {
                return this.lastModified;
            }
            return ZipRecord.toJavaDate(this.dosDateTime);
        }

        /**
         * An empty name is never a directory; otherwise only the last character is compared.
         */
        public boolean isDirectory() {
            return (this.name.length() > 0
                    && this.name.substring(this.name.length() - 1).equals(NativeCore.getString(453832916)));
        }

        @Override
        public String toString() {
            String separator = NativeCore.getString(90125710);
            // Uses the raw name, not the NFC form that getName returns.
            return this.name + separator + this.size + separator + this.getLastModifiedDate();
        }

    }
}
