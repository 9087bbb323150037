/*
 * Exception for a ZIP structural anomaly, carrying an anomaly code, the signature of the record
 * involved and a file position. Its message is the code's name from AnomalyCodes followed by
 * context text. assertValidation turns it into scan results: a named assertion first, then a
 * HasAssessment for the mapped code, each tied to the resource's metadata when there is any.
 */
package com.peltara.scan.file.zip;

import com.peltara.scan.HasAssessment;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.NamedAssertion;
import com.peltara.definition.v3.ResourceAssertionContext;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class ZipAnomalyDetected extends IOException {
    public static final Logger logger = LoggerFactory.getLogger(ZipAnomalyDetected.class);

    public final int code;
    public final int signature;
    public final long position;

    /**
     * Shortcut for code 7 with the local header signature; checkLocalHeader uses it for encrypted
     * entries.
     */
    public ZipAnomalyDetected(long position) {
        this(7, NativeCore.getString(1192687515), 0x04034b50, position);
    }

    /**
     * Stream-based parsers pass -1 as the position, because the file position is not known there.
     */
    public ZipAnomalyDetected(int code, String offendingContext, int signature, long position) {
        super(AnomalyCodes.nameOf(code) + " " + offendingContext);
        this.code = code;
        this.signature = signature;
        this.position = position;
    }

    public final int getCode() {
        return code;
    }

    public final void assertValidation(IScannableResource res, IScanContext ctx, ZipValidationHeuristic h) {
        NamedAssertion ra = new NamedAssertion(NativeCore.getString(1094435129));
        if (res.getMetadata() != null) {
            ra.assertionContext = new ResourceAssertionContext(res.getMetadata());
        }
        if (logger.isDebugEnabled()) {
            ra.toString();
        }
        ctx.assertThat(res, ra);

        ByteBuffer ar = ByteBuffer.allocate(12);
        ar.putInt(signature);
        ar.putLong(position);
        // The same mapped code is passed both as the assessment code and as the optional value.
        HasAssessment ha = new HasAssessment(
                AnomalyCodes.codeFor(code),
                h,
                Optional.empty(),
                Optional.of(AnomalyCodes.codeFor(code)),
                false);
        if (res.getMetadata() != null) {
            ha.setAssertionContext(new ResourceAssertionContext(res.getMetadata()));
        }
        if (logger.isDebugEnabled()) {
            ha.toString();
        }
        ctx.assertThat(res, ha);
    }

}
