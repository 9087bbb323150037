/*
 * Gathers device and app identifiers. cacheDeviceInfo reads the Android ID setting, the installer
 * package and the package name from a Context and stores them. The matching getters return those
 * stored values, or a string-table fallback when nothing is stored. The MAC, serial and IP lookups
 * are computed on each call from network interfaces, reflection or Build fields; they catch
 * exceptions and return a string-table fallback instead.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import strings.StringTable;

@Keep class Validator {

    private static String mAndroidId;
    private static String mInstaller;
    private static String mAppId;
    private static String mImei;

    public Validator() {
    }

    /**
     * Compares case-insensitively with a string-table value. A null argument throws
     * NullPointerException.
     */
    public static boolean isEmpty(String serial) {
        return serial.equalsIgnoreCase(StringTable.lookup(1046958970));
    }

    /**
     * A null result here leaves mInstaller null, and getInstaller then returns its fallback.
     */
    public static String getInstallerPackageName(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    /**
     * The getters only return device values after this has run; each call overwrites the cached
     * fields, and mImei is not set here.
     */
    public static void cacheDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), StringTable.lookup(1379490531));
        mAndroidId = androidId;
        mInstaller = getInstallerPackageName(context);
        mAppId = context.getPackageName();
    }

    /**
     * Each getter below returns its cached field when non-null, otherwise its own string-table
     * fallback, so the results change once cacheDeviceInfo has run.
     */
    public static String getAndroidId() {
        String androidId;
        if(mAndroidId == null) {
            androidId = StringTable.lookup(1906779552);
        } else {
            androidId = mAndroidId;
        }

        return androidId;
    }

    /**
     * Returns a fixed string-table value, independent of the cached ID.
     */
    public static String getAndroidIdString() {
        return StringTable.lookup(209946611);
    }

    public static String getAppId() {
        String appId;
        if(mAppId == null) {
            appId = StringTable.lookup(347132555);
        } else {
            appId = mAppId;
        }

        return appId;
    }

    public static String getImei() {
        String imei;
        if(mImei == null) {
            imei = StringTable.lookup(294532973);
        } else {
            imei = mImei;
        }

        return imei;
    }

    public static String getInstaller() {
        String installer;
        if(mInstaller == null) {
            installer = StringTable.lookup(1166958910);
        } else {
            installer = mInstaller;
        }

        return installer;
    }

    public static String getMacAddress() {
        return getMACAddress((String)null);
    }

    /**
     * A null interfaceName accepts the first interface in enumeration order. The search stops at
     * the first matching interface: if that interface has no hardware address, the fallback is
     * returned without trying the others.
     */
    private static String getMACAddress(String interfaceName) {
        String defaultMac = StringTable.lookup(1089072902);

        try {
            Iterator e = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

            while(true) {
                while(e.hasNext()) {
                    NetworkInterface stringBuilder = (NetworkInterface)e.next();
                    if(interfaceName == null || stringBuilder.getName().equalsIgnoreCase(interfaceName)) {
                        byte[] stringbuilder = stringBuilder.getHardwareAddress();
                        if(stringbuilder == null) {
                            return defaultMac;
                        }

                        StringBuilder res = new StringBuilder();
                        byte[] address = stringbuilder;
                        int length = stringbuilder.length;

                        // Each byte is formatted with a string-table pattern, then the final
                        // character is removed. An empty address gives an empty string rather than
                        // the fallback.
                        for(int i = 0; i < length; ++i) {
                            byte b = address[i];
                            res.append(String.format(StringTable.lookup(248465987), new Object[]{Byte.valueOf(b)}));
                        }

                        if(res.length() > 0) {
                            res.deleteCharAt(res.length() - 1);
                        }

                        return res.toString();
                    }
                }

                // Reached when no interface matches; the outer loop ends on its first pass.
                return defaultMac;
            }
        } catch (Exception ex) {
            // Any exception while enumerating, such as a SocketException, also yields the
            // fallback.
            return defaultMac;
        }
    }

    public static String getSerialNumber() {
        String serial = null;

        try {
            // Loads a class and a one-String method, both named by string-table entries. It then
            // queries that method with up to four table keys in turn, stopping at the first result
            // that isEmpty does not match.
            Class e = Class.forName(StringTable.lookup(2070375040));
            Method getLocalAddress = e.getMethod(StringTable.lookup(1945147517), new Class[]{String.class});
            String value = (String)getLocalAddress.invoke(e, new Object[]{StringTable.lookup(1355880095)});
            if(isEmpty(value)) {
                value = (String)getLocalAddress.invoke(e, new Object[]{StringTable.lookup(1063950667)});
            }

            if(isEmpty(value)) {
                value = (String)getLocalAddress.invoke(e, new Object[]{StringTable.lookup(1627925558)});
            }

            if(isEmpty(value)) {
                value = (String)getLocalAddress.invoke(e, new Object[]{StringTable.lookup(319707198)});
            }

            // Build.SERIAL is the last source. If it is also empty, serial stays null and the
            // table fallback is returned.
            if(isEmpty(value)) {
                value = Build.SERIAL;
            }

            if(!isEmpty(value)) {
                serial = value;
            }
        } catch (Exception ex) {
            // A failure at any step is printed and leads to the fallback; this includes a null
            // result from the first query, which makes isEmpty throw.
            ex.printStackTrace();
        }

        return serial == null? StringTable.lookup(1498253234) : serial;
    }

    public static String getIpv4Address() {
        return getIPAddress(true);
    }

    /**
     * Returns the first non-loopback address of the requested family, scanning interfaces and
     * their addresses in enumeration order.
     */
    private static String getIPAddress(boolean useIPv4) {
        try {
            Iterator e = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

            while(e.hasNext()) {
                NetworkInterface intf = (NetworkInterface)e.next();
                List addrs = Collections.list(intf.getInetAddresses());
                Iterator addrIterator = addrs.iterator();

                while(addrIterator.hasNext()) {
                    InetAddress addr = (InetAddress)addrIterator.next();
                    if(!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // Character code 58 is ':', which only IPv6 text forms contain.
                        boolean isIPv4 = sAddr.indexOf(58) < 0;
                        if(useIPv4) {
                            if(isIPv4) {
                                return sAddr;
                            }
                        } else if(!isIPv4) {
                            // Code 37 is '%', which starts an IPv6 zone suffix. The suffix is cut
                            // off and the rest upper-cased, so "fe80::1%wlan0" becomes "FE80::1".
                            int delim = sAddr.indexOf(37);
                            return delim < 0?sAddr.toUpperCase():sAddr.substring(0, delim).toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions are swallowed: the search ends and the fallback below is returned.
            ;
        }

        // Also returned when no address of the requested family exists.
        return StringTable.lookup(2087116124);
    }

    public static String getIpv6Address() {
        return getIPAddress(false);
    }
}
