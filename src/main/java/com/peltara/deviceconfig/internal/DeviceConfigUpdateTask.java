/*
 * Fetches the device config from the server and sorts the outcome into a result status. When the
 * server's version, the config count or the app's version code differs from the stored metadata,
 * it rewrites the configs and then the metadata. fetchConfigFromServer does the work, and
 * onRunTask runs it as a scheduled task and maps its boolean to an ExecutionResult. Configs
 * registered with DeviceConfigComponent are indexed by key in the constructor, so each JSON entry
 * is saved through its own model, with DeviceModelConfig as the fallback. A pass that finds the
 * metadata current, or saves it, marks the status store and fires the success callback.
 */
package com.peltara.deviceconfig.internal;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectReader;
import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.ConfigEnvelope;
import com.peltara.deviceconfig.DeviceConfigComponent;
import com.peltara.deviceconfig.DeviceConfigUpdateSuccessCallback;
import com.peltara.deviceconfig.DeviceConfigUpdater;
import com.peltara.deviceconfig.model.AndroidContextHolder;
import com.peltara.deviceconfig.model.BaseDeviceConfig;
import com.peltara.deviceconfig.model.DeviceModelConfig;
import com.peltara.deviceconfig.model.MetaDataConfig;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;
import com.peltara.deviceconfig.persistence.DeviceConfigStatusStoreImpl;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.interop.Strings;
import app.strings.NativeCore;

/**
 * This class handles external calls to the server to get config
 *
 * Should run on a background thread.  threadUtils will be used to
 * throw exceptions if the thread requirement is not met.
 */
