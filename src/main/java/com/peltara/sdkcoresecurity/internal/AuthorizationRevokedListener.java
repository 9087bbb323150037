/*
 * Reacts to the REST layer reporting that the key-master authorization was revoked: it logs a
 * warning, clears the local-reset flag, tells the observable the device is disassociated and marks
 * the stored authorization invalid.
 */
package com.peltara.sdkcoresecurity.internal;

import android.content.Context;

import com.peltara.restclient.LookoutAuthorizationListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AuthorizationRevokedListener
  implements LookoutAuthorizationListener
{
  public static final Logger logger = LoggerFactory.getLogger(AuthorizationRevokedListener.class);
  public final SdkCoreSecurityStore store;
  public final CoreSecurityObservable observable;

  public AuthorizationRevokedListener(Context paramContext, CoreSecurityObservable paramCoreSecurityObservable)
  {
    this.store = SdkCoreSecurityStore.Companion.getInstance(paramContext);
    this.observable = paramCoreSecurityObservable;
  }

  @Override
  public final void onAuthorizationRevoked()
  {
    logger.warn("[SdkAuthorizationListener] On key-master authorization revoked.");
    // DeviceDisassociationTask reads this flag; with it false, that task ends by sending a
    // DEVICE_DISASSOCIATED failure to the SDK listener instead of reporting deactivation success.
    SdkCoreSecurityStarter.sIsLocalReset = false;
    this.observable.notifyDeviceDisassociated();
    this.store.setAuthValid(false);
  }
}
