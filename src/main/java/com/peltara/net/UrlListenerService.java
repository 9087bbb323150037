package com.peltara.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The VPN engine's service that starts the tunnel for the packages named in its start intent.
 * <p>
 * Stand-in: the VPN engine (a native packet tunnel) is not part of this source; the service
 * accepts its start and opens no tunnel.
 */
public class UrlListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
