/*
 * Parses a receiver-style component. It reads a boot-awareness flag that defaults to false and the
 * process name, which falls back to the owner's process and then the package name. Name, label,
 * icon and exported are then handled by parseCommonAttributes, which throws when the name is
 * absent.
 */
package com.peltara.android.apk.manifest;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class Receiver
  extends ManifestComponent3
{
  public Receiver(ApplicationElement manifest)
  {
    super(manifest);
  }

  public static Receiver parse(NortaDexPullParser parser, ApplicationElement manifest)
  {
    Receiver result = new Receiver(manifest);
    ((Boolean)parser.getAttributeBoolean(AttributeName.DIRECT_BOOT_AWARE)
      .orElse(Boolean.FALSE)).booleanValue();
    parser.getAttributeString(AttributeName.PROCESS)
      .orElse((String)manifest.process.orElse(manifest.manifest.packageName));
    result.parseCommonAttributes(parser);
    return result;
  }
}
