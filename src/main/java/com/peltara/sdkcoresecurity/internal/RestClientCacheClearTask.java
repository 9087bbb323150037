/*
 * Clears the shared REST client's cache and forgets the cached client and master token, so the
 * next SdkRestClientFactory.getRestClient call builds a new client.
 */
package com.peltara.sdkcoresecurity.internal;

public final class RestClientCacheClearTask
  implements Runnable
{
  public final SdkRestClientFactory factory;

  public RestClientCacheClearTask(SdkRestClientFactory paramSdkRestClientFactory)
  {
    this.factory = paramSdkRestClientFactory;
  }

  @Override
  public final void run()
  {
    SdkRestClientFactory localSdkRestClientFactory = this.factory;
    // Holding the factory's static lock keeps a concurrent getRestClient from handing out the
    // client between the cache clear and the nulling; getRestClient builds a client first if none
    // is cached.
    synchronized (SdkRestClientFactory.lock)
    {
      localSdkRestClientFactory.getRestClient().clearCache();
      SdkRestClientFactory.cachedClient = null;
      SdkRestClientFactory.cachedMasterToken = null;
      return;
    }
  }
}
