/*
 * Asymmetric key parameter, always marked private through super(true), that carries a
 * SecurityParams.
 */
package crypto.params;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class SpecHolder extends AsymmetricKeyParameter {
  public final SecurityParams spec;

  public SpecHolder(SecurityParams spec) {
    super(true);
    this.spec = spec;
  }

  public final SecurityParams getSpec() {
    return this.spec;
  }
}
