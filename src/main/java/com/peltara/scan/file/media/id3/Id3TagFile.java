/*
 * Presents a file on disk as an ID3 tag. The constructor opens the file and parses the tag header
 * at once, and the tag methods delegate to the resulting Id3TagInputStream. The file stream stays
 * open until close, which also marks the object closed so that getInputStream refuses further use.
 */
package com.peltara.scan.file.media.id3;

import com.peltara.file.MediaTypeValues;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.utils.IOUtils;

import org.apache.tika.mime.MediaType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.strings.NativeCore;

public class Id3TagFile extends BasicScannableFile implements Id3Tag {

    public FileInputStream fileStream;
    public final Id3TagInputStream tagStream;

    public Id3TagFile(java.io.File file) throws IOException {
        this(file, MediaTypeValues.MP3);
    }

    public Id3TagFile(java.io.File file, MediaType type) throws IOException {
        super(file, type);

        fileStream = new FileInputStream(file);
        try {
            // pathMonitor is still null during construction, so getUri falls back to the URI
            // passed to the superclass constructor. A file without an ID3 header throws here.
            tagStream = Id3TagInputStream.createId3TagInputStream(getUri(), fileStream);
        } catch (IOException | RuntimeException e) {
            // The constructor cannot hand back the opened stream on failure, so it closes the
            // stream before rethrowing; otherwise the file would be left open.
            IOUtils.closeQuietly(fileStream);
            throw e;
        }
    }

    /**
     * Closes this scannable file and all of its associated resources.
     */
    @Override
    public void close() {
        try {
            IOUtils.closeQuietly(fileStream, tagStream);
        } finally {
            // super.close runs even if closing the streams fails, so the closed flag is always
            // set.
            fileStream = null;
            super.close();
        }
    }

    /**
     * Offset into the id3 stream where frame data begins
     */
    @Override
    public int getFrameOffset() {
        return tagStream.getFrameOffset();
    }

    /**
     * The stream is only valid until {@link #close()} is called.
     */
    @Override
    public InputStream getInputStream() {
        if (isClosed()) {
            throw new IllegalStateException(NativeCore.d(1323796204));
        }
        return tagStream.getInputStream();
    }

    @Override
    public long getSize() {
        return tagStream.getSize();
    }

    @Override
    public Version getVersion() {
        return tagStream.getVersion();
    }

    @Override
    public boolean isSupported() {
        return tagStream.isSupported();
    }

    @Override
    public String toString() {
        return tagStream.toString();
    }

}
