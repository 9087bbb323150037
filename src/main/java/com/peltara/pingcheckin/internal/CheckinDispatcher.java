/*
 * Holds the collaborators a checkin needs and turns the server's HTTP response into a
 * CheckinResult. CheckinScheduler.onRunTask reads the public fields to build and send the request,
 * then passes the response to handleResponse. Server errors, transport gaps and unknown codes
 * become RETRY. 403 and 410 become a disassociating FAILURE. A 200 yields SUCCESS with flags read
 * from the JSON body.
 */
package com.peltara.pingcheckin.internal;

import android.content.Context;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.JSONObjectFactory;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.commonplatform.Components;
import com.peltara.pingcheckin.CheckinResult;
import com.peltara.pingcheckin.PingCheckinClientReleasePayload;
import com.peltara.pingcheckin.PingCheckinComponent;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.policymanager.PolicyManagerProvider;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.LookoutRestResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public final class CheckinDispatcher {
    public final LookoutRestClientFactory restClientFactory;
    public final AndroidDeviceInfoUtils deviceInfoUtils;
    public final PolicyManagerProvider policyManagerProvider;
    public final JSONObjectFactory jsonFactory;
    public final PingCheckinClientReleasePayload releasePayload;
    public final Logger logger;

    /**
     * The policy manager provider and release payload are resolved through Components.from, so
     * those components must be available before this constructor runs.
     */
    public CheckinDispatcher(
            final Context context, final LookoutRestClientFactory restClientFactory) {
        final AndroidDeviceInfoUtils deviceInfoUtils = new AndroidDeviceInfoUtils(context);
        final PolicyManagerProvider policyManagerProvider =
                Components.from(PolicyManagerComponent.class).policyManagerProvider();
        final JSONObjectFactory jsonObjectFactory = new JSONObjectFactory();
        final PingCheckinClientReleasePayload releasePayload =
                Components.from(PingCheckinComponent.class)
                        .providesPingCheckinClientReleasePayload();
        logger = LoggerFactory.getLogger(CheckinDispatcher.class);
        this.restClientFactory = restClientFactory;
        this.deviceInfoUtils = deviceInfoUtils;
        this.policyManagerProvider = policyManagerProvider;
        this.jsonFactory = jsonObjectFactory;
        this.releasePayload = releasePayload;
    }

    /**
     * Processes Checkin result from the Rest response
     *
     * @param response The rest response
     * @return The checkin result
     */
    public final CheckinResult handleResponse(final LookoutRestResponse response) {
        final String TAG = NativeCore.d(5433331);
        // A missing response is treated as transient: RETRY, not disassociated.
        if (response == null) {
            logger.error(NativeCore.d(79977434), TAG);
            return new CheckinResult(false, CheckinResult.Status.RETRY);
        }

        final int status = response.getHttpStatusCode();

        // Checked before the switch, so any 5xx such as 503 returns RETRY without the logging in
        // the default branch.
        if (status >= 500 && status < 600) {
            return new CheckinResult(false, CheckinResult.Status.RETRY);
        }
        switch (status) {
            case 200:
                String checkIn = new String(response.getBody(), LookoutCharsets.UTF_8);
                try {
                    JSONObject json = jsonFactory.createJSONObject(checkIn);
                    // getBoolean throws JSONException when the key is absent or not a boolean,
                    // sending a 200 without it to the catch. Disassociated is the negation of that
                    // field.
                    boolean disassociated = !json.getBoolean(NativeCore.d(191155091));
                    CheckinResult.Status statusResult = CheckinResult.Status.SUCCESS;
                    // optBoolean yields false for a missing key, so admin is true only if either
                    // field is present and true.
                    boolean adminField = json.optBoolean(NativeCore.d(1550170576));
                    boolean adminRole = json.optBoolean(NativeCore.d(1312438973));
                    boolean isAdmin = adminField || adminRole;
                    return new CheckinResult(disassociated, statusResult, isAdmin);
                } catch (JSONException e) {
                    logger.error(NativeCore.d(494202089), TAG, checkIn);
                }
                // Reached only after a JSONException: an unparsable 200 body still counts as
                // SUCCESS, with disassociated and admin both false.
                return new CheckinResult(false, CheckinResult.Status.SUCCESS);
            // 403 and 410 mark the device disassociated with FAILURE, which makes the scheduler
            // remove the task.
            case 403:
            case 410:
                logger.error(NativeCore.d(597253309), TAG, status);
                return new CheckinResult(true, CheckinResult.Status.FAILURE);
            // 406 is retried without logging.
            case 406:
                return new CheckinResult(false, CheckinResult.Status.RETRY);
            // Any other code, for example 404 or 302, is logged and retried.
            default:
                logger.error(NativeCore.d(1132191637), TAG, status);
                return new CheckinResult(false, CheckinResult.Status.RETRY);
        }
    }
}
