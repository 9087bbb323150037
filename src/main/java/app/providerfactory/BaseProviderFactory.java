package app.providerfactory;

import app.providerapi.Provider;

/**
 * Makes the Provider that the session layer resolves its algorithms through.
 */
public abstract class BaseProviderFactory {

    public abstract Provider create();
}
