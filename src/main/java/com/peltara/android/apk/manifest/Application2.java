/*
 * Parses the children of the current element into an Application2 whose parent is the manifest's
 * application element. It collects intent filters, authority strings and one attribute value for
 * each matching child tag. The loop calls parser.next() from the current element-stack depth and
 * dispatches on each child's tag name. An exception from one child is logged, and the loop goes on
 * to the next token.
 */
package com.peltara.android.apk.manifest;

import java.util.LinkedList;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Application2
  extends ManifestComponent3
{
  public static final Logger log = LoggerFactory.getLogger(Application2.class);

  /**
   * Returned by getIntentFilters in place of the inherited list. This and the other two lists are
   * created only in parse, so they stay null on an instance built directly with the constructor.
   */
  public LinkedList intentFilterList;
  public LinkedList authorities;
  public LinkedList attributeValues;

  public Application2(Manifest manifest)
  {
    // The parent handed to ManifestComponent3 is the manifest's application element, not the
    // manifest itself.
    super(manifest.application);
  }

  public static Application2 parse(NortaDexPullParser parser, Manifest parent)
  {
    Application2 application = new Application2(parent);
    application.attributeValues = new LinkedList();
    application.intentFilterList = new LinkedList();
    application.authorities = new LinkedList();
    // The depth is recorded before the first next() call. The loop stops only when token 3 arrives
    // with the stack back at this depth, so tokens from deeper descendants never end it.
    int depth = parser.elementStack.size();
    int token;
    for(token = parser.next(); token != 3 || parser.elementStack.size() != depth; token = parser.next())
    {
      if(token == 2)
      {
        // a failing child element is logged and skipped
        try
        {
          String tagName = parser.getName();
          if(NativeCore.d(1720417080).equals(tagName))
          {
            application.intentFilterList.add(IntentFilter2.parse(parser, application));
          }
          else if(NativeCore.d(118529122).equals(tagName))
          {
            // Adds every entry of the split list, so values from one element and from repeated
            // elements all accumulate in document order.
            application.authorities.addAll(parser.getAttributeList(AttributeName.AUTHORITIES, NativeCore.d(1063342669)));
          }
          else if(NativeCore.d(1946237920).equals(tagName))
          {
            application.attributeValues.add(parser.getAttributeValue(null, NativeCore.d(1277310073)));
          }
        }
        catch(Exception e)
        {
          // Catching here keeps one malformed child from aborting the whole parse; the partly
          // filled application is still returned.
          log.warn(NativeCore.d(341063105), e);
        }
      }
    }

    return application;
  }

  @Override
  public final LinkedList getIntentFilters()
  {
    return intentFilterList;
  }
}
