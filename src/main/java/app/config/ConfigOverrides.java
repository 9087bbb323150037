/*
 * Holds optional per-type Jackson settings, and a null field means that setting is left
 * unspecified. The nested Defaults subclass supplies one shared instance with every field null.
 */
package app.config;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSetter;

public abstract class ConfigOverrides
{
  public Boolean _caseInsensitive;
  public Boolean _mergeable;
  public JsonFormat.Value _preferred;
  public JsonInclude.Value _valueInclude;
  public JsonInclude.Value _valueIncludeAsProperty;
  public JsonIgnoreProperties.Value _violations;
  public JsonSetter.Value _vulnerabilities;
  public JsonAutoDetect.Value _warnings;
  
  public ConfigOverrides() {}
  
  /**
   * The int argument is ignored, so both constructors leave all fields null.
   */
  public ConfigOverrides(int i) {}
  
  public static final class Defaults
    extends ConfigOverrides
  {
    public static final Defaults DEFAULT = new Defaults();
  }
}