public final class DeviceConfigUpdateTask
        implements TaskExecutor, DeviceConfigUpdater {
    public static final Logger log = LoggerFactory.getLogger(DeviceConfigUpdateTask.class);

    public final Context context;
    public final ConfigDependencies dependencies;
    /**
     * Registered configs by their key, filled once in the constructor; oldBehaviorOfTracking saves
     * each JSON entry through the matching model.
     */
    public final HashMap<String, BaseDeviceConfig> configsByKey;
    /**
     * Metadata of the last stored sync, compared with each fetched envelope and rewritten after
     * configs are stored.
     */
    public final MetaDataConfig metaDataConfig;
    /**
     * Supplies the context for the DeviceModelConfig built when a JSON key has no registered
     * model.
     */
    public final AndroidContextHolder configDefaults;
    public final DeviceConfigUpdateSuccessCallback successCallback;
    public final DeviceConfigStatusStoreImpl statusStore;

    public DeviceConfigUpdateTask() {
        this.context = Components.from(AndroidComponent.class).context();
        this.dependencies = new ConfigDependencies();

        final Set<BaseDeviceConfig<?>> deviceConfigs =
                Components.from(DeviceConfigComponent.class).deviceConfigs();

        // Index the registered device configs by key for later lookups
        this.metaDataConfig = new MetaDataConfig();
        this.configDefaults = new AndroidContextHolder();
        this.configsByKey = new HashMap<>();
        // If two configs share a key, the one iterated later replaces the other, and Set iteration
        // order is not fixed.
        for (BaseDeviceConfig deviceConfig : deviceConfigs) {
            this.configsByKey.put(deviceConfig.getKey(), deviceConfig);
        }

        this.successCallback =
                Components.from(DeviceConfigComponent.class).deviceConfigUpdateSuccessCallback();
        this.statusStore = new DeviceConfigStatusStoreImpl(
                Components.from(AndroidComponent.class).context());
    }


    /**
     * Hit the server, get the device config, put it in the store
     * @return boolean indicating failure/completion
     */
    @Override
    public boolean fetchConfigFromServer() {
        // Passed as the first argument to most log calls below so their messages carry it.
        String tag = NativeCore.d(2097442353);

        // Network requests should never happen on the main thread
        this.dependencies.threadUtils.throwExceptionIfOnMainThread();

        // Construct request
        LookoutRestClient client = this.dependencies.restClientFactory.getRestClient();

        // Caching is off and the client does not retry, so a failed attempt only surfaces as this
        // method returning false.
        LookoutRestRequest request = new LookoutRestRequest.Builder(
                NativeCore.d(443215888),
                HttpMethod.GET, ContentType.JSON)
                .setShouldCache(false)
                .retryPolicy(RetryPolicy.NO_RETRY)
                .build();

        // Execute request
        LookoutRestResponse response = null;
        // Stays null until a catch block or the response checks below set it; each branch of that
        // chain leaves it non-null, so reading status afterwards cannot fail.
        UpdateResult requestStatus = null;

        try {
            // The chain below sorts the outcome in order: a caught exception keeps its FAILURE; no
            // response or a 5xx such as 503 gives RETRY; 204 gives OK_NO_CONTENT before the 2xx
            // check, so it is never parsed; a 2xx with a body is parsed; anything else, such as
            // 404 or a 200 without a body, is FAILURE.
            response = client.dispatchRequest(request);
        } catch (LookoutRestException e) {
            ConfigDependencies.log.warn(
                    NativeCore.d(2005895091),
                    tag, e);

            // Joins a fixed prefix, the exception and its cause's message, or a fallback fragment
            // when there is no cause.
            String message = NativeCore.d(1235931566) + e +
                    (e.getCause() != null ? e.getCause().getMessage() : NativeCore.d(1509469439));
            requestStatus = new UpdateResult(
                    UpdateResult.ResultStatus.FAILURE,
                    null,
                    message
            );
        } catch (RateLimitException e) {
            // A rate limit sets no result and leaves response null, so the null-response check
            // below turns it into RETRY.
            ConfigDependencies.log.warn(NativeCore.d(1780619247), tag, e);
        }

        // Read response
        if (requestStatus != null) {
            // The request failed before a response arrived; keep that result
        } else if ((response == null) || (response.getHttpStatusCode() >= 500 && response.getHttpStatusCode() < 600)) {
            // No response or a server error: retry later
            requestStatus = new UpdateResult(
                    UpdateResult.ResultStatus.RETRY,
                    null,
                    null
            );
        } else if (response.getHttpStatusCode() == 204) {
            //OK but no data
            requestStatus = new UpdateResult(
                    UpdateResult.ResultStatus.OK_NO_CONTENT,
                    null,
                    null
            );
        } else if ((response.getHttpStatusCode() >= 200 && response.getHttpStatusCode() < 300)
                && (response.getBody() != null)) {
            // JSON response && parse-able -> deserialize
            ObjectReader reader = this.dependencies.objectMapper.readerFor(ConfigEnvelope.class);

            try {
                // Parses the body as a ConfigEnvelope; an IOException from malformed JSON becomes
                // FAILURE instead of escaping.
                ConfigEnvelope envelope = reader.readValue(response.getBody());

                requestStatus = new UpdateResult(
                        UpdateResult.ResultStatus.OK,
                        envelope,
                        null
                );
            } catch (IOException e) {
                ConfigDependencies.log.error(NativeCore.d(671889457), e);

                requestStatus = new UpdateResult(
                        UpdateResult.ResultStatus.FAILURE,
                        null,
                        NativeCore.d(523120542) + e
                );
            }
        } else {
            // All other failure cases
            String message = NativeCore.d(205949815) + response.getHttpStatusCode() +
                    NativeCore.d(2108720743) +
                    (response.getBody() == null ? NativeCore.d(409985277) : NativeCore.d(1529335337));
            // The message carries the status code and whether a body was present.
            ConfigDependencies.log.warn(
                    NativeCore.d(1719360785), tag, message);

            requestStatus = new UpdateResult(
                    UpdateResult.ResultStatus.FAILURE,
                    null,
                    message
            );
        }

        // Attempt to persist results
        // Categorize failures (do nothing in most cases)
        if (requestStatus.status == UpdateResult.ResultStatus.RETRY) {
            // RETRY and FAILURE both return false before anything is stored, so the caller's
            // boolean cannot tell them apart and the status store is left untouched.
            log.warn(NativeCore.d(1017877374), tag);
            return false;
        } else if (requestStatus.status == UpdateResult.ResultStatus.FAILURE_TIMEOUT) {
            log.warn(NativeCore.d(1261383993), tag);
            return false;
        } else if (requestStatus.status == UpdateResult.ResultStatus.FAILURE) {
            log.warn(
                    NativeCore.d(1470176951) + requestStatus.message + NativeCore.d(671349531),
                    tag);
            return false;
        }

        // "Full success": either (a) no new data but we were successful or (b) persisted data
        if (requestStatus.status == UpdateResult.ResultStatus.OK_NO_CONTENT) {
            // No content counts as success but skips the status store and the success callback.
            log.info(NativeCore.d(460460253), tag);
            return true;
        }

        final ConfigEnvelope envelope = requestStatus.payload;
        boolean success = false;

        // parsed out successfully (maybe)
        if (envelope == null) {
            // Jackson returns null for a body holding JSON null; this is logged as an error yet
            // returns true without notifying the callback.
            log.error(NativeCore.d(509573447), tag);
            return true;
        }

        int remoteVersion = envelope.version;
        AndroidCommonsComponent commons = Components.from(AndroidCommonsComponent.class);
        // The app's version code is the third part of the comparison, so an app update forces a
        // rewrite even when the server data is unchanged.
        int appVersion = commons.buildConfigWrapper().getVersionCode();
        int numRemoteConfigs = envelope.body.size();

        // When this is DEFAULT_MODEL, with -1 in all three fields, the body size, which is never
        // negative, cannot match, so the configs are rewritten.
        MetaDataConfig.MetaDataModel localMetaData = this.metaDataConfig.getModel();

        // Any single difference triggers a rewrite: stored version 3, count 5, app 120 against a
        // fetch of version 3 with 5 configs on app 121 differs only in app version and still
        // rewrites everything.
        if (remoteVersion != localMetaData.getVersion() ||
                numRemoteConfigs != localMetaData.getNumConfigs() ||
                appVersion != localMetaData.getClientVersion()) {

            Map<String, JsonNode> configs = envelope.body;
            // An empty body with changed metadata leaves success false: nothing is cleared or
            // saved, the metadata stays as it was, and the method returns false.
            if (configs.isEmpty()) {
                // Nothing to store
            } else {
                // put the configs in the store; for any direct
                // members we don't have custom handlers for, use the defaults
                success = oldBehaviorOfTracking(remoteVersion, appVersion, configs);
            }
        } else {
            // All three values match, so the stored configs are current and nothing is written.
            log.info(NativeCore.d(2133143783), tag, remoteVersion);
            success = true;
        }

        // Runs only when success is true: after an unchanged check, or after a rewrite whose
        // metadata was saved.
        if (success){
            // Mark the config as updated and notify the callback
            this.statusStore.setDeviceConfigUpdated();
            successCallback.onDeviceConfigUpdateSuccess();
        }

        return success;
    }

    /**
     * Clears the stored configs, saves the fetched ones and records the new metadata.
     *
     * @return {@code true} if the metadata was saved
     */
    private boolean oldBehaviorOfTracking(final int remoteVersion, final int appVersion,
                                          final Map<String, JsonNode> configs) {
        // Every stored preference is cleared first so keys dropped by the server do not linger; a
        // key whose save then fails has lost its earlier value too.
        DeviceConfigDataStore.DeviceConfigStoreHelper.INSTANCE.clearPreferences(this.context);

        int numSaved = 0;

        for (Map.Entry<String, JsonNode> entry : configs.entrySet()) {
            BaseDeviceConfig configModel = this.configsByKey.get(entry.getKey());

            // Keys without a registered model are saved through a DeviceModelConfig built for that
            // key.
            if (configModel == null) {
                configModel = new DeviceModelConfig(
                        this.configDefaults.context,
                        entry.getKey());
            }

            // Only successful saves are counted; a failure is logged with its key and the loop
            // moves on.
            if (configModel.saveConfig(entry.getValue())) {
                numSaved++;
            } else {
                Strings.logWithValue(NativeCore.d(1846175452), entry.getKey(), log);
            }
        }

        // Update the local config metadata
        MetaDataConfig.MetaDataModel thisVersion =
                new MetaDataConfig.MetaDataModel(remoteVersion, appVersion, numSaved);
        // The metadata records numSaved, not the body size, so partial saves force another
        // rewrite: 5 configs with 4 saved store a count of 4, and the next fetch of 5 differs. A
        // failed metadata save returns false.
        if (!this.metaDataConfig.saveModel(thisVersion)) {
            log.error(NativeCore.d(1175293551) + thisVersion + NativeCore.d(671349531));
            return false;
        }
        return true;
    }

    /**
     * Runs the device config fetch as a scheduled task
     */
    @Override
    public ExecutionResult onRunTask(ExecutionParams executionParams) {
        log.info(NativeCore.d(257620023), NativeCore.d(892116377));

        // A true result from fetchConfigFromServer becomes RESULT_SUCCESS and false becomes
        // RESULT_FAILURE; an exception it throws, such as from the main-thread check, propagates.
        if (fetchConfigFromServer()) {
            return ExecutionResult.RESULT_SUCCESS;
        } else {
            return ExecutionResult.RESULT_FAILURE;
        }
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams executionParams) {
        return null;
    }
}
