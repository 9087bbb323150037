/*
 * Checks and requests VPN permission, and keeps the stored permission state and VPN state in step
 * with the answer. checkPermissionAndUpdateVpnState binds to VpnPermissionRequestService, asks
 * whether permission is granted, and can request it through a PermissionRequestCallback. It then
 * writes both DAOs and tells the listener. isPermissionGranted and isVpnPrepareBlocked call
 * VpnService.prepare directly through getPermissionIntent instead. The binding from the latest
 * check stays open until unRegister, which unbinds it only once onServiceConnected has set bound.
 */
package com.peltara.vpncore.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.IBinder;
import android.os.RemoteException;

import com.peltara.androidcommons.intent.IntentFactory;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.net.IVpnPermissionRequestServiceController;
import com.peltara.net.VpnPermissionRequestService;
import com.peltara.net.listener.VpnPermissionRevokeListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.VpnPermissionStateDaoFactory;
import com.peltara.vpncore.VpnPermissionStateListener;
import com.peltara.vpncore.VpnState;
import com.peltara.vpncore.VpnStateDaoFactory;

import android.preference.PreferenceManager;

import app.strings.H_2;

public class VpnPermissionRequestController implements VpnPermissionRevokeListener {
    /**
     * Created on the first getInstance call under the class lock and returned by every later call.
     */
    public static VpnPermissionRequestController instance;
    @ApplicationScope
    public final Context appContext;
    public final Logger logger;
    public final ControllerLock lock;
    public final IntentFactory intentFactory;
    public final VpnPermissionStateDao2 permissionStateDao;
    public final VpnStateDao2 vpnStateDao;
    /**
     * Replaced on each check, so unRegister can only unbind the connection from the latest call.
     */
    public ServiceConnection serviceConnection;
    /**
     * True after onServiceConnected stores a result, and false again after onServiceDisconnected
     * or unRegister; unRegister unbinds only while it is true.
     */
    public boolean bound;

    public static final class ControllerLock {
    }

    public VpnPermissionRequestController() {
        // The application context outlives any single component, which suits a shared instance
        // that binds services.
        final Context applicationContext = Components.from(AndroidComponent.class).context().getApplicationContext();

        final IntentFactory intentFactory = new IntentFactory(applicationContext);
        final ControllerLock lock = new ControllerLock();
        // The casts require the factories to return these concrete DAO types; anything else fails
        // here with ClassCastException.
        final VpnPermissionStateDao2 permissionStateDao = (VpnPermissionStateDao2) VpnPermissionStateDaoFactory.Companion.getInstance(PreferenceManager.getDefaultSharedPreferences(applicationContext));
        final VpnStateDao2 vpnStateDao = (VpnStateDao2) VpnStateDaoFactory.Companion.getInstance();
        logger = LoggerFactory.getLogger(VpnPermissionRequestController.class);
        bound = false;

        this.appContext = applicationContext;
        this.lock = lock;
        this.intentFactory = intentFactory;
        this.permissionStateDao = permissionStateDao;
        this.vpnStateDao = vpnStateDao;
    }

    public static synchronized VpnPermissionRequestController getInstance() {
        if (instance == null) {
            instance = new VpnPermissionRequestController();
        }
        return instance;
    }

