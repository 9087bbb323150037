/*
 * Base for readers that describe the current connection. Subclasses supply the connection type and
 * network name, while this class supplies DNS servers plus a default BSSID and network id. On
 * Lollipop and later, getDnsServers reads LinkProperties. On older releases it calls, by
 * reflection, a static String lookup(String) method on a class named through NativeCore.d, passing
 * four keys.
 */
package com.peltara.networksecurity.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.bluffdale.enums.NetworkConnectionType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;
import app.parcel.StringUtils2;

public abstract class NetworkInfoReader {
    public static final Logger LOG = LoggerFactory.getLogger(NetworkInfoReader.class.getName());
    public final ConnectivityManager connectivityManager;
    public final AndroidVersionUtils versionUtils;
    public abstract NetworkConnectionType getConnectionType();
    public abstract String getNetworkName();

    public NetworkInfoReader(Context context) {
        this.versionUtils = new AndroidVersionUtils();
        // Taken from the Context passed by the subclass constructor and used by getDnsServers.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Reflection failures on the pre-Lollipop path propagate as checked exceptions;
     * NetworkContextGenerator catches them and continues without DNS servers.
     */
    @SuppressWarnings("BadMethodUse-java.lang.Class.forName")
    @TargetApi(21)
    public final ArrayList<String> getDnsServers() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ArrayList<String> dnsList = new ArrayList<>();

        if (versionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP)) {
            LOG.getClass();
            List<InetAddress> dnsServers = null;
            // Only the first connected network that has LinkProperties contributes; its DNS list
            // is taken and the loop stops, so servers of other networks are never added.
            Network[] allNetworks = connectivityManager.getAllNetworks();
            if (allNetworks != null) {
                for (Network network : allNetworks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        LinkProperties link = connectivityManager.getLinkProperties(network);
                        if (link != null) {
                            dnsServers = link.getDnsServers();
                            break;
                        }
                    }
                }
            }
            // An absent or empty server list leaves dnsList empty rather than null.
            if (dnsServers != null && dnsServers.size() > 0) {
                for (InetAddress address : dnsServers) {
                    dnsList.add(address.getHostAddress());
                }
            }
        } else {
            LOG.getClass();
            // Looked up reflectively: a static String lookup(String) method
            Class<?> reflectedClass = Class.forName(NativeCore.d(1012595591));

            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = String.class;
            Method lookupMethod = reflectedClass.getMethod(NativeCore.d(52667139), parameterTypes);

            String[] lookupKeys = {NativeCore.d(887205140), NativeCore.d(277857438), NativeCore.d(1521221387), NativeCore.d(1517090291)};

            // Keys are queried in order and answers rejected by StringUtils2.isEmpty are skipped,
            // so the list holds at most four entries.
            for (String key : lookupKeys) {
                String ipAddr = (String) lookupMethod.invoke(null, key);
                if (!StringUtils2.isEmpty(ipAddr)) {
                    dnsList.add(ipAddr);
                }
            }
        }
        return dnsList;
    }

    /**
     * Default for readers with no BSSID of their own; returns a fixed string.
     */
    public String getWifiBssid() {
        return NativeCore.d(259301624);
    }

    /**
     * -1 means no id, the same value NetworkContextGenerator.getNetworkId returns when no reader
     * can be made.
     */
    public int getNetworkId() {
        return -1;
    }
}
