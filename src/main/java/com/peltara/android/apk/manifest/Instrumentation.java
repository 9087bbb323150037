/*
 * Checks an element whose label, name and target package are required. They are checked in that
 * order, so the first one missing decides which MissingAttributeException is thrown. Two boolean
 * flags default to false, icon is optional, and target processes are read as a list split on a
 * separator string.
 */
package com.peltara.android.apk.manifest;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class Instrumentation
{
  public static Instrumentation parse(NortaDexPullParser parser)
  {
    Instrumentation result = new Instrumentation();
    ((Boolean)parser.getAttributeBoolean(AttributeName.FUNCTIONAL_TEST)
      .orElse(Boolean.FALSE)).booleanValue();
    ((Boolean)parser.getAttributeBoolean(AttributeName.HANDLE_PROFILING)
      .orElse(Boolean.FALSE)).booleanValue();
    parser.getAttributeString(AttributeName.ICON);
    parser.getAttributeString(AttributeName.LABEL)
      .orElseThrow(Instrumentation::missingLabelError);
    parser.getAttributeString(AttributeName.NAME)
      .orElseThrow(Instrumentation::missingNameError);
    parser.getAttributeString(AttributeName.TARGET_PACKAGE)
      .orElseThrow(Instrumentation::missingTargetPackageError);
    parser.getAttributeList(AttributeName.TARGET_PROCESSES, NativeCore.d(762591958));
    return result;
  }

  /**
   * Exception factories used by the orElseThrow calls in parse; each one names the absent
   * attribute.
   */
  public static MissingAttributeException missingNameError()
  {
    return new MissingAttributeException(AttributeName.NAME);
  }

  public static MissingAttributeException missingTargetPackageError()
  {
    return new MissingAttributeException(AttributeName.TARGET_PACKAGE);
  }

  public static MissingAttributeException missingLabelError()
  {
    return new MissingAttributeException(AttributeName.LABEL);
  }
}
