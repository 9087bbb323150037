package com.peltara.sdksecurity;

import android.app.Application;

import com.peltara.sdkappsecurity.SdkAppSecurity;
import com.peltara.sdkcoresecurity.SdkCoreException;
import com.peltara.sdkcoresecurity.SdkCoreSecurity;
import com.peltara.sdkcoresecurity.SdkCoreSecurity.SdkLogLevel;
import com.peltara.sdkcoresecurity.SdkCoreSecurity.SdkRegion;
import com.peltara.sdkcoresecurity.SdkCoreSecurityConfig;
import com.peltara.sdkcoresecurity.SdkErrorType;
import com.peltara.sdkdevicesecurity.SdkDeviceSecurity;
import com.peltara.sdknetworksecurity.SdkNetworkSecurity;

import java.io.File;

/**
 * Entry point for Android SDK.  App Security and Device Security
 *
 */
public class SdkSecurity
{
    /**
     * Shared by every module initializer. It holds the most recent listener, even when
     * initialization then fails.
     */
    public static SdkSecurityListener sSdkSecurityListener;

    /**
     * Initialize the SDK
     *
     * @param app application instance
     * @param apiKey mobile analytics API key
     * @param listener anonymous class to provide "callback" mechanism for
     *        communication of initialization success or failure.
     */
    public static synchronized void initialize(Application app,
            String apiKey,
            SdkSecurityListener listener)
    {
        // The null config is replaced with defaults by initializeWithConfig. All overloads lock
        // the same class monitor, and because the lock is reentrant the nested call does not
        // block.
        initializeWithConfig(app, apiKey, listener, null);
    }

    /**
     * Initialize the SDK
     *
     * @param app application instance
     * @param apiKey mobile analytics API key
     * @param listener anonymous class to provide "callback" mechanism for
     *        communication of initialization success or failure.
     * @param region the geographic region that the build is meant to run in.
     */
    public static synchronized void initialize(Application app,
                                               String apiKey,
                                               SdkSecurityListener listener, SdkRegion region)
    {
        // Only the core config is set; the app, device and network entries of the result stay
        // null.
        SdkCoreSecurityConfig coreSecurityConfig =  SdkCoreSecurityConfig.builder().sdkRegion(region).build();
        SdkSecurityConfig config = SdkSecurityConfig.builder().sdkCoreSecurityConfig(coreSecurityConfig).build();
        initializeWithConfig(app, apiKey, listener, config);
    }

    /**
     * Initialize the SDK with config
     *
     * @param app application instance
     * @param apiKey mobile analytics API key
     * @param listener anonymous class to provide "callback" mechanism for
     *        communication of initialization success or failure.
     * @param config object with configuration information for the SDK to be initialized with
     */
    public static synchronized void initializeWithConfig(Application app,
            String apiKey,
            SdkSecurityListener listener,
            SdkSecurityConfig config)
    {

        // Checks run in the order app, listener, apiKey. The first null throws before any static
        // state changes.
        if (app == null) {
            throw new IllegalArgumentException(
                    "Unable to initialize app security because application " +
                    "parameter is null");
        }

        if (listener == null) {
            throw new IllegalArgumentException(
                    "Unable to initialize because 'SdkSecurityListener' is null");
        }
        if (apiKey == null) {
            throw new IllegalArgumentException(
                    "Unable to initialize because 'apiKey' is null");
        }

        // The default config carries only a core config; the module entries stay null.
        if (config == null) {
            SdkCoreSecurityConfig coreSecurityConfig = SdkCoreSecurityConfig.builder().build();
            config = SdkSecurityConfig.builder().sdkCoreSecurityConfig(coreSecurityConfig).build();
        }

        // Stored before the availability check, so the failure callback and the module
        // initializers use the same listener.
        sSdkSecurityListener = listener;

        // On an unsupported device the listener gets a failure callback and no module is
        // initialized; nothing is thrown.
        if (!isSecurityAvailable(app)){
            sSdkSecurityListener.onInitializationFailure(new SdkCoreException(
                    SdkErrorType.UNSUPPORTED_OS_VERSION, null));
            return;
        }

        // intitialize modules
        SdkCoreSecurity.initializeWithConfig(app, apiKey, sSdkSecurityListener,
          config.getSdkCoreSecurityConfig());
        // Each module receives its own config held in config. Core is initialized before the
        // three modules.
        SdkAppSecurity.initializeWithConfig(config.getSdkAppSecurityConfig(), sSdkSecurityListener);
        SdkDeviceSecurity.initializeWithConfig(config.getSdkDeviceSecurityConfig(), sSdkSecurityListener);
        SdkNetworkSecurity.initializeWithConfig(config.getSdkNetworkSecurityConfig(), sSdkSecurityListener);
    }

    /**
     * Get zipped logs file from the application.
     * @return zipped logs file
     */
    public static File getZippedLogsFile(Application application){
       return  SdkCoreSecurity.getZippedLogsFile(application);
    }

    /**
     * Sets the SDK log level.
     *
     * @param logLevel the new log level.
     * @param application the application
     */
    public static void setLogLevel(Application application, SdkLogLevel logLevel){
        SdkCoreSecurity.setLogLevel(application, logLevel);
    }

    /**
     * Verify if the security SDK is available on the device
     * @param application
     * @return true if available, false if is not
     */
    public static boolean isSecurityAvailable(Application application) {
        return SdkCoreSecurity.isSecurityAvailable(application);
    }
}
