/*
 * Exception whose message is a fixed prefix followed by the missing attribute's string form.
 */
package com.peltara.android.apk.manifest;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;

public final class MissingAttributeException
  extends ManifestException
{
  public MissingAttributeException(AttributeName name)
  {
    super(NativeCore.d(1734979483) + name);
  }
}
