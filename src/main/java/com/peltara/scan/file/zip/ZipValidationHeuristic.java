/*
 * Checks a zip file's structure by reading it directly. evaluate locates the end of central
 * directory record by scanning backward from the end of the file. validate then walks the central
 * directory headers that record counts, following each to its local header. The first field out of
 * range or in disagreement raises ZipAnomalyDetected, which evaluate hands to assertValidation.
 * Other I/O failures, and a file with no such record, become ScannerException.
 */
package com.peltara.scan.file.zip;

import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.utils.IOUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

/**
 * A heuristic which validates structural integrity and lengths of file, centraldir, and eocd
 * record fields.
 */
public class ZipValidationHeuristic extends PrioritizedHeuristic implements IHeuristic
{
    private static final Logger log = LoggerFactory.getLogger(ZipValidationHeuristic.class);

    public ZipValidationHeuristic()
    {
        super(1);
    }

    @Override
    public int getPriority()
    {
        return 3;
    }

    @Override
    public boolean isOverridable()
    {
        return true;
    }

    // a set sign bit in a length or offset field marks the record as invalid
    public static void validate(final RandomAccessFile file, final EndOfCentralDirectory directory)
        throws IOException
    {
        long offset;
        if (((directory.getEntriesOnDisk() & 0x8000) == 32768)
            || ((directory.getCentralDirectorySize() & ~0x7fffffffL) == -2147483648L)
            || ((directory.getCentralDirectoryOffset() & ~0x7fffffffL) == -2147483648L)
            || ((directory.getCommentLength() & 0x8000) == 32768)) {
            offset = directory.offset;
            // 101010256 is the end of central directory signature
            throw new ZipAnomalyDetected(1, NativeCore.decode(439234476), 101010256, offset);
        }
        file.seek(directory.getCentralDirectoryOffset());

        // Central directory headers are read back to back from the offset just sought; the count
        // comes from the end record, not from signatures found.
        for (int i = 0; i < directory.getEntriesOnDisk(); i++) {
            CentralDirectoryFileHeader header = new CentralDirectoryFileHeader(file);
            long fileLength = file.length();

            // 33639248 is the central directory file header signature
            if (((header.getCompressedSize() & ~0x7fffffffL) == -2147483648L)
                || header.getCompressedSize() > fileLength
                || (header.getFileNameLength() & 0x8000) == 32768) {
                offset = header.offset;
                throw new ZipAnomalyDetected(1, NativeCore.decode(323226438), 33639248, offset);
            }

            if ((header.headerBuffer.getShort(30) & 0x8000) == 32768) {
                offset = header.offset;
                throw new ZipAnomalyDetected(1, NativeCore.decode(323226438), 33639248, offset);
            }

            if ((header.headerBuffer.getShort(32) & 0x8000) == 32768) {
                offset = header.offset;
                throw new ZipAnomalyDetected(1, NativeCore.decode(323226438), 33639248, offset);
            }

            // LocalFileHeader moves the file pointer, so the position after this central header is
            // saved here and restored at the end of the iteration for the next header to be read.
            long position = file.getFilePointer();
            file.seek(header.getLocalHeaderOffset());
            LocalFileHeader localHeader = new LocalFileHeader(file);
            long localFileLength = file.length();
            // 67324752 is the local file header signature
            if (localHeader.getCompressedSize() > localFileLength
                || (localHeader.getFileNameLength() & 0x8000) == 32768
                || (localHeader.headerBuffer.getShort(28) & 0x8000) == 32768
                || (localHeader.getCompressedSize() & ~0x7fffffffL) == -2147483648L) {
                offset = localHeader.offset;
                throw new ZipAnomalyDetected(1, NativeCore.decode(294569090), 67324752, offset);
            }

            // When bit 3 is set the local sizes may be left unfilled, so compressed sizes are
            // compared only without a data descriptor. This check and the name-length check both
            // use anomaly 10, named MISMATCHED_SIZES in AnomalyCodes.
            if (!localHeader.hasDataDescriptor() && (localHeader.getCompressedSize() != header.getCompressedSize())) {
                offset = localHeader.offset;
                throw new ZipAnomalyDetected(10, NativeCore.decode(595878631), 67324752,
                    offset);
            }

            if (localHeader.getFileNameLength() != header.getFileNameLength()) {
                offset = localHeader.offset;
                throw new ZipAnomalyDetected(10, NativeCore.decode(1795429883), 67324752,
                    offset);
            }
            file.seek(position);
        }

    }

    @Override
    public void evaluate(IScannableResource resource, IScanContext context) throws ScannerException
    {
        try {
            RandomAccessFile file = (( BasicScannableFile )resource).openRandomFile(NativeCore.decode(723374433));

            try {
                long length = file.length();
                long lowest = 0;

                // the end of central directory record is searched for backwards, at most 65557 bytes from the end
                if (length > 65557) {
                    lowest = (length - 65557);
                }

                // 22 is the record's size without its comment, so this is the last place it can
                // start; 65557 is those 22 bytes plus the largest 16-bit comment length, 65535. A
                // 100000-byte file is probed from 99978 down to 34443.
                long position = length - 22;

                // A file shorter than 22 bytes starts below 0, skips the loop and ends in the
                // IOException below.
                while (position >= lowest) {
                    file.seek(position);
                    // readInt is big-endian, so the bytes are reversed to read the little-endian
                    // signature; the match nearest the end of the file is the one used.
                    int signature = Integer.reverseBytes(file.readInt());
                    if (signature == 101010256) {
                        file.seek(position);
                        EndOfCentralDirectory directory = new EndOfCentralDirectory(file);
                        ZipValidationHeuristic.validate(file, directory);
                        return;
                    }

                    position--;
                }

                throw new IOException(NativeCore.decode(809259795));
            }
            finally {
                IOUtils.closeQuietly(file);
            }
        }
        catch(ZipAnomalyDetected e) {
            e.assertValidation(resource, context, this);
        }
        catch(IOException e) {
            throw new ScannerException(e);
        }
    }
}
