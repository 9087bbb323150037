/*
 * Builds and caches the SDK's REST client, keyed on the master token read from the enrollment
 * datastore. All cache access goes through one static lock, so every factory instance shares a
 * single client; getRestClient takes the lock and obtainRestClient takes it again, which Java
 * monitors allow for the same thread. A null token yields a no-auth client, and a non-null one
 * yields a token-authenticated client wired to the supplied auth error handler and revocation
 * listener. RestClientCacheClearTask empties the cache under the same lock.
 */
package com.peltara.sdkcoresecurity.internal;

import android.content.Context;

import com.peltara.androidcommons.BuildInfo;
import com.peltara.androidcommons.crypto.CryptoServiceCore;
import com.peltara.androidcommons.util.ThreadUtils;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.enrollment.internal.DiscoveryCertificateProvider;
import com.peltara.javacommons.concurrency.SingleCachedThreadPoolExecutorFactory;
import com.peltara.restclient.DefaultLookoutRestClient;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.keymaster.MasterAuthToken;
import com.peltara.restclient.proxy.NetworkSettingsDatastore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.cert.X509Certificate;
import java.util.concurrent.ThreadPoolExecutor;

import app.parcel.StringUtils2;

public final class SdkRestClientFactory
  implements LookoutRestClientFactory
{
  /**
   * Client built for cachedMasterToken; being static, it is shared across instances and reset by
   * RestClientCacheClearTask.
   */
  public static DefaultLookoutRestClient cachedClient;
  /**
   * Token that cachedClient was built with; null means either nothing is cached yet or a no-auth
   * client is cached, and cachedClient tells the two apart.
   */
  public static String cachedMasterToken;
  public static final Logger logger = LoggerFactory.getLogger(SdkRestClientFactory.class);
  /**
   * Guards cachedClient and cachedMasterToken together; both change only while it is held.
   */
  public static final Object lock = new Object();
  public final Context context;
  public final BuildInfo buildInfo;
  public final SdkConfig sdkConfig;
  public final EnrollmentDatastoreHolder datastoreHolder;
  public final ThreadPoolExecutor executor;
  public final ThreadUtils threadUtils;
  public final KeyMasterAuthErrorHandler authErrorHandler;
  public final AuthorizationRevokedListener authorizationListener;

  public SdkRestClientFactory(Context paramContext, KeyMasterAuthErrorHandler paramKeyMasterAuthErrorHandler, AuthorizationRevokedListener paramAuthorizationRevokedListener)
  {
    BuildInfo localBuildInfo = BuildInfoHolder.buildInfo;
    SdkConfig localSdkConfig = new SdkConfig();
    EnrollmentDatastoreHolder localEnrollmentDatastoreHolder = new EnrollmentDatastoreHolder();
    ThreadPoolExecutor localThreadPoolExecutor = new SingleCachedThreadPoolExecutorFactory().create();
    ThreadUtils localThreadUtils = new ThreadUtils();
    this.context = paramContext;
    this.buildInfo = localBuildInfo;
    this.sdkConfig = localSdkConfig;
    this.datastoreHolder = localEnrollmentDatastoreHolder;
    this.executor = localThreadPoolExecutor;
    this.threadUtils = localThreadUtils;
    this.authErrorHandler = paramKeyMasterAuthErrorHandler;
    this.authorizationListener = paramAuthorizationRevokedListener;
  }

  public final LookoutRestClient obtainRestClient()
  {
    // ThreadUtils rejects main-thread callers here, before the datastore is touched.
    this.threadUtils.throwExceptionIfOnMainThread();
    EnrollmentDatastoreHolder localEnrollmentDatastoreHolder = this.datastoreHolder;
    // The datastore is resolved from the registry once and kept in the holder for later calls.
    if (localEnrollmentDatastoreHolder.enrollmentDatastore == null)
      localEnrollmentDatastoreHolder.enrollmentDatastore = Components.from(EnrollmentComponent.class).enrollmentDatastore();
    String str = localEnrollmentDatastoreHolder.enrollmentDatastore.getMasterToken();
    synchronized (lock)
    {
      // reuse the cached client as long as the master token has not changed
      if (str == null && cachedMasterToken == null)
      {
        DefaultLookoutRestClient localDefaultLookoutRestClient = cachedClient;
        if (localDefaultLookoutRestClient != null)
          return localDefaultLookoutRestClient;
      }
      // Example: with cached token "A", a current token "A" returns the cached client; a current
      // token "B" falls through, builds a new client and replaces the cache with "B".
      if (StringUtils2.areEqual(str, cachedMasterToken))
      {
        DefaultLookoutRestClient localDefaultLookoutRestClient = cachedClient;
        if (localDefaultLookoutRestClient != null)
          return localDefaultLookoutRestClient;
      }
      // Token and client are replaced together under the lock, so the cache never pairs a client
      // with another token.
      cachedMasterToken = str;
      cachedClient = createRestClient(str);
      return cachedClient;
    }
  }

  public final DefaultLookoutRestClient createRestClient(String paramString)
  {
    X509Certificate localX509Certificate;
    try
    {
      this.sdkConfig.getClass();
      // Any failure to load the certificate is rethrown unchecked, so obtainRestClient and
      // getRestClient throw RuntimeException instead of returning no client.
      localX509Certificate = CryptoServiceCore.getDiscoveryVerificationCertificate();
    }
    catch (Exception localException)
    {
      throw new RuntimeException("Unable to get discovery certificate", localException);
    }
    CertificateSignatureVerifier localCertificateSignatureVerifier = new CertificateSignatureVerifier(localX509Certificate);
    NetworkSettingsDatastore localNetworkSettingsDatastore = Components.from(LookoutRestClientComponent.class).networkSettingsDatastore();
    DefaultLookoutRestClient.Builder localBuilder;
    // Without a token, the no-auth builder takes a DiscoveryCertificateProvider and gets neither
    // the auth error handler nor the revocation listener.
    if (paramString == null)
    {
      logger.getClass();
      DiscoveryCertificateProvider localNoAuthTokenSource = new DiscoveryCertificateProvider();
      localBuilder = new DefaultLookoutRestClient.NoAuthClientBuilder(this.context, localCertificateSignatureVerifier, localNoAuthTokenSource);
    }
    else
    {
      logger.getClass();
      MasterAuthToken localMasterAuthToken = new MasterAuthToken(paramString);
      localBuilder = new DefaultLookoutRestClient.Builder(this.context, localMasterAuthToken, localCertificateSignatureVerifier, this.authErrorHandler, this.authorizationListener);
    }
    // Stage name and discovery URL are read at build time, so a cached client keeps the values it
    // was built with until it is rebuilt.
    localBuilder.cluster(localNetworkSettingsDatastore.getStageName());
    localBuilder.withDiscoveryEndpoint(localNetworkSettingsDatastore.getDiscoveryUrl());
    // High-level network logging is switched on only when BuildInfo reports a debug build.
    if (this.buildInfo.isDebug())
      localBuilder.highLevelNetworkLoggingEnabled(true);
    // Response cache lives in the app cache directory with size argument 10485760, that is 10 ×
    // 1024 × 1024.
    localBuilder.withCache(this.context.getCacheDir(), 10485760);
    return localBuilder.build();
  }

  @Override
  public final LookoutRestClient getRestClient()
  {
    // The lock is taken here and again inside obtainRestClient; the nested acquisition by the same
    // thread does not block.
    synchronized (lock)
    {
      LookoutRestClient localLookoutRestClient = obtainRestClient();
      return localLookoutRestClient;
    }
  }
}
