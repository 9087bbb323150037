/*
 * Reads a ZIP archive front to back from a markable stream, handing out one entry at a time and
 * collecting structural anomalies instead of failing on them. getNextEntry pulls records from
 * readNextRecord, which scans a 512-byte window for any known signature and positions the counting
 * input at the record start so its count is the record offset. Each local header becomes a
 * ZipEntryStream whose wrapped stream reads that entry's data, and read, skip, mark and reset all
 * go through the current entry. On reaching the central directory the remaining headers are
 * collected and checked against the end record in validateEndOfCentralDirectory, after which the
 * archive counts as closed.
 */
package com.peltara.scan.file.zip;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;

import org.apache.commons.io.input.BoundedInputStream;

import app.stream.CountingInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import com.peltara.utils.IOUtils;
import com.peltara.utils.PatternMatcher;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * A ZipFileInputStream is an input stream which may be used to iterate over each
 * {@link ZipArchiveEntry} in a zip archive, recording structural anomalies found along the way.
 *
 * You must call {@link #getNextEntry()} before each zip Entry is read.
 */
public final class ZipFileInputStream extends ArchiveInputStream implements AnomalyReporter {
    public static final Logger LOG = LoggerFactory.getLogger(ZipFileInputStream.class);

    public static final byte[] CENTRAL_HEADER_SIG = {0x50, 0x4b, 0x01, 0x02};
    public static final byte[] LOCAL_HEADER_SIG = {0x50, 0x4b, 0x03, 0x04};
    public static final byte[] EOCD_SIG = {0x50, 0x4b, 0x05, 0x06};
    public static final byte[] DATA_DESCRIPTOR_SIG = {0x50, 0x4b, 0x07, 0x08};
    public static final byte[] APK_SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes();

    /**
     * Every pattern readNextRecord looks for; the matched pattern's bytes are compared back
     * against these arrays to pick which record to parse, so a new signature needs both an entry
     * here and a branch there.
     */
    public static final byte[][] ALL_SIGNATURES = new byte[][]{
            CENTRAL_HEADER_SIG,
            LOCAL_HEADER_SIG,
            EOCD_SIG,
            DATA_DESCRIPTOR_SIG,
            APK_SIG_BLOCK_MAGIC
    };
    public static final int APK_SIG_BLOCK_MAGIC_LENGTH = ZipFileInputStream.APK_SIG_BLOCK_MAGIC.length;
    /**
     * Longest signature length, 16 here because the APK magic string has 16 characters;
     * readNextRecord keeps this many bytes plus one from each window so a signature split across
     * two reads is still found.
     */
    public static final int MIN_SIGNATURE_BUFFER_SIZE = Math.max(4, APK_SIG_BLOCK_MAGIC_LENGTH);

    public final PatternMatcher signatureMatcher = new PatternMatcher(new ArrayList<>(Arrays.asList(ALL_SIGNATURES)));
    /**
     * Counts every byte consumed, so after readNextRecord positions it at a match, input.count is
     * the record's archive offset.
     */
    public final CountingInputStream input;
    /**
     * Shared 512-byte scratch area: readNextRecord fills it to scan for signatures and skip uses
     * it to discard entry data.
     */
    public final byte[] buffer;
    /**
     * Declared archive size, or -1 when the constructor was given no positive size;
     * isDataSizeValid only checks end bounds when it is known.
     */
    public final long archiveLength;

    /**
     * Anomalies are collected here instead of aborting the read; getAnomalies hands out this same
     * list.
     */
    public final ArrayList<ZipAnomalyDetected> anomalies = new ArrayList<>();

    // The following fields are updated as we read headers (both local and central directory)
    // They are used to validate the zip archive (e.g, to check for unknown bytes around entries)
    public long firstLocalHeaderOffset = -1;
    /**
     * Every local entry seen, duplicates included, kept for the count compared against the central
     * directory.
     */
    public final ArrayList<ZipEntryStream> localEntries = new ArrayList<>();
    /**
     * Raw file names from local headers; a failed add marks a duplicate entry.
     */
    public final HashSet entryNames = new HashSet<String>();
    public final ArrayList<CentralDirectoryFileHeader> centralHeaders = new ArrayList<>();
    /**
     * Set to the input count where the end-of-central-directory signature was matched.
     */
    public long eocdOffset = -1;
    public EndOfCentralDirectory endOfCentralDirectory = null;
    /**
     * Entry whose data read currently serves; it stays set after its data is drained so a
     * following data descriptor can still be applied to it.
     */
    public ZipEntryStream currentEntry;
    /**
     * Once true, getNextEntry returns null and read throws; set by close(), by reaching the
     * central directory, and when no central directory is found.
     */
    public boolean closed = false;
    /**
     * Offset of the last APK signing block magic found, -1 if none.
     */
    public long apkSigningBlockOffset = -1;

    /**
     * Per-entry state: the parsed local header, the ZipArchiveEntry given to callers, an optional
     * data descriptor applied later, and the stream that yields the entry's bytes from the shared
     * archive input.
     */
    public final class ZipEntryStream implements Closeable {
        public final LocalFileHeader localHeader;
        public final ZipArchiveEntry entry;
        public DataDescriptor dataDescriptor;
        public InputStream stream;
        public boolean closed = false;

        public ZipEntryStream(LocalFileHeader lfh, ZipFileInputStream archive) {
            localHeader = lfh;
            dataDescriptor = null;

            if (localHeader.isEncrypted()) {
                // Don't attempt any decryption. Report that the stream may be encrypted as an anomaly.
                ZipAnomalyDetected e = new ZipAnomalyDetected(7, "", 67324752, lfh.getOffset());
                LOG.getClass();
                e.getMessage();
                anomalies.add(e);
            }

            // The method is the signed 16-bit value at header offset 8: 0 means stored, anything
            // else is read as deflated.
            int compressionMethod = localHeader.headerBuffer.getShort(8);
            final InputStream inputStream;
            if (compressionMethod == 0) {
                if (localHeader.getFileName().endsWith("/") && localHeader.getUncompressedSize() == 0) {
                    // Empty directories have no data stream
                    inputStream = null;
                } else if (!isDataSizeValid(localHeader) || localHeader.getUncompressedSize() <= 0) {
                    // The size is unknown or unusable, so the stored data cannot be bounded by
                    // length and the stream is handed the whole archive instead of a byte limit.
                    inputStream = new UnboundedStoredEntryInputStream(archive);
                } else {
                    // Limits reads to exactly the uncompressed size, so the next read of input
                    // starts right after the entry data. Example: a size of 100 lets 100 bytes
                    // through and then reports end of stream.
                    inputStream = new BoundedInputStream(archive.input, localHeader.getUncompressedSize());
                }
            } else {
                // Any nonzero method other than 8 is logged and still decoded as deflate.
                if (localHeader.headerBuffer.getShort(8) != 8) {
                    LOG.warn(String.format("Unknown compression method: %d. Treating as DEFLATE", localHeader.headerBuffer.getShort(8)));
                }

                inputStream = new DeflatedEntryInputStream(archive, lfh);
            }

            // Names are NFC-normalized for the entry handed out, while duplicate checks in
            // getNextEntry use the raw header name.
            entry = new ZipArchiveEntry(Normalizer.normalize(lfh.getFileName(), Normalizer.Form.NFC));

            // Populate the entry from the local file header
            entry.setTime(ZipRecord.toJavaDate(lfh.headerBuffer.getLong(10)).getTime());
            // Header sizes are copied only when no data descriptor follows and the size passes
            // isDataSizeValid; with a descriptor the sizes come later through applyDataDescriptor.
            if (!lfh.hasDataDescriptor() && isDataSizeValid(localHeader)) {
                entry.setCompressedSize(lfh.getCompressedSize());
                entry.setSize(lfh.getUncompressedSize());
            } else if (!lfh.hasDataDescriptor()) {
                // An entry without a descriptor but with a bad size is still returned, only
                // without sizes, and the anomaly is recorded.
                ZipAnomalyDetected e = new ZipAnomalyDetected(
                        6,
                        String.format("Local file header for %s has invalid entry size: %d", lfh.getFileName(), lfh.getCompressedSize()),
                        67324752,
                        lfh.getOffset()
                );

                LOG.getClass();
                e.getMessage();
                anomalies.add(e);
            }
            // getShort is signed, so a method code at or above 0x8000 reads as negative and is
            // left unset on the entry.
            if (lfh.headerBuffer.getShort(8) >= 0) {
                entry.setMethod(lfh.headerBuffer.getShort(8));
            }

            stream = inputStream;
        }

        /**
         * Called by getNextEntry when a data descriptor record follows this entry's data; a second
         * descriptor, or one for an entry whose header did not announce it, is rejected with an
         * anomaly.
         */
        public final void applyDataDescriptor(DataDescriptor dd) throws ZipAnomalyDetected {
            if (this.dataDescriptor != null || !this.localHeader.hasDataDescriptor()) {
                throw new ZipAnomalyDetected(14, "", 134695760, dd.getOffset());
            }
            this.dataDescriptor = dd;
            // Update the entry with the descriptor's compressed and uncompressed sizes.
            // The CRC32 value is not used here.
            if (dd.compressedSize >= 0) {
                entry.setCompressedSize(dd.compressedSize);
            }

            if (dd.uncompressedSize >= 0) {
                entry.setSize(dd.uncompressedSize);
            }
        }

        @Override
        public final void close() {
            // Marking the entry closed first makes read report end of stream from now on, even for
            // directory entries that have no stream.
            closed = true;
            if (stream != null) {
                {
                    // Avoid corrupting future reads by consuming the rest of this entry's data
                    IOUtils.readFully(stream);

                    // Keep the underlying stream open
                    if (stream instanceof BoundedInputStream) {
                        BoundedInputStream bounded = (BoundedInputStream) stream;
                        // Closing the wrapper must not close the shared archive input, which later
                        // entries still read.
                        bounded.setPropagateClose(false);
                    }

                    IOUtils.closeQuietly(stream);
                }
            }

            // Dropping the stream means a repeated close does nothing more than set closed again.
            stream = null;
        }
    }

    /**
     * Marking is required because readNextRecord marks and resets the input to rewind onto each
     * signature it finds.
     */
    public ZipFileInputStream(InputStream underlyingStream, long archiveByteSize) {
        if (!underlyingStream.markSupported()) {
            throw new IllegalArgumentException("ZipFileInputStream requires a markable stream.");
        }

        if (archiveByteSize > 0) {
            archiveLength = archiveByteSize;
            // With a known size, reads are capped at that many bytes, so data beyond it is never
            // scanned.
            input = new CountingInputStream(new BoundedInputStream(underlyingStream, archiveByteSize));
        } else {
            archiveLength = -1;
            input = new CountingInputStream(underlyingStream);
        }
        buffer = new byte[512];
    }

    /**
     * Used both to pick the stored-entry stream and to decide whether header sizes are copied onto
     * the entry. Example: a header at offset 0 with an 8-byte name, no extra field and stored size
     * 100 gives data from 38 to 138; in a 300-byte archive 138 is below 232, so it is valid.
     */
    public final boolean isDataSizeValid(LocalFileHeader localHeader) {
        if (localHeader.getFileName().endsWith("/") && localHeader.getUncompressedSize() == 0) {
            // Empty directory entries are always treated as valid.
            return true;
        }

        // Check that the entry's data ends inside the archive, leaving room for
        // a central directory header and the end of central directory record.
        int compressionMethod = localHeader.headerBuffer.getShort(8);
        // 30 is the fixed local header length; the 16-bit extra-field length at offset 28 is read
        // unsigned so large values do not turn negative.
        long dataStart = localHeader.getOffset() + 30 + localHeader.getFileNameLength() + Short.toUnsignedInt(localHeader.headerBuffer.getShort(28));
        // Stored entries occupy their uncompressed size; all others their compressed size.
        long dataEnd = compressionMethod == 0 ? dataStart + localHeader.getUncompressedSize() : dataStart + localHeader.getCompressedSize();
        if (dataEnd <= (localHeader.getOffset() + 30 + localHeader.getFileNameLength() + Short.toUnsignedInt(localHeader.headerBuffer.getShort(28)))) {
            // Size is zero or negative
            return false;
        } else if (archiveLength == -1) {
            // With no known archive length only the sign of the size can be checked.
            return true;
        }
        return dataEnd < archiveLength - 68;
    }

    @Override
    public void close() throws IOException {
        // Closing the current entry drains its data before the input itself is closed.
        closed = true;
        Object ref = currentEntry;
        if (ref != null) {
            IOUtils.closeQuietly((ZipEntryStream) ref);
            currentEntry = null;
        }

        input.close();
    }

    @Override
    public List<ZipAnomalyDetected> getAnomalies() {
        return anomalies;
    }

    /**
     * Returns the next local entry, or null once the central directory has been read through its
     * end record; throws the recorded anomaly when the stream ends with no central directory or no
     * end record. Each call drains the previous entry, so unread data is discarded and a data
     * descriptor following that data is applied to it before the next entry is returned.
     */
    @Override
    public ArchiveEntry getNextEntry() throws IOException {
        Object ref;
        if (closed) {
            return null;
        } else if ((ref = currentEntry) != null) {
            ((ZipEntryStream) ref).close();
        }

        // Skip through the record headers to find the next Local File Header, which
        // requires that we buffer and consume all bytes in between.
        ZipRecord record;
        // Records that are not local headers are dealt with in place and the loop goes on
        // scanning.
        while ((record = readNextRecord()) != null) {
            if (record instanceof LocalFileHeader) {
                ZipEntryStream entry = new ZipEntryStream((LocalFileHeader) record, this);
                if (currentEntry != null) {
                    IOUtils.closeQuietly((Closeable) currentEntry);
                }
                localEntries.add(entry);

                if (!entryNames.add(((LocalFileHeader) record).getFileName())) {
                    ZipAnomalyDetected e = new ZipAnomalyDetected(
                            13,
                            "Archive contains more than one entry for file: ".concat(((LocalFileHeader) record).getFileName()),
                            67324752,
                            record.getOffset()
                    );
                    LOG.getClass();
                    e.getMessage();
                    anomalies.add(e);
                }

                currentEntry = entry;
                // Only the first local header sets this; validateEndOfCentralDirectory reports a
                // nonzero value as leading bytes.
                if (firstLocalHeaderOffset == -1) {
                    firstLocalHeaderOffset = record.getOffset();
                }
                return entry.entry;
            } else if (record instanceof CentralDirectoryFileHeader) {
                // Reaching the central directory ends entry iteration: no entry is current and
                // later calls return null.
                currentEntry = null;
                closed = true;
                // Collect the central directory headers up to the end of central directory record.
                // Each header is counted once, and unexpected records are skipped.
                CentralDirectoryFileHeader header = (CentralDirectoryFileHeader) record;
                centralHeaders.add(header);
                while (true) {
                    record = readNextRecord();
                    if (record == null) {
                        break;
                    }
                    // The end record finishes the scan: validation runs against everything
                    // gathered and the caller sees the end of entries.
                    if (record instanceof EndOfCentralDirectory) {
                        validateEndOfCentralDirectory((EndOfCentralDirectory) record);
                        return null;
                    } else if (record instanceof CentralDirectoryFileHeader) {
                        header = (CentralDirectoryFileHeader) record;
                        centralHeaders.add(header);
                    } else {
                        // Unrecognized ZIP record inside the central directory; log and continue
                        ZipAnomalyDetected e = new ZipAnomalyDetected(
                                14,
                                "Found unexpected zip record in central directory:\n" + record.toString(),
                                record.getSignature(),
                                record.getOffset()
                        );
                        LOG.getClass();
                        e.getMessage();
                        anomalies.add(e);
                    }
                }

                // The stream ended before the end of central directory record.
                ZipAnomalyDetected e = new ZipAnomalyDetected(
                        15,
                        "Missing end of central directory",
                        33639248,
                        -1
                );
                LOG.getClass();
                e.getMessage();
                anomalies.add(e);
                throw e;
            } else if (record instanceof DataDescriptor) {
                // The descriptor belongs to the entry whose data just ended, which is still
                // currentEntry at this point.
                ZipEntryStream entry = currentEntry;
                if (entry == null) {
                    ZipAnomalyDetected e = new ZipAnomalyDetected(
                            14,
                            "Found data descriptor with no preceding local file header",
                            134695760,
                            record.getOffset()
                    );
                    LOG.getClass();
                    e.getMessage();
                    anomalies.add(e);
                } else {
                    try {
                        entry.applyDataDescriptor((DataDescriptor) record);
                    } catch (ZipAnomalyDetected e) {
                        LOG.getClass();
                        e.getMessage();
                        anomalies.add(e);
                    }
                }
            } else if (record instanceof EndOfCentralDirectory) {
                // Central directory header should precede this.
                ZipAnomalyDetected e = new ZipAnomalyDetected(
                        14,
                        "",
                        101010256,
                        record.getOffset()
                );
                LOG.getClass();
                e.getMessage();
                anomalies.add(e);
            }
        }

        // Failed to locate the Central Directory: Log the anomaly and throw.
        closed = true;
        // Reached when readNextRecord finds no further signature before the input ends.
        ZipAnomalyDetected e = new ZipAnomalyDetected(
                15,
                "Missing central directory",
                0,
                -1
        );

        LOG.getClass();
        e.getMessage();
        anomalies.add(e);
        throw e;
    }

    /**
     * mark, markSupported and reset all forward to the current entry's stream, so they act on
     * entry data rather than archive offsets and need an entry to exist.
     */
    @Override
    public void mark(final int readlimit) {
        Object ref = currentEntry;
        if (ref == null) {
            throw new IllegalStateException(NativeCore.decode(215466524));
        }
        ((ZipEntryStream) ref).stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        Object ref = currentEntry;
        if (ref == null) {
            throw new IllegalStateException(NativeCore.decode(722011734));
        }
        return ((ZipEntryStream) ref).stream.markSupported();
    }

    /**
     * Reads from the current entry only; after an entry ends, -1 is returned until getNextEntry
     * moves to the next one.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException(NativeCore.decode(109534934));
        }

        ZipEntryStream entry = currentEntry;
        if (entry == null) {
            throw new IOException(NativeCore.decode(605564128));
        }

        try {
            // A directory entry has no stream and a closed entry has already been drained, so both
            // read as end of stream.
            return entry.closed || entry.stream == null ? -1 : entry.stream.read(buffer, offset, length);
        } catch (ZipAnomalyDetected e) {
            LOG.getClass();
            e.getMessage();
            anomalies.add(e);
            // If we don't close the entry after it malfunctions (assumed due to file structure anomaly),
            // future reads of this zip will result in undefined behavior
            IOUtils.closeQuietly(currentEntry);
            // The failure becomes an end of entry so the caller moves on with getNextEntry, while
            // the anomaly stays in the list.
            return -1;
        }
    }

    @Override
    public void reset() throws IOException {
        Object ref = currentEntry;
        if (ref == null) {
            throw new IllegalStateException(NativeCore.decode(1444085010));
        }
        ((ZipEntryStream) ref).stream.reset();
    }

    /**
     * Skips by reading and discarding through read, so it advances within the current entry only
     * and stops early at the entry's end. Example: n = 1000 reads 512 and then 488 bytes. It
     * reuses buffer, which readNextRecord refills from the start on each pass.
     */
    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        int singleByteRead = 0;
        int readLen = (int) Math.min(buffer.length, n);
        while (skipped < n && (singleByteRead = (int) read(buffer, 0, readLen)) >= 0) {
            skipped += singleByteRead;
            readLen = (int) Math.min(buffer.length, n - skipped);
        }
        return skipped;
    }

    /**
     * Scans forward for the next known signature and parses the record found there, or returns
     * null at end of input. Each pass marks the input, fills up to 512 bytes and searches them; on
     * a match it rewinds to the mark and skips to the match, so the record constructor starts at
     * its signature and input.count is its offset. Records that fail to parse are recorded and
     * scanning continues.
     */
    public final ZipRecord readNextRecord() throws IOException {
        final int bufferLength = buffer.length;
        int totalRead = 0;
        PatternMatcher.Match match;
        boolean eof = false;
        while (!eof) {
            // Clear totalRead so the mark/reset logic builds a full buffer each time.
            totalRead = 0;
            // Set a readlimit <= to the bufferLength to read an integral number of buffers.
            input.mark(bufferLength);
            // read may return fewer bytes than asked, so the loop keeps filling until the buffer
            // is full or the input ends.
            while (totalRead < bufferLength && !eof) {
                // read() is allowed to return a short number of bytes.
                int read = input.read(buffer, totalRead, bufferLength - totalRead);
                if (read < 0) {
                    eof = true;
                } else {
                    totalRead += read;
                }
            }
            match = signatureMatcher.find(buffer, 0, totalRead);
            if (match != null) {
                // Adjust the stream so we know the next read is at the record's start.
                input.reset();
                input.skip(match.offset);
                byte[] signature = match.pattern.bytes;
                if (Arrays.equals(signature, CENTRAL_HEADER_SIG)) {
                    try {
                        return new CentralDirectoryFileHeader(input, input.count, archiveLength);
                    } catch (ZipAnomalyDetected ex) {
                        LOG.getClass();
                        ex.getMessage();
                        anomalies.add(ex);
                        // Scanning resumes from wherever the failed parse left the input.
                        continue;
                    }
                } else if (Arrays.equals(signature, LOCAL_HEADER_SIG)) {
                    try {
                        return new LocalFileHeader(input, input.count);
                    } catch (ZipAnomalyDetected ex) {
                        LOG.getClass();
                        ex.getMessage();
                        anomalies.add(ex);
                        if (input.available() > 0) {
                            // Return to the next loop iteration with optimistic attempt to read the next local file header.
                            eof = false;
                            continue;
                        }
                        continue;
                    }
                } else if (Arrays.equals(signature, EOCD_SIG)) {
                    // Recorded before parsing so validateEndOfCentralDirectory can measure the gap
                    // between the central directory and this record.
                    eocdOffset = input.count;
                    return new EndOfCentralDirectory(input, eocdOffset);
                } else if (Arrays.equals(signature, DATA_DESCRIPTOR_SIG)) {
                    return new DataDescriptor(input, input.count);
                } else if (Arrays.equals(signature, APK_SIG_BLOCK_MAGIC)) {
                    // Only a later copy of the magic triggers this warning; the offset logged is
                    // the earlier one, which is then overwritten.
                    if (apkSigningBlockOffset > 0) {
                        LOG.warn(
                                String.format("Found unexpected duplicate ApkSigningBlock header at offset %d",
                                        apkSigningBlockOffset));
                    }
                    apkSigningBlockOffset = input.count;
                    // Stepping past the magic keeps the next scan from matching it again.
                    input.skip(APK_SIG_BLOCK_MAGIC_LENGTH);
                    eof = false;
                    continue;
                }
            } else if (!eof) {
                // Rewind so a signature split across two buffers is still found.
                input.reset();
                // With a full 512-byte window this skips 495 bytes, so the next window starts with
                // the last 17 bytes of this one, one more than the 16-byte longest signature.
                input.skip(totalRead - MIN_SIGNATURE_BUFFER_SIZE - 1);
            }
        }
        // Reached only after a final window at end of input held no signature.
        return null;
    }

    /**
     * Runs once the end record is parsed and records, without throwing, count mismatches between
     * the end record, the central headers and the local headers, plus stray bytes before the first
     * local header, between the central directory and the end record, and after the end record's
     * comment.
     */
    public final void validateEndOfCentralDirectory(EndOfCentralDirectory cd) throws IOException {
        endOfCentralDirectory = cd;
        if (endOfCentralDirectory.getEntriesOnDisk() != centralHeaders.size()) {
            ZipAnomalyDetected e = new ZipAnomalyDetected(
                    12,
                    String.format("EOCD entries=%d CD file headers=%d", endOfCentralDirectory.getEntriesOnDisk(), centralHeaders.size()),
                    101010256,
                    cd.getOffset());
            LOG.getClass();
            e.getMessage();
            anomalies.add(e);
        }

        if (centralHeaders.size() != localEntries.size()) {
            ZipAnomalyDetected e = new ZipAnomalyDetected(12,
                    String.format("CD file headers=%d Local file headers=%d", centralHeaders.size(), localEntries.size()),
                    101010256,
                    cd.getOffset());
            LOG.getClass();
            e.getMessage();
            anomalies.add(e);
        }

        long localHeaderBytes = firstLocalHeaderOffset;
        if (localHeaderBytes != 0) {
            ZipAnomalyDetected e = new ZipAnomalyDetected(19,
                    "Found unexpected " + localHeaderBytes + " bytes before the first LFH",
                    0,
                    0);
            LOG.getClass();
            e.getMessage();
            anomalies.add(e);
        }

        // The end record is expected right after the central directory, whose recorded offset is
        // shifted by any leading bytes. Example: first local header at 0, directory offset 1000
        // and size 200, with the end record at 1200, gives 0.
        long extraBytes = eocdOffset - (localHeaderBytes + endOfCentralDirectory.getDirectoryOffset() + endOfCentralDirectory.getCentralDirectorySize());
        if (extraBytes != 0) {
            ZipAnomalyDetected e = new ZipAnomalyDetected(17,
                    "Found unexpected " + extraBytes + " bytes between CD and EoCD",
                    0,
                    cd.getDirectoryOffset() + cd.getCentralDirectorySize());
            LOG.getClass();
            e.getMessage();
            anomalies.add(e);
        }

        // Whatever input still reports as available beyond the comment length counts as trailing
        // bytes.
        extraBytes = input.available() - endOfCentralDirectory.getCommentLength();
        if (extraBytes != 0) {
            ZipAnomalyDetected e = new ZipAnomalyDetected(18,
                    "Found unexpected " + extraBytes + " bytes after EoCD record",
                    0,
                    eocdOffset + endOfCentralDirectory.getTotalLength());
            LOG.getClass();
            e.getMessage();
            anomalies.add(e);
        }
    }
}
