package com.peltara.sdkcoresecurity;

import android.app.Application;

import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStarter;

import java.io.File;

public class SdkCoreSecurity {

        public enum SdkRegion {
                US,
                EU,
                IN,
                SG,
                CA,
        }

        public enum SdkLogLevel {
                OFF,
                DEBUG,
                INFO,
                WARN,
                ERROR,
        }

        public static void setLogLevel(Application application, SdkLogLevel level) {
                SdkCoreSecurityStarter.INSTANCE.setLogLevel(application, level);
        }

        /**
         * Initializes the SDK with the default configuration.
         *
         * @param application the application
         * @param sdkCoreSecurityListener the SdkCoreSecurityListener
         * @param apiKey the api key of the customer
         */
        public static void initialize(Application application, String apiKey,
                                      SdkCoreSecurityListener sdkCoreSecurityListener) {
                // Passes a null config, which initializeWithConfig replaces with builder defaults,
                // so the region falls back to US.
                initializeWithConfig(application, apiKey, sdkCoreSecurityListener, null);
        }

        public static void initialize(Application application, String apiKey,
                                      SdkCoreSecurityListener sdkCoreSecurityListener, SdkRegion region) {
                // A null region throws NullPointerException from the builder here, before
                // initializeWithConfig checks application, listener or apiKey.
                initializeWithConfig(application, apiKey, sdkCoreSecurityListener,
                        SdkCoreSecurityConfig.builder().sdkRegion(region).build());
        }

        /**
         * Initializes the SDK with configuration.
         *
         * @param application the application
         * @param sdkCoreSecurityListener SdkCoreSecurityListener
         * @param apiKey api key of the customer
         * @param sdkCoreSecurityConfig configuration object with parameter to override sdk initialization
         */
        public static void initializeWithConfig(Application application, String apiKey,
                                                SdkCoreSecurityListener sdkCoreSecurityListener,
                                                SdkCoreSecurityConfig sdkCoreSecurityConfig) {

                // The checks run in this order: application, then listener, then apiKey. Only the
                // first null is reported. An empty apiKey passes.
                if (application == null) {
                        throw new IllegalArgumentException(
                                                "Unable to initialize app security because application parameter is null");
                }

                if (sdkCoreSecurityListener == null) {
                        throw new IllegalArgumentException("Unable to initialize because 'SdkCoreSecurityListener' is null");
                }

                if (apiKey == null) {
                        throw new IllegalArgumentException("Unable to initialize because 'apiKey' is null");
                }

                // A null config means all defaults: retries off with count 10, empty external
                // identifier, STANDARD mode, US region and no additional identifiers.
                SdkCoreSecurityConfig config =
                                sdkCoreSecurityConfig != null
                                                ? sdkCoreSecurityConfig
                                                : SdkCoreSecurityConfig.builder().build();

                // An unsupported device is reported through the listener instead of thrown, and
                // the starter is not called. The error is always UNSUPPORTED_OS_VERSION with a
                // null cause.
                if (!isSecurityAvailable(application)) {
                        sdkCoreSecurityListener.onInitializationFailure(
                                        new SdkCoreException(SdkErrorType.UNSUPPORTED_OS_VERSION, null));
                        return;
                }

                SdkCoreSecurityStarter.INSTANCE.initialize(application, sdkCoreSecurityListener, apiKey,
                                config);
        }

        /**
         * Returns the logs as a zipped file.
         *
         * @param application the application
         * @return the zipped logs file
         */
        public static File getZippedLogsFile(Application application) {
                return SdkCoreSecurityStarter.INSTANCE.getZippedLogsFile(application);
        }

        /**
         * Exposes the logic to determine if security is available on this device
         *
         * @param application the application
         * @return whether security is available on this device
         */
        public static boolean isSecurityAvailable(Application application) {
                return SdkCoreSecurityStarter.INSTANCE.isSecurityAvailable(application);
        }
}
