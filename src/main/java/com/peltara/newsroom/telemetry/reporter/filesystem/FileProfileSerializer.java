/*
 * Converts profiles to and from bytes with the message's binary adapter; serialize casts its
 * argument, so a non-FileProfile throws ClassCastException, and decode failures surface as
 * SerializationException wrapping the IOException.
 */
package com.peltara.newsroom.telemetry.reporter.filesystem;

import com.peltara.bluffdale.messages.security.File;
import com.peltara.newsroom.investigation.IProfileSerializer;

import java.io.IOException;

public final class FileProfileSerializer implements IProfileSerializer {
  @Override
  public final byte[] serialize(Object profile) {
    FileProfile fileProfile = (FileProfile) profile;
    return File.ADAPTER.encode(fileProfile.file);
  }

  @Override
  public final Object deserialize(byte[] data) throws IProfileSerializer.SerializationException {
    try {
      return new FileProfile(File.ADAPTER.decode(data));
    } catch (final IOException e) {
      throw new IProfileSerializer.SerializationException(e);
    }
  }
}
