/*
 * Holds a User-Agent name and version as a value object; UserAgentConfig.builder() returns the
 * nested builder, which rejects nulls as each part is set and names any unset part at build(), so
 * instances built that way carry non-null fields.
 */
package com.peltara.restclient;

import app.strings.NativeCore;

public final class ImmutableUserAgentConfig extends UserAgentConfig {

  public final String name;
  public final String version;

  public ImmutableUserAgentConfig(
      String name,
      String version) {
    this.name = name;
    this.version = version;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final String getVersion() {
    return version;
  }

  @Override
  public final String toString() {
    // Joins name and version with three text pieces fetched from NativeCore.getString by fixed
    // ids, in that order.
    return new StringBuilder(NativeCore.getString(1368651067))
        .append(name)
        .append(NativeCore.getString(1973905449))
        .append(version)
        .append(NativeCore.getString(1637111384))
        .toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any UserAgentConfig and reads the other side through its getters, so an equal name
    // and version match across subclasses.
    if (o instanceof UserAgentConfig) {
      UserAgentConfig that = (UserAgentConfig) o;
      return (this.name.equals(that.getName()))
           && (this.version.equals(that.getVersion()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiply-then-xor with the prime 1000003 over name, then version, using the same two fields
    // that equals compares.
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.version.hashCode();
    return h;
  }

  public static final class ImmutableUserAgentConfigBuilder extends UserAgentConfig.Builder {
    public String name;
    public String version;

    @Override
    public final UserAgentConfig.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }

    @Override
    public final UserAgentConfig.Builder version(String version) {
      if (version == null) {
        throw new NullPointerException("Null version");
      }
      this.version = version;
      return this;
    }

    @Override
    public final UserAgentConfig build() {
      // Gathers every unset part before throwing, so with neither part set the message reads
      // "Missing required properties: name version".
      if (this.name == null
          || this.version == null) {
        StringBuilder builder = new StringBuilder();
        if (this.name == null) builder.append(" name");
        if (this.version == null) builder.append(" version");
        throw new IllegalStateException("Missing required properties:" + builder);
      }
      return new ImmutableUserAgentConfig(
          name,
          version);
    }
  }

}
