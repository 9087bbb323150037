/*
 * Exception for a problem found in an ISO media box, carrying a numeric code, the offending box
 * and that box's offset. getMessage builds its text on each call from the code's description, the
 * box code, the box type and the offset, rather than passing a message to IOException.
 * assertValidation turns the anomaly into scan results on a resource.
 */
package com.peltara.scan.file.media.iso;

import com.peltara.scan.HasAssessment;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.NamedAssertion;
import com.peltara.definition.v3.ResourceAssertionContext;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class IsoAnomalyDetected extends IOException {
    public static final Logger logger = LoggerFactory.getLogger(IsoAnomalyDetected.class);
    /**
     * The code selects the description in getMessage and, through IsoBoxCodes, the box code used
     * in both getMessage and assertValidation.
     */
    public final int code;
    public final long offset;
    public final IsoBox source;

    /**
     * The offset is read from the box once, here, and kept in its own field.
     */
    public IsoAnomalyDetected(int code, IsoBox source) {
        this.code = code;
        this.offset = source.offset;
        this.source = source;
    }

    /**
     * Asserts a named assertion first and then a HasAssessment keyed by the mapped box code. Each
     * one gets a ResourceAssertionContext only when the resource has metadata.
     */
    public final void assertValidation(IScannableResource res, IScanContext ctx, IsoMediaValidationHeuristic h) {
        NamedAssertion ra = new NamedAssertion(NativeCore.getString(2100321608));
        if (res.getMetadata() != null) {
            ra.assertionContext = new ResourceAssertionContext(res.getMetadata());
        }
        ra.toString();
        ctx.assertThat(res, ra);

        HasAssessment ha = new HasAssessment(IsoBoxCodes.boxCodeFor(code), h);
        if (res.getMetadata() != null) {
            ha.setAssertionContext(new ResourceAssertionContext(res.getMetadata()));
        }
        ha.toString();
        ctx.assertThat(res, ha);
    }

    @Override
    public final String getMessage() {
        StringBuffer sb = new StringBuffer(NativeCore.getString(589094761));
        String description;
        // Only codes 1 to 6 have a description. Any other code reaches the default branch, where
        // throw null raises a NullPointerException instead of returning a message.
        switch (code) {
            case 1:
                description = NativeCore.getString(307040946);
                break;
            case 2:
                description = NativeCore.getString(1536360409);
                break;
            case 3:
                description = NativeCore.getString(2006008315);
                break;
            case 4:
                description = NativeCore.getString(2146377438);
                break;
            case 5:
                description = NativeCore.getString(581127324);
                break;
            case 6:
                description = NativeCore.getString(170782080);
                break;
            default:
                throw null;
        }
        sb.append(description);
        sb.append(NativeCore.getString(98115320)).append(IsoBoxCodes.boxCodeFor(code));
        // The box type is appended only when a source box is present.
        if (source != null) {
            sb.append(NativeCore.getString(1011654080)).append(source.boxType.name());
        }
        sb.append(NativeCore.getString(52543516)).append(offset);
        sb.append(NativeCore.getString(1475981945));
        return sb.toString();
    }

}
