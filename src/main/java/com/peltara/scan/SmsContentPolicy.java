/*
 * Scans one SMS resource for content patterns. execute checks the resource type and opens its
 * stream. It then runs the ContainsPattern built from the policy's table against the stream with
 * the scan context, and closes the resource afterwards.
 */
package com.peltara.scan;

import com.peltara.android.sms.ScannableSmsStream;
import com.peltara.android.sms.SmsResource;
import com.peltara.detection.PatternTable;
import com.peltara.scan.heuristic.ContainsPattern;

import java.io.IOException;

import app.strings.NativeCore;

/**
 * Policy processing logic for SMS
 */
public class SmsContentPolicy implements IPolicy {

    public final ContainsPattern containsPattern;

    static {
        org.slf4j.LoggerFactory.getLogger(SmsContentPolicy.class);
    }

    /**
     * C-tor
     *
     * @param patterns Pattern table for SMS content
     */
    public SmsContentPolicy(PatternTable patterns) {
        // Built once here and reused by every execute call.
        this.containsPattern = new ContainsPattern(patterns);
    }

    @Override
    public void execute(IScannableResource resource, IScanContext context) throws ScannerException {
        if (!(resource instanceof SmsResource)) {
            // The message ends with the class name of the rejected resource.
            throw new ScannerException(
                    NativeCore.getString(584317621).concat(resource.getClass().getName()));
        }
        SmsResource smsResource = (SmsResource) resource;
        try {
            if (false) {
                throw (IOException) null;
            }
            ScannableSmsStream stream = smsResource.getScannableStream();
            this.containsPattern.evaluate(stream, context);
        } catch (IOException e) {
            // I/O failures surface as a ScannerException wrapping the cause.
            throw new ScannerException(e);
        } finally {
            // Runs on success and on failure, so the resource is closed even when evaluation
            // throws.
            smsResource.close();
        }
    }
}
