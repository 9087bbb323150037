/*
 * Parses a service-style component. It reads the description, a boot-awareness flag defaulting to
 * false, a foreground service type list split on a separator, an isolated-process flag and the
 * process name. Name, label, icon and exported are then handled by parseCommonAttributes.
 */
package com.peltara.android.apk.manifest;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class Service2
  extends ManifestComponent3
{
  public Service2(ApplicationElement manifest)
  {
    super(manifest);
  }

  public static Service2 parse(NortaDexPullParser parser, ApplicationElement manifest)
  {
    Service2 service = new Service2(manifest);
    parser.getAttributeString(AttributeName.DESCRIPTION);
    ((Boolean)parser.getAttributeBoolean(AttributeName.DIRECT_BOOT_AWARE)
      .orElse(Boolean.FALSE)).booleanValue();
    parser.getAttributeList(AttributeName.FOREGROUND_SERVICE_TYPE, NativeCore.d(1175057772));
    parser.getAttributeBoolean(AttributeName.ISOLATED_PROCESS);
    // Process falls back to the owner's process, then to the package name.
    parser.getAttributeString(AttributeName.PROCESS)
      .orElse((String)manifest.process.orElse(manifest.manifest.packageName));
    service.parseCommonAttributes(parser);
    return service;
  }
}
