/*
 * Reads input-requirement attributes from the current element: two booleans that default to false
 * and three strings that share one default value. No attribute is required, so no
 * MissingAttributeException is raised here.
 */
package com.peltara.android.apk.manifest;

import java.util.Optional;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class InputConfiguration
{
  public static InputConfiguration parse(NortaDexPullParser parser)
  {
    InputConfiguration inputConfiguration = new InputConfiguration();
    ((Boolean)parser.getAttributeBoolean(AttributeName.REQ_FIVE_WAY_NAV)
      .orElse(Boolean.FALSE)).booleanValue();
    ((Boolean)parser.getAttributeBoolean(AttributeName.REQ_HARD_KEYBOARD)
      .orElse(Boolean.FALSE)).booleanValue();
    Optional keyboardType = parser.getAttributeString(AttributeName.REQ_KEYBOARD_TYPE);
    String defaultValue = NativeCore.d(2096227343);
    keyboardType.orElse(defaultValue);
    Optional navigation = parser.getAttributeString(AttributeName.REQ_NAVIGATION);
    navigation.orElse(defaultValue);
    Optional touchScreen = parser.getAttributeString(AttributeName.REQ_TOUCH_SCREEN);
    touchScreen.orElse(defaultValue);
    return inputConfiguration;
  }
}
