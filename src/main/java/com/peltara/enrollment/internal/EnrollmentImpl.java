/*
 * Enrolls this device with a backend and saves the outcome. startEnrollment must run off the main
 * thread. It builds a result in one of two ways: from stored values when the device is already
 * enrolled, or, on SDK 21 and above, by sending one or two requests chosen by the config's
 * enrollment type. A successful result has its tokens, GUIDs and codes written to the datastore,
 * and the config's listener gets the device GUID. A failed one is turned into an
 * EnrollmentException by reportFailure, which reads the config field, so startEnrollment or
 * updateEnrollmentParams must have stored a config first.
 */
package com.peltara.enrollment.internal;

import app.parcel.StringUtils2;

import android.content.Context;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.ThreadUtils;
import com.peltara.androidcommons.wrappers.BuildWrapper;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.Enrollment;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.EnrollmentException;
import com.peltara.enrollment.PersonalProfileEnrollmentTokenFetcher;
import com.peltara.enrollment.PersonalProfileEnrollmentTokenListener;
import com.peltara.enrollment.internal.enterprise.EnterpriseEnrollmentActivationCodeUpdateRequest;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.restclient.DefaultLookoutRestClient;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * All collaborators are built in the constructor and never replaced; config is the only field that
 * changes after construction.
 */
public final class EnrollmentImpl implements Enrollment {
    public final Logger log;
    /**
     * Default retry delay that reportFailure uses for every error type except a rate limit.
     */
    public static final long oneMinuteMillis = TimeUnit.MINUTES.toMillis(1L);
    public final AndroidDeviceInfoUtils deviceInfo;
    public final SystemWrapper systemWrapper;
    public final ThreadUtils threadUtils;
    public final LookoutRestClientFactory restClientFactory;
    public final SharedPrefsEnrollmentDatastore storage;
    public final Context context;
    public final BuildWrapper buildWrapper;
    /**
     * Written by startEnrollment and updateEnrollmentParams before any request; reportFailure and
     * the success callbacks read its listener from here.
     */
    public EnrollmentConfig config;
    public final com.peltara.enrollment.internal.personalprofile.HttpPersonalProfileTokenFetcher personalProfileFetcher;

    /**
     * The rest client factory is looked up twice from the component registry, once for this class
     * and once for the personal-profile fetcher, so LookoutRestClientComponent must already be
     * registered when this runs.
     */
    public EnrollmentImpl(Context context) {
        SharedPrefsEnrollmentDatastore storage = new SharedPrefsEnrollmentDatastore(context);
        AndroidDeviceInfoUtils deviceInfo = new AndroidDeviceInfoUtils(context);
        LookoutRestClientFactory restClientFactory = Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory();
        ThreadUtils threadUtils = new ThreadUtils();
        SystemWrapper systemWrapper = new SystemWrapper();
        BuildWrapper buildWrapper = new BuildWrapper();
        com.peltara.enrollment.internal.personalprofile.HttpPersonalProfileTokenFetcher personalProfileFetcher =
                new com.peltara.enrollment.internal.personalprofile.HttpPersonalProfileTokenFetcher(Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory());
        this.log = LoggerFactory.getLogger(EnrollmentImpl.class);
        this.context = context;
        this.storage = storage;
        this.deviceInfo = deviceInfo;
        this.restClientFactory = restClientFactory;
        this.threadUtils = threadUtils;
        this.systemWrapper = systemWrapper;
        this.buildWrapper = buildWrapper;
        this.personalProfileFetcher = personalProfileFetcher;
    }

    /**
     * Turns a failed result into an EnrollmentException for the listener. A rate limit takes its
     * delay from the result's retry-after text. Timeouts and unknown response codes keep the
     * one-minute default and are marked retryable. Any other error type keeps one minute and is
     * not retryable. Example: retry-after "30000" gives a delay of 30000 and retryable true, while
     * "-1" gives a delay of -1 and retryable false.
     */
    public final void reportFailure(EnrollmentResult result) {
        // A null error type is only logged and the listener is never called, so the caller gets no
        // callback at all.
        if (result.getErrorType() == null) {
            log.error("enrollment error type is null");
            return;
        }
        long retryAfter = EnrollmentImpl.oneMinuteMillis;
        boolean retryable = false;
        switch (result.getErrorType()) {
            case RATE_LIMITED:
                // EnrollmentRequest fills this text with String.valueOf of the load-shed wait
                // time, so it parses back to that number.
                retryAfter = Long.parseLong(result.getRetryAfterValue());
                // Only -1 is treated as "do not retry"; any other value, negative ones included,
                // counts as retryable.
                if (retryAfter == -1L) {
                    retryable = false;
                } else if (retryAfter < 0L) {
                    retryable = true;
                } else {
                    retryable = true;
                }
                break;
            case CONNECTION_TIMEOUT:
            case UNKNOWN_RESPONSE_CODE:
                retryable = true;
                break;
            default:
                break;
        }
        // Report failed enrollment with EnrollmentException
        EnrollmentException exception = new EnrollmentException(result.getErrorType(), retryAfter, retryable, false);
        config.getEnrollmentListener().onFailure(exception);
    }