    @SuppressWarnings("checkstyle:MethodLength")
    public void checkPermissionAndUpdateVpnState(
            final boolean requestIfMissing,
            final VpnPermissionStateListener permissionListener) {
        // When preparing is blocked, no service is bound: permission is stored as not granted, the
        // VPN as Stopped, and the listener, if any, is told.
        if (isVpnPrepareBlocked()) {
            VpnPermissionState permissionState = VpnPermissionState.PermissionNotGranted;
            logger.warn(H_2.d(1054041391));
            permissionStateDao.setPermissionState(permissionState);
            logPermissionState(H_2.d(801096757));
            vpnStateDao.setVpnState(VpnState.Stopped);
            if (permissionListener != null) {
                permissionListener.onVpnPermissionUpdated(permissionState);
                return;
            }
        } else {
            // The bind below is asynchronous, so this connection does the real work when the
            // service comes up, on the main thread.
            serviceConnection = new ServiceConnection() {
                @Override
                public final void onServiceConnected(final ComponentName className, final IBinder service) {
                    try {
                        IVpnPermissionRequestServiceController serviceController =
                                IVpnPermissionRequestServiceController
                                        .Stub.asInterface(
                                        service);
                        boolean requestPermission = false;
                        VpnPermissionState permissionState = VpnPermissionState.PermissionNotGranted;
                        boolean permissionGranted = serviceController
                                .permissionGranted();
                        // Outcomes: granted gives PermissionGranted; not granted with
                        // requestIfMissing false gives PermissionNotGranted; not granted with
                        // requestIfMissing true gives PermissionRequested, and the final answer
                        // arrives later in PermissionRequestCallback.
                        if (!permissionGranted && requestIfMissing) {
                            requestPermission = true;
                        }
                        // Each answer from the service clears the revoked flag that onRevoked
                        // sets.
                        permissionStateDao.setPermissionRevoked(false);
                        if (requestPermission) {
                            logger.info(H_2.d(1323725307));
                            serviceController.requestPermission(
                                    new PermissionRequestCallback(
                                            VpnPermissionRequestController.this,
                                            permissionListener
                                    )
                            );
                            // The listener is told PermissionRequested below, then again with the
                            // final result from the callback.
                            permissionState = VpnPermissionState.PermissionRequested;
                            permissionStateDao.setPermissionState(permissionState);
                            bound = true;
                            logPermissionState(H_2.d(859955284));
                        } else {
                            if (permissionGranted) {
                                permissionState = VpnPermissionState.PermissionGranted;
                                // Only Stopped is raised to Disconnected; any other VPN state,
                                // read straight from the DAO field, is left as it is.
                                if (vpnStateDao.vpnState == VpnState.Stopped) {
                                    vpnStateDao.setVpnState(VpnState.Disconnected);
                                    logPermissionState(H_2.d(506915099));
                                }
                            }
                            permissionStateDao.setPermissionState(permissionState);
                            // unRegister unbinds only when bound is true, so bound is set on this
                            // branch and after a permission request.
                            bound = true;
                            logPermissionState(H_2.d(381418763));
                        }

                        if (permissionListener != null) {
                            permissionListener.onVpnPermissionUpdated(permissionState);
                        } else {
                            logger.warn(H_2.d(1390224239));
                        }
                    } catch (final RemoteException | NullPointerException e) {
                        logger.error(H_2.d(1986290041), e);
                        if (permissionListener != null) {
                            permissionListener.onVpnPermissionUpdated(VpnPermissionState.PermissionNotGranted);
                        }
                    }
                }

                @Override
                public final void onServiceDisconnected(final ComponentName name) {
                    logger.info(H_2.d(835477867));
                    bound = false;
                }
            };
            Intent intent = intentFactory.createServiceIntent(VpnPermissionRequestService.class);
            // bindService returns false when the service cannot be bound; the listener then gets
            // BindingError and no connection callback follows.
            if (!appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                if (permissionListener != null) {
                    permissionListener.onVpnPermissionUpdated(
                            VpnPermissionState.BindingError);
                } else {
                    logger.warn(H_2.d(927444094));
                }
            }
        }
    }

    public Intent getPermissionIntent() {
        try {
            // VpnService.prepare returns null once the user has consented, and otherwise the
            // Intent of the consent screen.
            Intent intent = VpnService.prepare(appContext);
            logger.info(H_2.d(1789278865), intent);
            return intent;
        } catch (final IllegalStateException e) {
            // One IllegalStateException, recognised by a fixed text in its message, yields an
            // empty Intent; every other IllegalStateException is rethrown to the caller, where
            // isVpnPrepareBlocked inspects it.
            if (e.getMessage() != null && e.getMessage()
                                          .contains(H_2.d(
                                                  1753453583))) {
                logger.warn(H_2.d(523131569), e.getMessage());
                return new Intent();
            } else {
                throw e;
            }
        } catch (final Exception e) {
            // Any other exception also yields an empty Intent, which callers read as not granted
            // because it is non-null.
            logger.error(H_2.d(826943146), e);
            return new Intent();
        }
    }

    public boolean isPermissionGranted() {
        if (isVpnPrepareBlocked()) {
            logger.warn(H_2.d(1881450839));
            return false;
        }
        // A null from prepare gives true; a consent Intent, or the empty Intent from a caught
        // failure, gives false.
        return getPermissionIntent() == null;
    }

    @Override
    public void onRevoked() {
        logger.info(H_2.d(1409987684));
        // Only the revoked flag is set; the stored permission and VPN states stay unchanged until
        // the next check.
        permissionStateDao.setPermissionRevoked(true);
        logPermissionState(H_2.d(1493955884));
    }

    public void unRegister() {
        if (serviceConnection != null && bound) {
            try {
                appContext.unbindService(serviceConnection);
            } catch (final IllegalArgumentException e) {
                logger.error(new StringBuilder(H_2.d(1361116810)).append(
                        bound)
                                                               .toString(),
                             e
                );
            }
            // Cleared even when unbindService throws, so a second call does nothing.
            bound = false;
        }
    }

    public final boolean isVpnPrepareBlocked() {
        boolean permissionBlocked = false;
        try {
            getPermissionIntent();
        } catch (final IllegalStateException e) {
            // Only an IllegalStateException rethrown by getPermissionIntent reaches here; a
            // different fixed text in its message marks preparation as blocked, and all other
            // failures leave the result false.
            if (e.getMessage() != null && e.getMessage()
                                          .contains(H_2.d(
                                                  316702351))) {
                permissionBlocked = true;
                logger.error(H_2.d(1322539712));
            } else {
                logger.error(H_2.d(425429146), e.getMessage());
            }
        } catch (final Exception e) {
            logger.error(H_2.d(502166372), e);
        }
        return permissionBlocked;
    }
    public final void logPermissionState(final String callid) {
        // Logs the caller's tag with the current VPN state and the stored permission state.
        logger.info(H_2.d(1930434625), callid, vpnStateDao.vpnState, permissionStateDao.getPermissionState());
    }

}
