/*
 * Builds a Jackson Version once at class load by parsing two string-table entries.
 */
package app.config;

import app.version.VersionParser;

import com.fasterxml.jackson.core.Version;

import app.strings.StringTable;

public final class JacksonVersion
{
  public static final Version VERSION;
  
  static
  {
    String secondPart = StringTable.get(39807);
    VERSION = VersionParser.parse(StringTable.get(39808), secondPart);
  }
}
