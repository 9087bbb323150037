/*
 * Asks an OTA REST service, named through PolicyManagerComponent, for the latest policy version
 * and for policy files. It records check and download times in SharedPreferences and passes
 * downloaded bytes to the shared PolicyFileManager for installation. requestPolicyFile is the
 * common path: fetchLatestVersion requests the path "latestVersion" and reads the "latest" JSON
 * field, while downloadAndInstallPolicy requests the version number as the path, checks the body
 * against Content-Length, then installs. Install failures are reported to the listeners returned
 * by PolicyManagerImpl.snapshotListeners and are not thrown.
 */
package com.peltara.policymanager.internal;

import app.compat.FileExistenceChecker;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.commonsecurity.CommonSecurityComponent;
import com.peltara.commonsecurity.runtime.RuntimeConfig;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.policymanager.PolicyManagerProvider;
import com.peltara.policymanager.PolicyUpdateStatusListener;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads OTA policy files and installs them.
 */
public final class PolicyDownloader {
    public static final Logger logger = LoggerFactory.getLogger(PolicyDownloader.class);

    /**
     * Key for SharedPreferences used to store the last version check time
     */
    private static final String LATEST_VERSION_ATTEMPT_TIME_KEY = "last_version_check";
    /**
     * Holds the value most recently returned by fetchLatestVersion.
     */
    private static final String LATEST_VERSION_KEY = "last_latest_version";
    /**
     * Key for SharedPreferences used to store the last downloaded ota policy time
     */
    private static final String LAST_DOWNLOADED_TIME_KEY = "last_downloaded_time";
    /**
     * Key for SharedPreferences set to true once a policy file has been downloaded.
     */
    private static final String DOWNLOAD_SUCCESSFUL_KEY = "success";

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
     */
    public static final long ONE_DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1);

    public final NetworkChecker networkChecker;
    public final PolicyManagerProvider policyManagerProvider;
    public final SharedPreferences sharedPreferences;
    public final SystemWrapper systemWrapper;
    /**
     * Built per instance. The failure notifications in downloadAndInstallPolicy go to
     * PolicyManagerImpl.snapshotListeners, not to this registry.
     */
    public final PolicyListenerRegistry listenerRegistry;
    public final PolicyFileManager policyInstaller;
    public final LookoutRestClientFactory lookoutRestClientFactory;
    public final RuntimeConfig runtimeConfig;
    /**
     * Base service name for every request; the version string from requestPolicyFile is added as
     * the path.
     */
    public final String otaServiceName;

    /**
     * Create an instance of {@link PolicyDownloader}.
     *
     * <p>The internal dependencies are pulled from the applicable Components.
     * The {@link PolicyFileManager} is a single shared instance.</p>
     *
     * @param context the context used for network checks and shared preferences
     */
    public PolicyDownloader(Context context) {
        final NetworkChecker networkChecker = new NetworkChecker(context);
        final PolicyFileManager policyInstaller;
        // Locking on the class object makes the null check and the creation one step, so
        // constructors running at the same time get the same PolicyFileManager instead of each
        // creating one.
        synchronized (PolicyFileManager.class) {
            if (PolicyFileManager.instance == null) {
                PolicyFileManager.instance = new PolicyFileManager();
            }
            policyInstaller = PolicyFileManager.instance;
        }
        final PolicyManagerProvider policyManagerProvider = Components.from(PolicyManagerComponent.class).policyManagerProvider();
        final LookoutRestClientFactory lookoutRestClientFactory = Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory();
        final RuntimeConfig runtimeConfig = Components.from(CommonSecurityComponent.class).runtimeConfig();

        // The file name is fixed, so every instance reads and
        // writes the same preferences.
        sharedPreferences = context.getSharedPreferences("PolicyDownloader", Context.MODE_PRIVATE);
        systemWrapper = new SystemWrapper();
        otaServiceName = Components.from(PolicyManagerComponent.class).policyDownloaderOtaServiceName();

        this.networkChecker = networkChecker;
        this.policyInstaller = policyInstaller;
        this.policyManagerProvider = policyManagerProvider;
        this.lookoutRestClientFactory = lookoutRestClientFactory;
        this.runtimeConfig = runtimeConfig;
        listenerRegistry = new PolicyListenerRegistry();
    }

    /**
     * Removes every key, including the success flag and all timestamps. apply writes
     * asynchronously, so a read right afterwards may still see the old values on disk.
     */
    public final void clearPreferences() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Returns the "latest" long from the JSON body, so a body of {"latest": 42} returns 42 and
     * stores 42. A missing or non-numeric field makes getLong throw JSONException before any
     * preference is written, so the attempt time records only successful checks.
     */
    public final long fetchLatestVersion(long currentVersion) throws IOException, JSONException {
        LookoutRestResponse response = requestPolicyFile("latestVersion");
        // Decodes the body with the platform default charset.
        String body = new String(response.getBody());

        JSONObject json = new JSONObject(body);
        final long latestVersion = json.getLong("latest");

        // The attempt time and the version are written by two separate apply calls, so they are
        // not saved as one unit.
        long now = systemWrapper.currentTimeMillis();
        sharedPreferences.edit().putLong(LATEST_VERSION_ATTEMPT_TIME_KEY, now).apply();

        sharedPreferences.edit().putLong(LATEST_VERSION_KEY, latestVersion).apply();

        return latestVersion;
    }

    public final void downloadAndInstallPolicy(long currentVersion, long otaVersion) throws IOException {
        LookoutRestResponse response = requestPolicyFile(String.valueOf(otaVersion));
        final byte[] bytes = response.getBody();
        // When the header is absent, the length check is skipped and the body is accepted as it
        // is.
        String contentLengthHeader = response.getHeaders().get("Content-Length");

        if (contentLengthHeader != null) {
            // A non-numeric header makes parseLong throw NumberFormatException, which is unchecked
            // and not caught here.
            long contentLength = Long.parseLong(contentLengthHeader);
            // For example, a header of 2048 with a 1500-byte body throws IOException before any
            // timestamp or flag is written.
            if (contentLength != bytes.length) {
                //throw if body is truncated
                logger.error("[policy-manager] Content-Length ({}) does not match response body length ({})", contentLength, bytes.length);
                throw new IOException("Downloaded policy file is truncated");
            }
        }

        long now = systemWrapper.currentTimeMillis();
        // The download time is recorded before installation, so it is set even when the install
        // later fails.
        sharedPreferences.edit().putLong(LAST_DOWNLOADED_TIME_KEY, now).apply();

        try {
            //Mark the download as done in SharedPreferences
            sharedPreferences.edit().putBoolean(DOWNLOAD_SUCCESSFUL_KEY, true).apply();
            // The success flag is already true at this point, so it means a complete body arrived,
            // not that installation succeeded. A false return only logs and notifies listeners.
            if (policyInstaller.installPolicy(bytes)) {
                logger.info("[policy-manager] OTA policy version " + otaVersion + " installed successfully.");
            } else {
                // A false return or a PolicyFileException notifies listeners, and each registered
                // listener gets onPolicyInstallFailed.
                logger.error("[policy-manager] OTA policy version " + otaVersion + " failed to install.");

                //notify listeners of failure
                for (PolicyUpdateStatusListener listener : PolicyManagerImpl.snapshotListeners()) {
                    // Listeners are taken from the snapshot at the time of failure. A listener
                    // that throws stops the remaining listeners from being notified and propagates
                    // out of this method.
                    listener.onPolicyInstallFailed();
                }
            }
        } catch (PolicyFileException e) {
            // A PolicyFileException is logged and not rethrown. Listeners are notified, and the
            // caller sees a normal return.
            logger.error("[policy-manager] downloadAndInstallPolicy caught PolicyFileException {}, for OTA policy version {}, failed to install.",
                    e.getMessage(), otaVersion);

            //notify listeners of failure
            for (PolicyUpdateStatusListener listener : PolicyManagerImpl.snapshotListeners()) {
                listener.onPolicyInstallFailed();
            }
        }
    }

    /**
     * Sends a GET to otaServiceName with the version string as the path and a default RetryPolicy.
     */
    public final LookoutRestResponse requestPolicyFile(String version) throws IOException {
        LookoutRestRequest request = new LookoutRestRequest.GetRequestBuilder(otaServiceName)
                .path(version)
                .retryPolicy(new RetryPolicy())
                .build();

        LookoutRestResponse response;

        try {
            // A null response, a LookoutRestException and a RateLimitException are all turned into
            // IOException with the cause attached, so callers only have to handle one checked
            // exception type.
            response = lookoutRestClientFactory.getRestClient().dispatchRequest(request);
            if (response == null) {
                logger.error("[policy-manager] response was null");
                throw new IOException("Policy download response was null");
            }
        } catch (LookoutRestException e) {
            logger.error("[policy-manager] Unable to perform policy download request due to LookoutRestException", e);
            throw new IOException("Unable to perform policy download request", e);
        } catch (RateLimitException e) {
            logger.error("[policy-manager] Unable to perform policy download request due to RateLimitException", e);
            throw new IOException("Server rejected policy download request due to rate limiting or load shedding", e);
        }

        int statusCode = response.getHttpStatusCode();
        // Only 200 and 304 pass. A 304 is returned exactly like a 200, so callers parse or install
        // whatever body it carries. Any other code, such as 404 or 500, throws IOException with
        // the code in the message.
        if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            throw new IOException(
                    FileExistenceChecker.appendInt(statusCode, "[policy-manager] Policy download response returned unexpected status code: "));
        } else {
            return response;
        }
    }
}
