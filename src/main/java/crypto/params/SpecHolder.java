package crypto.params;

import keys.BaseKey;

/**
 * Key that carries its SecurityParams and passes true to the BaseKey constructor.
 */
public class SpecHolder extends BaseKey {
  public final SecurityParams spec;

  public SpecHolder(SecurityParams spec) {
    super(true);
    this.spec = spec;
  }

  public final SecurityParams getSpec() {
    return this.spec;
  }
}