    @Override
    public final void getPersonalProfileEnrollmentToken(PersonalProfileEnrollmentTokenListener personalProfileEnrollmentTokenListener) {
        // The fetch below blocks on the network, so a call from the main thread throws here
        // instead.
        threadUtils.throwExceptionIfOnMainThread();

        PersonalProfileEnrollmentTokenFetcher.FetchResult result = personalProfileFetcher.fetch();

        // The token is delivered only when the status is OK and a payload is present; an OK status
        // with no payload goes to the error callback with the same result.
        if (result.getStatus() == PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.OK && result.getPersonalProfileEnrollmentPayload() != null) {
            personalProfileEnrollmentTokenListener
                    .onPersonalProfileEnrollmentTokenReceived(result.getPersonalProfileEnrollmentPayload().
                            getPersonalProfileInviteToken());
        } else {
            String msg = result.getMessage();
            log.error(NativeCore.decode(790561846), msg);
            personalProfileEnrollmentTokenListener.onPersonalProfileEnrollmentTokenError(result);
        }
    }

    /**
     * Goes through a single success/failure tail whichever way the result was made: rebuilt from
     * storage, UNSUPPORTED_OS_VERSION, or a network dispatch. An unknown enrollment type throws
     * IllegalArgumentException before any listener is called.
     */
    @Override
    public final void startEnrollment(EnrollmentConfig config) {
        this.threadUtils.throwExceptionIfOnMainThread();
        // Saved before any request so that reportFailure and the success callback use this same
        // config.
        this.config = config;
        EnrollmentResult result;
        // Start time for the duration logged on both success and failure.
        long startTime = this.systemWrapper.currentTimeMillis();
        if (!this.storage.isEnrolled()) {
            // Below API 21 no request is sent; the result carries UNSUPPORTED_OS_VERSION and goes
            // down the failure path.
            if (this.buildWrapper.getSdkInt() >= 21) {
                switch (config.getEnrollmentType()) {
                    case APP_DEFENSE_REGISTRAR: {
                        LookoutRestClient restClient = this.createRestClient(config);
                        String vId = this.deviceInfo.getVendorId();
                        // The vendor id is only ever sent as its SHA-256 hash; a missing or empty
                        // id is sent as an empty string without hashing.
                        if (StringUtils2.isEmpty(vId)) {
                            vId = "";
                        } else {
                            vId = HashUtils.SHA256OfString(vId);
                        }

                        com.peltara.enrollment.internal.appdefenseregistrar.AppDefenseTokenRequest request = new com.peltara.enrollment.internal.appdefenseregistrar.AppDefenseTokenRequest(vId, deviceInfo, config.getApiKey());

                        // First step gets access and refresh tokens using the config's API key;
                        // registration needs the access token.
                        EnrollmentResult tokenResult = request.dispatchRequest(restClient);

                        if (tokenResult.isSuccess()) {
                            // Persist tokens
                            String accessToken = tokenResult.getAccessToken();
                            if (accessToken != null) {
                                // The tokens go into secure preferences right away, so they stay
                                // stored even if the registration request below fails.
                                this.storage.securePreferences.secureValue("access_token_key", accessToken);
                            }
                            String refreshToken = tokenResult.getRefreshToken();
                            if (refreshToken != null) {
                                this.storage.securePreferences.secureValue("refresh_token_key", refreshToken);
                            }
                            // The enrollment type is stored here and again in the success tail.
                            this.storage.storePreference("enrollment_type_key", tokenResult.getEnrollmentType().toString());

                            // Move ahead with device registration
                            result = new com.peltara.enrollment.internal
                                    .appdefenseregistrar
                                    .AppDefenseRegistrationRequest(vId,
                                    this.deviceInfo,
                                    tokenResult.getAccessToken(),
                                    config).dispatchRequest(restClient);
                        } else {
                            // A failed token request skips registration and its own error is
                            // reported.
                            result = tokenResult;
                        }
                        break;
                    }
                    // Enterprise enrollment is a single registration request built from the hashed
                    // vendor id and the config.
                    case ENTERPRISE: {
                        com.peltara.enrollment.internal.enterprise.EnterpriseRegistrationRequest request;
                        LookoutRestClient restClient = this.createRestClient(config);
                        String vId = this.deviceInfo.getVendorId();
                        if (StringUtils2.isEmpty(vId)) {
                            vId = "";
                        } else {
                            vId = HashUtils.SHA256OfString(vId);
                        }
                        request = new com.peltara.enrollment.internal.enterprise.EnterpriseRegistrationRequest(vId,
                                this.deviceInfo,
                                config);
                        result = request.dispatchRequest(restClient);
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("[Enrollment] unknown enrollmentType: " + config.getEnrollmentType().name());
                }
            } else {
                result = EnrollmentResult.builder()
                        .errorType(EnrollmentResult.ErrorType.UNSUPPORTED_OS_VERSION)
                        .build();
            }
        } else {
            // we've already enrolled
            log.info("[Enrollment] already enrolled {}", this.storage.getDeviceGuid());
            // A stored enrollment type takes priority; the config's type is used only when nothing
            // is stored.
            EnrollmentConfig.EnrollmentType storedEnrollmentType = this.storage.getEnrollmentType();
            EnrollmentResult.Builder resultBuilder = EnrollmentResult.builder()
                    .keymasterToken(this.storage.getMasterToken())
                    .deviceGuid(this.storage.getDeviceGuid())
                    .accessToken(this.storage.readSecuredValue("access_token_key"))
                    .enrollmentType(storedEnrollmentType != null ? storedEnrollmentType : config.getEnrollmentType())
                    .refreshToken(this.storage.readSecuredValue("refresh_token_key"));
            // The tenant GUID is added based on the config's type, not the stored type.
            if (config.getEnrollmentType() == EnrollmentConfig.EnrollmentType.ENTERPRISE) {
                resultBuilder.tenantGuid(this.storage.getEnterpriseGuid());
            }
            result = resultBuilder.build();
        }

        // Runs for fresh enrollments and also for the result rebuilt from storage whenever its
        // isSuccess holds, so stored values are written back again.
        if (result.isSuccess()) {
            log.info("[Enrollment] successful, took ({}) msec guid: {}",
                    (this.systemWrapper.currentTimeMillis() - startTime), result.getDeviceGuid());

            switch (config.getEnrollmentType()) {
                case ENTERPRISE:
                    Map<String, String> additionalIdentifiers = config.getAdditionalIdentifiers();
                    // The enterprise activation code comes from the "token" entry;
                    // updateEnrollmentParams later compares incoming codes against the stored
                    // activation code.
                    if (additionalIdentifiers != null && additionalIdentifiers.containsKey("token")) {
                        // store the activation code
                        this.storage.securePreferences.secureValue("activation_code", additionalIdentifiers.get("token"));
                    }
                    break;
                default:
                    break;
            }

            // Store the tokens
            String keymasterToken = result.getKeymasterToken();
            // The secure master token and the shared static cache are updated together under the
            // datastore lock, so other code holding that lock sees both or neither. A null token
            // clears the cache but leaves any secure value already stored.
            synchronized (SharedPrefsEnrollmentDatastore.lock) {
                if (keymasterToken != null) {
                    this.storage.securePreferences.secureValue("secured_master_token", keymasterToken);
                }
                SharedPrefsEnrollmentDatastore.cachedMasterToken = keymasterToken;
            }
            this.storage.storePreference("device_guid_key", result.getDeviceGuid());
            this.storage.storePreference("enrollment_type_key", result.getEnrollmentType().toString());
            // This check uses the result's enrollment type, while the activation-code step above
            // used the config's type.
            if (result.getEnrollmentType() == EnrollmentConfig.EnrollmentType.ENTERPRISE) {
                this.storage.storePreference("enterprise_guid", result.getTenantGuid());
                // The dual-enrollment code is written only when present, so any code already
                // stored stays otherwise.
                if (result.getDualEnrollmentCode() != null) {
                    this.storage.storePreference("personal_profile_activation_code", result.getDualEnrollmentCode());
                }
            }

            // Report Enrollment Success
            this.config.getEnrollmentListener().onSuccess(result.getDeviceGuid());
        } else {
            // A null error type is logged as "unknown-error"; reportFailure then returns without
            // calling the listener.
            String msg = result.getErrorType() == null ? "unknown-error" : result.getErrorType().toString();
            log.warn("[Enrollment] failed with: {}, took ({}) msec", msg, (this.systemWrapper.currentTimeMillis() - startTime));
            reportFailure(result);
        }
    }

    /**
     * When getSkipDiscoverySignatureVerification is true, builds a no-auth client on this context
     * with a new discovery signature verifier and certificate provider; otherwise takes the client
     * from the shared factory.
     */
    public final LookoutRestClient createRestClient(EnrollmentConfig config) {
        LookoutRestClient restClient;
        if (config.getSkipDiscoverySignatureVerification())
            restClient = new DefaultLookoutRestClient.NoAuthClientBuilder(context, new DiscoverySignatureVerifier(), new DiscoveryCertificateProvider()).build();
        else
            restClient = this.restClientFactory.getRestClient();
        return restClient;
    }

    @Override
    public final void stop() {
        // Only clears the stored enrollment data.
        this.storage.clearEnrollment();
    }

    /**
     * Must run off the main thread. If the device is not enrolled, it only logs and the listener
     * is not called. If enrolled as enterprise with an activation code different from the stored
     * one, it sends an update request and reports either onSuccess(null) or a failure. In every
     * other enrolled case it sends nothing and calls onSuccess(null).
     */
    @Override
    public final void updateEnrollmentParams(EnrollmentConfig config) {
        EnrollmentResult result;
        threadUtils.throwExceptionIfOnMainThread();
        if (this.storage.isEnrolled()) {
            switch (config.getEnrollmentType()) {
                case ENTERPRISE:
                    Map<String, String> additionalIdentifiers = config.getAdditionalIdentifiers();
                    // The key used both to read the new code from the identifiers and to read it
                    // again when storing it.
                    String activationCodeKey = NativeCore.decode(1799389157);
                    // An unchanged code leaves this block, reaches the break, and falls through to
                    // the generic success at the end without a request.
                    if (!additionalIdentifiers.get(activationCodeKey)
                            .equals(this.storage.getActivationCode())) {
                        // The config is replaced only when an update request is actually sent.
                        this.config = config;
                        switch (config.getEnrollmentType()) {
                            case ENTERPRISE:
                                LookoutRestClient restClient = this.createRestClient(config);
                                result = new EnterpriseEnrollmentActivationCodeUpdateRequest(config)
                                        .dispatchRequest(restClient);
                                break;
                            default:
                                throw new IllegalArgumentException(NativeCore.decode(1830527736) + config.getEnrollmentType().name());
                        }

                        if (result.isSuccess()) {
                            log.info(NativeCore.decode(41195556));

                            switch (config.getEnrollmentType()) {
                                case ENTERPRISE:
                                    additionalIdentifiers = config.getAdditionalIdentifiers();
                                    if (additionalIdentifiers != null && additionalIdentifiers
                                            .containsKey(activationCodeKey)) {
                                        // The new code is stored only after the server accepts it,
                                        // so a repeat call with the same code sends nothing.
                                        this.storage.securePreferences.secureValue(NativeCore.decode(643331003),
                                                additionalIdentifiers.get(activationCodeKey));
                                    }
                                    break;
                                default:
                                    break;
                            }

                            this.config.getEnrollmentListener().onSuccess(null);
                        } else {
                            String resultErrorType = result.getErrorType() == null ? NativeCore.decode(2096782305)
                                    : result.getErrorType().toString();
                            log.info(NativeCore.decode(1264111309), resultErrorType);
                            reportFailure(result);
                        }
                        // Returning here stops the generic success callback below from also
                        // firing.
                        return;
                    }
                    break;
                case APP_DEFENSE_REGISTRAR:
                default:
                    // Non-enterprise types are logged as a warning but still get the success
                    // callback below.
                    log.warn(NativeCore.decode(1830527736), config.getEnrollmentType());
                    break;
            }
            log.info(NativeCore.decode(2018895438));
            config.getEnrollmentListener().onSuccess(null);
        } else {
            log.info(NativeCore.decode(2139593560));
        }
    }
}
