/*
 * Builds an IntentFilter2 from the current element and its children. The name attributes of two
 * kinds of child tag go into actions and categories, and each child of a third kind adds a
 * DataFilter. Priority and order are read as integers defaulting to 0, and the label and icon are
 * read; the parent component is looked at only when no icon is present. The child loop runs until
 * token 3 arrives at the element's starting stack depth.
 */
package com.peltara.android.apk.manifest;

import java.util.LinkedList;
import java.util.Optional;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class IntentFilter2
{
  /**
   * Each list starts empty for every instance and is appended in document order; duplicates are
   * kept.
   */
  public final LinkedList actions;
  public final LinkedList categories;
  public final LinkedList data;

  public IntentFilter2()
  {
    this.actions = new LinkedList();
    this.categories = new LinkedList();
    this.data = new LinkedList();
  }

  public static IntentFilter2 parse(NortaDexPullParser parser, ManifestComponent3 parent)
  {
    IntentFilter2 intentFilter = new IntentFilter2();
    if(!parser.getAttributeString(AttributeName.ICON).isPresent())
    {
      Optional parentIcon = parent.icon;
    }
    ((Integer)parser.getAttributeBooleanOrDefault(AttributeName.PRIORITY, Boolean.valueOf(true))
      .orElse(Integer.valueOf(0))).intValue();
    ((Integer)parser.getAttributeBooleanOrDefault(AttributeName.ORDER, Boolean.valueOf(true))
      .orElse(Integer.valueOf(0))).intValue();
    parser.getAttributeString(AttributeName.LABEL);
    // Recorded before any next() call, so tokens from nested descendants at a greater depth never
    // end the loop.
    int depth = parser.elementStack.size();
    int token;
    for(token = parser.next(); token != 3 || parser.elementStack.size() != depth; token = parser.next())
    {
      if(token == 2)
      {
        String tagName = parser.getName();
        if(NativeCore.d(785376541).equals(tagName))
        {
          // A matching child with no name attribute adds nothing to the list.
          parser.getAttributeString(AttributeName.NAME)
            .ifPresent(name -> intentFilter.actions.add(name));
        }
        else if(NativeCore.d(95900628).equals(tagName))
        {
          parser.getAttributeString(AttributeName.NAME)
            .ifPresent(name -> addCategory(intentFilter, (String)name));
        }
        else if(NativeCore.d(1709546732).equals(tagName))
        {
          intentFilter.data.add(parseDataFilter(parser));
        }
      }
    }

    return intentFilter;
  }

  private static DataFilter parseDataFilter(NortaDexPullParser parser)
  {
    DataFilter dataFilter = new DataFilter();
    parser.getAttributeString(AttributeName.HOST);
    parser.getAttributeString(AttributeName.MIME_TYPE);
    parser.getAttributeString(AttributeName.PATH);
    parser.getAttributeString(AttributeName.PATH_PATTERN);
    parser.getAttributeString(AttributeName.PATH_PREFIX);
    parser.getAttributeString(AttributeName.PORT);
    parser.getAttributeString(AttributeName.SCHEME);
    return dataFilter;
  }

  public static void addCategory(IntentFilter2 intentFilter, String category)
  {
    intentFilter.categories.add(category);
  }
}
