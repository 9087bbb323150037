package com.peltara.android.xml;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * An APK's binary manifest is read by the SDK's own parser. scanme-manifest.bin is the
 * AndroidManifest.xml that aapt compiled for package com.example.scanme (versionCode 7,
 * versionName 1.2, one permission, one activity). Booleans print as hidden strings, so only
 * names and numbers are checked.
 */
public class BinaryManifestTest {

  @Test
  public void binaryManifestGivesItsTagsAndResourceAttributes() throws Exception {
    List<String> tags = new ArrayList<>();
    String versionCode = null;
    String versionName = null;
    try (InputStream in = getClass().getResourceAsStream("scanme-manifest.bin")) {
      NortaDexPullParser parser = new NortaDexPullParser();
      parser.input = new DataInputStream(in);
      // event 1 ends the document, 2 starts a tag
      for (int event = parser.next(); event != 1; event = parser.next()) {
        if (event != 2) {
          continue;
        }
        tags.add(parser.getName());
        if (parser.getName().equals("manifest")) {
          versionCode = parser.getAttributeString(AttributeName.VERSION_CODE).orElse(null);
          versionName = parser.getAttributeString(AttributeName.VERSION_NAME).orElse(null);
        }
      }
    }

    assertEquals(Arrays.asList("manifest", "uses-permission", "application", "activity"), tags);
    assertEquals("7", versionCode);
    assertEquals("1.2", versionName);
  }
}
