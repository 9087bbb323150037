/*
 * An IOException raised for an invalid ID3 frame; it holds code 1 (corrupt frame header) and the
 * offending frame. report posts two assertions to the scan context: a named assertion, and an
 * assessment whose flags come from Id3Flags.frameFlagsFor(code). Both share one resource assertion
 * context when the resource has metadata. getMessage builds its text from the frame's type name,
 * size and position.
 */
package com.peltara.scan.file.media.id3;

import com.peltara.scan.HasAssessment;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.NamedAssertion;
import com.peltara.definition.v3.ResourceAssertionContext;

import java.io.IOException;

import app.strings.NativeCore;

/**
 * Thrown when an {@link Id3Tag} or its associated {@link Id3Frame}s are invalid.
 *
 * @see Id3TagValidationHeuristic
 */
public final class Id3TagException extends IOException {

  public final int code;
  public final Id3Frame frame;

  public Id3TagException(Id3Frame frame) {
    // 1: corrupt frame header
    this.code = 1;
    this.frame = frame;
  }

  public final void report(
      IScannableResource resource, IScanContext context, Id3TagValidationHeuristic heuristic) {
    NamedAssertion assertion = new NamedAssertion(NativeCore.decode(1570863830));
    // For code 1, frameFlagsFor returns 4160, the same value IsoBoxCodes gives for a corrupt ID3v2
    // frame header.
    HasAssessment hasAssessment = new HasAssessment(Id3Flags.frameFlagsFor(code), heuristic);
    if (resource.getMetadata() != null) {
      // The assignment inside the call gives the named assertion and the assessment the same
      // context object; without metadata, neither gets one.
      hasAssessment.setAssertionContext(
          assertion.assertionContext = new ResourceAssertionContext(resource.getMetadata()));
    }
    context.assertThat(resource, assertion);
    context.assertThat(resource, hasAssessment);
  }

  /** Describes the frame that caused this exception. */
  @Override
  public String getMessage() {
    StringBuffer buffer = new StringBuffer(NativeCore.decode(281823852));
    switch (code) {
      case 1:
        // The frame's numeric type code is turned into a name, then size and position are
        // interleaved with decoded separators.
        buffer.append(FrameIds.nameOf(frame.typeCode));
        buffer.append(NativeCore.decode(989822780));
        buffer.append(frame.size);
        buffer.append(NativeCore.decode(1776381737));
        buffer.append(frame.position);
        buffer.append(NativeCore.decode(1345561801));
        break;
      default:
        throw new NullPointerException();
    }
    return buffer.toString();
  }
}
