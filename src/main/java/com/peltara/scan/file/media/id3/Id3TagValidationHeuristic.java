/*
 * Checks a supported ID3 tag by walking its frames with an Id3FrameReader that carries
 * InvalidSizeValidator, logging each frame at trace level. An Id3TagException raised during the
 * walk stops it and is reported against the resource through the context. An IOException is
 * dropped.
 */
package com.peltara.scan.file.media.id3;

import com.peltara.utils.IOUtils;

import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;
import com.peltara.utils.ReusableBufferedInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Walks id3 tags and applies any frame validators registered
 */

public class Id3TagValidationHeuristic extends PrioritizedHeuristic implements IHeuristic {

    /**
     * A fixed-size list holding one shared InvalidSizeValidator.
     */
    public static final List<Id3FrameReader.Id3FrameListener> DEFAULT_VALIDATORS = Arrays.asList(
                    new Id3FrameReader.Id3FrameListener[] { new InvalidSizeValidator() });

    public static final Logger logger = LoggerFactory.getLogger(Id3TagValidationHeuristic.class);

    public Id3TagValidationHeuristic() {
        super(1);
    }

    /**
     * Walks Id3 frames in a file and uses {@link Id3FrameReader.Id3FrameListener}s to detect malformed frames,
     * reporting any malformed frame that is found.
     */
    @Override
    public void evaluate(IScannableResource resource, IScanContext context) {
        // A resource that is not an Id3Tag throws ClassCastException here.
        Id3Tag tag = (Id3Tag) resource;
        // A tag that fails isSupported is skipped without reading any frames.
        if (!tag.isSupported()) {
            return;
        }
        try {
            Id3FrameReader reader = null;
            try {
                reader = new Id3FrameReader(tag, DEFAULT_VALIDATORS);
                Id3Frame frame;
                while ((frame = reader.nextFrame()) != null) {
                    logger.trace(frame.toString());
                }
            }
            catch (Id3TagException e) {
                e.report(resource, context, this);
            }
            finally {
                // Closes the reader on every path, including after an exception has been reported.
                IOUtils.closeQuietly(reader);
            }
        }
        catch (IOException e) {
        }
    }


    public static final class InvalidSizeValidator implements Id3FrameReader.Id3FrameListener {

        @Override
        public void onFrame(Id3Frame frame) throws Id3TagException {
            // Frames whose ids FrameIds did not recognize are never checked.
            if (frame.typeCode != FrameIds.UNKNOWN_FRAME) {

                switch (frame.version) {

                    case V4:
                        // A V4 frame with either of bits 0x0C set is left alone, as is a V3 frame
                        // with either of bits 0xC0 set. A V2 frame skips both checks but can never
                        // reach the size test, because its three-byte size tops out at 16777215.
                        if ((frame.flags & 0xC) != 0) {
                            return;
                        }
                        break;

                    case V3:
                        if ((frame.flags & 0xC0) != 0) {
                            return;
                        }
                        break;
                }

                // a frame with size 0xffffffff is reported when its first byte is 0 or 3
                if (frame.size == 0xffffffffL) {
                    ReusableBufferedInputStream stream = frame.source;
                    try {
                        // Peeks at one body byte; mark and reset leave the stream position
                        // unchanged after the check.
                        stream.mark(1);
                        int encoding = -1;
                        try {
                            encoding = stream.read();
                        }
                        finally {
                            stream.reset();
                        }
                        // read returns -1 at end of stream, and that, like any value other than 0
                        // or 3, lets the frame pass.
                        switch (encoding) {
                            case 0:
                            case 3:
                                break;
                            default:
                                return;
                        }
                    }
                    catch (IOException ex) {
                        // If the byte cannot be read, the frame is not reported.
                        return;
                    }
                    throw new Id3TagException(frame);
                }
            }
        }
    }

}
