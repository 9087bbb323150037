/*
 * Parses a provider-style component. parse reads the provider's own attributes, then calls
 * parseCommonAttributes from ManifestComponent3 for name, label, icon and exported, and returns
 * the provider. The parseChild override handles two child tags, each adding a fieldless rule
 * object to its list. It does not call the base version, so the base's IntentFilter2 handling is
 * never reached through it.
 */
package com.peltara.android.apk.manifest;

import java.util.LinkedList;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class Provider2
  extends ManifestComponent3
{
  /**
   * Both lists start empty and are filled only by parseChild, in document order.
   */
  public final LinkedList grantUriPermissions;
  public final LinkedList pathPermissions;

  public Provider2(ApplicationElement manifest)
  {
    super(manifest);
    grantUriPermissions = new LinkedList();
    pathPermissions = new LinkedList();
  }

  public static Provider2 parse(NortaDexPullParser parser, ApplicationElement manifest)
  {
    Provider2 provider = new Provider2(manifest);
    parser.getAttributeList(AttributeName.AUTHORITIES, NativeCore.d(1025105429));
    ((Boolean)parser.getAttributeBoolean(AttributeName.DIRECT_BOOT_AWARE)
      .orElse(Boolean.FALSE)).booleanValue();
    ((Boolean)parser.getAttributeBoolean(AttributeName.GRANT_URI_PERMISSIONS).orElse(Boolean.FALSE)).booleanValue();
    parser.getAttributeBooleanOrDefault(AttributeName.INIT_ORDER, Boolean.valueOf(true));
    ((Boolean)parser.getAttributeBoolean(AttributeName.MULTIPROCESS).orElse(Boolean.FALSE)).booleanValue();
    // Fallback chain: the process attribute, else the owner's process, else the owning manifest's
    // package name.
    parser.getAttributeString(AttributeName.PROCESS)
      .orElse((String)manifest.process.orElse(manifest.manifest.packageName));
    parser.getAttributeString(AttributeName.PERMISSION);
    parser.getAttributeString(AttributeName.READ_PERMISSION);
    ((Boolean)parser.getAttributeBoolean(AttributeName.SYNCABLE).orElse(Boolean.FALSE)).booleanValue();
    parser.getAttributeString(AttributeName.WRITE_PERMISSION);
    // Called after the provider-specific reads; it throws MissingAttributeException when the name
    // attribute is absent.
    provider.parseCommonAttributes(parser);
    return provider;
  }

  @Override
  public final void parseChild(NortaDexPullParser parser)
  {
    String tagName = parser.getName();
    if(NativeCore.d(2010005106).equals(tagName))
    {
      grantUriPermissions.add(parseGrantUriRule(parser));
    }
    else if(NativeCore.d(1378391642).equals(tagName))
    {
      pathPermissions.add(parsePathPermission(parser));
    }
  }

  private static GrantUriRule parseGrantUriRule(NortaDexPullParser parser)
  {
    GrantUriRule rule = new GrantUriRule();
    parser.getAttributeString(AttributeName.PATH);
    parser.getAttributeString(AttributeName.PATH_PATTERN);
    parser.getAttributeString(AttributeName.PATH_PREFIX);
    return rule;
  }

  /**
   * Reads path, prefix, pattern and permission strings for one child element. No attribute is
   * required, so this method throws no MissingAttributeException itself.
   */
  private static PathPermission parsePathPermission(NortaDexPullParser parser)
  {
    PathPermission permission = new PathPermission();
    parser.getAttributeString(AttributeName.PATH);
    parser.getAttributeString(AttributeName.PATH_PREFIX);
    parser.getAttributeString(AttributeName.PATH_PATTERN);
    parser.getAttributeString(AttributeName.PERMISSION);
    parser.getAttributeString(AttributeName.READ_PERMISSION);
    parser.getAttributeString(AttributeName.READ_PERMISSION);
    parser.getAttributeString(AttributeName.WRITE_PERMISSION);
    return permission;
  }
}
