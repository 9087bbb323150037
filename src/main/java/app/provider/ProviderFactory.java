/*
 * Factory whose create method returns a new DefaultProvider on every call, so no two calls share a
 * provider.
 */
package app.provider;

import app.providerapi.Provider;
import app.providerfactory.BaseProviderFactory;
import app.session2.DefaultProvider;

public final class ProviderFactory extends BaseProviderFactory {

  public ProviderFactory() {}

  @Override
  public Provider create() {
    return new DefaultProvider();
  }
}
