/*
 * Sends a user's personal-information items to a REST service and reads them back, keeping a
 * two-level cache of the last result. Each add method trims and normalizes its inputs (unless told
 * the value already is), runs validateInput, wraps the value with at most one associated detail in
 * a UserInformationItem and hands it to patchUserInformation. remove and updateLabel build their
 * own PATCH bodies, removeAll sends a DELETE and fetchUserProfile a GET, and all of them go
 * through executeRequest, which turns the network check, HTTP status and thrown exceptions into a
 * RequestResult holding a body or an error. Each mutation clears the in-memory copy, the
 * preferences store and both breach stores before dispatch; a successful response is mapped,
 * passed to the listener and then cached again with the server's TTL.
 */
package com.peltara.identityprotectionhostedcore.internal.userinformation

import android.content.Context
import app.strings.NativeCore
import app.util3.CommonUtils
import com.peltara.androidcommons.util.NetworkChecker
import com.peltara.androidcommons.util.ThreadUtils
import com.peltara.identityprotectionhostedcore.IdProHostedCoreError
import com.peltara.identityprotectionhostedcore.IdProHostedCoreFailureReason
import com.peltara.identityprotectionhostedcore.IdProHostedCoreResultListener
import com.peltara.identityprotectionhostedcore.internal.AssociatedInformation
import com.peltara.identityprotectionhostedcore.internal.AssociatedInformationType
import com.peltara.identityprotectionhostedcore.internal.IdProHostedCoreErrorParser
import com.peltara.identityprotectionhostedcore.internal.breach.BreachComponents
import com.peltara.identityprotectionhostedcore.internal.userinformation.cache.UserInformationCache
import com.peltara.identityprotectionhostedcore.internal.userinformation.network.UserInformationChanges
import com.peltara.identityprotectionhostedcore.internal.userinformation.network.UserInformationItem
import com.peltara.identityprotectionhostedcore.internal.userinformation.network.UserInformationMapper
import com.peltara.identityprotectionhostedcore.internal.userinformation.network.UserInformationSerializer
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationConfig
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationManager
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationType
import com.peltara.identityprotectionhostedcore.userinformation.model.SocialMediaService
import com.peltara.identityprotectionhostedcore.userinformation.model.UpdatedUserInformation
import com.peltara.identityprotectionhostedcore.userinformation.model.UserInformation
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestClientFactory
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.rate.RateLimitException
import org.slf4j.LoggerFactory
import com.google.gson.JsonParseException as ConfigPreferences
import com.google.gson.Gson
import org.json.JSONException

/**
 * Internal implementation of [UserInformationManager].
 *
 * This class is the central coordinator for all User Information operations.
 * It delegates to focused helper classes:
 * - [StringNormalizer]: Input normalization
 * - [UserInformationValidator]: Validation functions for all input types
 * - [UserInformationCache]: Cache storage and TTL
 * - [UserInformationMapper]: HTTP status validation, response parsing, model building
 * - [UserInformationSerializer]: Building JSON request bodies for API calls
 * - [IdProHostedCoreErrorParser]: Error responses to error translation
 */
internal class UserInformationManagerImpl(
    context: Context,
    private val config: UserInformationConfig,
    private val restClientFactory: LookoutRestClientFactory,
    private val networkChecker: NetworkChecker,
    private val threadUtils: ThreadUtils
) : UserInformationManager {

    /**
     * Built once with its own Gson instance and reused for every request body, whether it carries
     * adds, modifies or deletes.
     */
    private val requestSerializer = UserInformationSerializer(Gson())
    /**
     * Mapper, validator and normalizer are referenced directly rather than constructed, so every
     * instance of this class shares the same objects.
     */
    private val responseMapper = UserInformationMapper
    private val errorMapper = IdProHostedCoreErrorParser()
    private val validator = UserInformationValidator
    private val normalizer = StringNormalizer

    /**
     * Supplies the preferences store and clock used for the expiry check in fetchUserProfile; the
     * in-memory copy lives in UserInformationCache.CachedUserInformation, which is reached through
     * the class and so is shared across instances.
     */
    private val cache = UserInformationCache(context)

    /**
     * Both breach components are cleared together with the user information caches before each
     * mutating request is dispatched.
     */
    private val breachStore = BreachComponents.getRepository(context)
    private val sessionManager = BreachComponents.getDetailCache(context)

    companion object {
        private val logger = LoggerFactory.getLogger(UserInformationManagerImpl::class.java)
    }

    // region Add methods (with type-specific validation)

    override fun addUserInformation(
        userInformationType: UserInformationType,
        value: String,
        label: String?,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        // Passes isValueNormalized = false, so the raw value always goes through the normalizer
        // before validation.
        addUserInformationWithNormalizer(
            userInformationType, value, label,
            isValueNormalized = false, listener
        )
    }

    override fun addUserInformationWithNormalizer(
        userInformationType: UserInformationType,
        value: String,
        label: String?,
        isValueNormalized: Boolean,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        // Checked before any normalization or validation; the request made later through
        // executeRequest blocks until the response returns, and the listener is called before this
        // method returns.
        threadUtils.throwExceptionIfOnMainThread()
        // When the caller says the value is already normalized it is used exactly as given, but it
        // is still validated below.
        val normalizedValue = if (isValueNormalized) {
            value
        } else {
            normalizer.normalize(value)
        }
        // Only surrounding whitespace is removed from the label; a null label stays null and skips
        // the label length rule in validateInput.
        val labelTrimmed = label?.trim()
        // No associated value is passed, so only the per-type value rule and the label rule apply;
        // a type with no branch in validateInput just logs a warning and passes.
        val validationResult = validateInput(
            userInformationType, normalizedValue,
            associatedInfo = null, labelTrimmed
        )
        // A non-null error means a rule failed; the listener gets INVALID_DATA_VALUES and no
        // request is built or sent.
        if (validationResult.error != null) {
            listener.onFailure(validationResult.error!!)
            return
        }

        // No associated info is attached here; items that need a country code, provider or service
        // go through the dedicated add methods.
        val item = UserInformationItem(
            userInfoType = userInformationType,
            value = normalizedValue,
            label = labelTrimmed
        )

        patchUserInformation(item, listener)
    }

    override fun addBankAccountInformation(
        value: String,
        routingNumber: String?,
        label: String?,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        threadUtils.throwExceptionIfOnMainThread()
        val normalizedValue = normalizer.normalize(value)
        // The routing number goes through a single fixed string replacement, not the general
        // normalizer; a null routing number stays null, skips its rule in validateInput and
        // attaches no associated info.
        val normalizedRouting = routingNumber?.replace(NativeCore.d(1994838858), NativeCore.d(417449572))
        val labelTrimmed = label?.trim()
        val validationResult = validateInput(
            UserInformationType.BankInfo, normalizedValue,
            normalizedRouting, labelTrimmed
        )
        if (validationResult.error != null) {
            listener.onFailure(validationResult.error!!)
            return
        }

        // A one-element associated list is built only when a routing number was given; otherwise
        // associatedInfos is null.
        val associatedInfo = normalizedRouting?.let {
            CommonUtils.singleton(
                AssociatedInformation(it, AssociatedInformationType.BankRoutingNumber)
            )
        }
        val item = UserInformationItem(
            userInfoType = UserInformationType.BankInfo,
            value = normalizedValue,
            label = labelTrimmed,
            associatedInfos = associatedInfo
        )

        patchUserInformation(item, listener)
    }

    override fun addPhoneNumberInformation(
        value: String,
        dialingCode: String,
        label: String?,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        threadUtils.throwExceptionIfOnMainThread()
        val normalizedValue = normalizer.normalize(value)
        // The dialing code is required and always attached, so unlike the bank and medical methods
        // this item always carries exactly one NumericCountryCode entry.
        val normalizedDialingCode = normalizer.normalize(dialingCode)
        val labelTrimmed = label?.trim()
        val validationResult = validateInput(
            UserInformationType.PhoneNumber, normalizedValue,
            normalizedDialingCode, labelTrimmed
        )
        if (validationResult.error != null) {
            listener.onFailure(validationResult.error!!)
            return
        }

        val item = UserInformationItem(
            userInfoType = UserInformationType.PhoneNumber,
            value = normalizedValue,
            label = labelTrimmed,
            associatedInfos = CommonUtils.singleton(
                AssociatedInformation(
                    normalizedDialingCode, AssociatedInformationType.NumericCountryCode
                )
            )
        )

        patchUserInformation(item, listener)
    }

    override fun addSocialMediaInformation(
        value: String,
        socialMediaService: SocialMediaService,
        label: String?,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        threadUtils.throwExceptionIfOnMainThread()
        val normalizedValue = normalizer.normalize(value)
        val labelTrimmed = label?.trim()
        val validationResult = validateInput(
            UserInformationType.SocialMediaInfo, normalizedValue,
            associatedInfo = null, labelTrimmed
        )
        if (validationResult.error != null) {
            listener.onFailure(validationResult.error!!)
            return
        }

        // The service is sent by its enum constant name, so renaming a SocialMediaService constant
        // changes the value the server receives.
        val item = UserInformationItem(
            userInfoType = UserInformationType.SocialMediaInfo,
            value = normalizedValue,
            label = labelTrimmed,
            associatedInfos = CommonUtils.singleton(
                AssociatedInformation(socialMediaService.name, AssociatedInformationType.SocialMediaType)
            )
        )

        patchUserInformation(item, listener)
    }

    override fun addMedicalInformation(
        value: String,
        providerName: String?,
        label: String?,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        threadUtils.throwExceptionIfOnMainThread()
        val normalizedValue = normalizer.normalize(value)
        // The provider name is only trimmed, not normalized; an empty string after trimming is
        // still non-null, so it goes through the provider rule and, if that passes, is attached.
        val normalizedProvider = providerName?.trim()
        val labelTrimmed = label?.trim()
        val validationResult = validateInput(
            UserInformationType.MedicalInfo, normalizedValue,
            normalizedProvider, labelTrimmed
        )
        if (validationResult.error != null) {
            listener.onFailure(validationResult.error!!)
            return
        }

        val item = UserInformationItem(
            userInfoType = UserInformationType.MedicalInfo,
            value = normalizedValue,
            label = labelTrimmed,
            associatedInfos = normalizedProvider?.let {
                CommonUtils.singleton(
                    AssociatedInformation(it, AssociatedInformationType.MedicalProviderName)
                )
            }
        )

        patchUserInformation(item, listener)
    }

    override fun addPassportInformation(
        value: String,
        issuingCountryCode: String,
        label: String?,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        threadUtils.throwExceptionIfOnMainThread()
        val normalizedValue = normalizer.normalize(value)
        // Passport and national identity both attach a CountryCode entry checked with the same
        // two-character rule in validateInput; they differ only in the rule applied to the value.
        val normalizedCountryCode = normalizer.normalize(issuingCountryCode)
        val labelTrimmed = label?.trim()
        val validationResult = validateInput(
            UserInformationType.PassportInfo, normalizedValue,
            normalizedCountryCode, labelTrimmed
        )
        if (validationResult.error != null) {
            listener.onFailure(validationResult.error!!)
            return
        }

        val item = UserInformationItem(
            userInfoType = UserInformationType.PassportInfo,
            value = normalizedValue,
            label = labelTrimmed,
            associatedInfos = CommonUtils.singleton(
                AssociatedInformation(
                    normalizedCountryCode, AssociatedInformationType.CountryCode
                )
            )
        )

        patchUserInformation(item, listener)
    }

    override fun addNationalIdentityInformation(
        value: String,
        issuingCountryCode: String,
        label: String?,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        threadUtils.throwExceptionIfOnMainThread()
        val normalizedValue = normalizer.normalize(value)
        val normalizedCountryCode = normalizer.normalize(issuingCountryCode)
        val labelTrimmed = label?.trim()
        val validationResult = validateInput(
            UserInformationType.NationalInfo, normalizedValue,
            normalizedCountryCode, labelTrimmed
        )
        if (validationResult.error != null) {
            listener.onFailure(validationResult.error!!)
            return
        }

        val item = UserInformationItem(
            userInfoType = UserInformationType.NationalInfo,
            value = normalizedValue,
            label = labelTrimmed,
            associatedInfos = CommonUtils.singleton(
                AssociatedInformation(
                    normalizedCountryCode, AssociatedInformationType.CountryCode
                )
            )
        )

        patchUserInformation(item, listener)
    }

    // endregion

    // region Public API methods

    override fun remove(
        guid: String,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        threadUtils.throwExceptionIfOnMainThread()
        try {
            // Only the guid is set, and the item goes into the deletes list of a PATCH body,
            // whereas removeAll sends a DELETE with no body.
            val item = UserInformationItem(guid = guid)
            val body = requestSerializer.serialize(
                UserInformationChanges(deletes = CommonUtils.singleton(item))
            )

            val request = LookoutRestRequest.Builder(
                config.serviceName, HttpMethod.PATCH, ContentType.JSON
            ).body(body).build()

            // The caches are dropped before dispatch, so after a failed removal the next
            // fetchUserProfile finds no in-memory copy and goes to the network.
            val result = executeRequest(request, NativeCore.d(1039721850)) {
                UserInformationCache.CachedUserInformation.userInformation = null
                cache.prefsStore.clear()
                breachStore.clear()
                sessionManager.clear()
            }

            // No item type is known here, so the response is mapped as
            // UserInformationType.Unknown.
            handleUnknownTypeResponse(result, listener)
        } catch (e: ConfigPreferences) {
            val error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.FORMAT_ERROR,
                errorMessage = e.message
            )
            // Reached when serialization or response mapping throws the Gson parse exception
            // imported as ConfigPreferences; failures inside executeRequest never get here because
            // it catches every Exception.
            logger.error(NativeCore.d(2021569), e)
            listener.onFailure(error)
        }
    }

    /**
     * On success this reports an empty UserInformation built from defaults rather than one parsed
     * from the response, and nothing is written back to the cache.
     */
    override fun removeAll(listener: IdProHostedCoreResultListener<UserInformation>) {
        threadUtils.throwExceptionIfOnMainThread()
        try {
            // No body or guid is attached, unlike the single-item PATCH in remove.
            val request = LookoutRestRequest.Builder(
                config.serviceName, HttpMethod.DELETE, ContentType.JSON
            ).build()

            val result = executeRequest(request, NativeCore.d(1943838987)) {
                UserInformationCache.CachedUserInformation.userInformation = null
                cache.prefsStore.clear()
                breachStore.clear()
                sessionManager.clear()
            }

            // Success is decided by a non-null body: an expected status that carries no body ends
            // in onFailure with the UNKNOWN fallback error, and the caches stay cleared either
            // way.
            if (result.body != null) {
                listener.onSuccess(UserInformation.Builder().build())
            } else {
                listener.onFailure(
                    result.error ?: IdProHostedCoreError(
                        failureReason = IdProHostedCoreFailureReason.UNKNOWN,
                        errorMessage = NativeCore.d(923170619)
                    )
                )
            }
        } catch (e: ConfigPreferences) {
            val error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.FORMAT_ERROR,
                errorMessage = e.message
            )
            logger.error(NativeCore.d(776831534), e)
            listener.onFailure(error)
        }
    }

    override fun updateLabel(
        guid: String,
        newLabel: String,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        threadUtils.throwExceptionIfOnMainThread()
        val labelTrimmed = newLabel?.trim()
        // A label that fails the length rule is rejected before any request is built; this is the
        // same rule validateInput applies to labels on add.
        if (labelTrimmed != null && !validator.isWithinZeroToMaxChars(labelTrimmed)) {
            val error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.INVALID_DATA_VALUES,
                errorMessage = NativeCore.d(127984332)
            )
            listener.onFailure(error)
            return
        }

        try {
            // Only the label and guid are set on the item placed in the modifies list.
            val item = UserInformationItem(label = labelTrimmed, guid = guid)
            val body = requestSerializer.serialize(
                UserInformationChanges(modifies = CommonUtils.singleton(item))
            )

            val request = LookoutRestRequest.Builder(
                config.serviceName, HttpMethod.PATCH, ContentType.JSON
            ).body(body).build()

            // As with remove, the caches are cleared before dispatch and refilled only from a
            // successful response in handleUnknownTypeResponse.
            val result = executeRequest(request, NativeCore.d(1691671662)) {
                UserInformationCache.CachedUserInformation.userInformation = null
                cache.prefsStore.clear()
                breachStore.clear()
                sessionManager.clear()
            }

            handleUnknownTypeResponse(result, listener)
        } catch (e: ConfigPreferences) {
            val error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.FORMAT_ERROR,
                errorMessage = e.message
            )
            logger.error(NativeCore.d(2023213631), e)
            listener.onFailure(error)
        }
    }

    /**
     * Fetches User Information from the backend API, serving the cached copy
     * while its expiry time has not passed.
     */
    override fun fetchUserProfile(
        listener: IdProHostedCoreResultListener<UserInformation>
    ) {
        threadUtils.throwExceptionIfOnMainThread()
        try {
            // Fast path: return in-memory response if the disk TTL is still valid
            val expiryMs = cache.prefsStore.preferences.getLong(
                NativeCore.d(1569819521), 0L
            )
            // Example: an expiry of 1,000,000 ms serves the cached copy at 1,000,000 but not at
            // 1,000,001, and a stored 0 (the default when nothing is saved) always goes to the
            // network. A valid expiry alone is not enough: the in-memory copy must also be
            // non-null.
            if (expiryMs > 0 && cache.clock.currentTimeMillis() <= expiryMs) {
                val cachedResponse = UserInformationCache.CachedUserInformation.userInformation
                if (cachedResponse != null) {
                    logger.info(NativeCore.d(734647217))
                    listener.onSuccess(cachedResponse)
                    return
                }
            }

            val request = LookoutRestRequest.Builder(
                config.serviceName, HttpMethod.GET, ContentType.JSON
            ).build()

            // Unlike the mutating calls, no cache-clearing block is passed here; UnitSupplier
            // takes its place.
            val result = executeRequest(request, NativeCore.d(1283369603), UnitSupplier)

            if (result.body != null) {
                // The parsed fetch response carries both the item data and the TTL in minutes that
                // is handed to cacheWithTtl below.
                val parsedFetchResponse = responseMapper.parseFetchResponse(result.body)
                val userInformation = responseMapper.buildUserInformation(
                    parsedFetchResponse.getUserInfoData()
                )
                // The listener is called before the cache is written, so if onSuccess throws, this
                // response is not cached.
                listener.onSuccess(userInformation)
                cache.cacheWithTtl(userInformation, parsedFetchResponse.getTtlMins())
            } else {
                // A null body with no error cannot come from an unexpected status, since
                // executeRequest always sets an error for those; it happens when the expected
                // status arrives with no body.
                listener.onFailure(
                    result.error ?: IdProHostedCoreError(
                        failureReason = IdProHostedCoreFailureReason.UNKNOWN,
                        errorMessage = NativeCore.d(984532268)
                    )
                )
            }
        } catch (e: ConfigPreferences) {
            val error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.FORMAT_ERROR,
                errorMessage = e.message
            )
            logger.error(NativeCore.d(881749642), e)
            listener.onFailure(error)
        }
    }

    // endregion

    // region Internal shared operations

    /**
     * Internal method that sends the PATCH request. Used by all add* methods.
     */
    private fun patchUserInformation(
        item: UserInformationItem,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        // Each add sends exactly one item, in the adds list of the PATCH body.
        try {
            val body = requestSerializer.serialize(
                UserInformationChanges(adds = CommonUtils.singleton(item))
            )

            val request = LookoutRestRequest.Builder(
                config.serviceName, HttpMethod.PATCH, ContentType.JSON
            ).body(body).build()

            val result = executeRequest(request, NativeCore.d(925171503)) {
                UserInformationCache.CachedUserInformation.userInformation = null
                cache.prefsStore.clear()
                breachStore.clear()
                sessionManager.clear()
            }

            // The item's own type is passed so the response is mapped against it; a null type
            // falls back to UserInformationType.Unknown, the same value remove and updateLabel
            // use.
            handleTypedResponse(result, item.getUserInfoType() ?: UserInformationType.Unknown, listener)
        } catch (e: ConfigPreferences) {
            val error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.FORMAT_ERROR,
                errorMessage = e.message
            )
            logger.error(NativeCore.d(1644362001), e)
            listener.onFailure(error)
        }
    }

    /**
     * Executes an HTTP request. When the network is available, [beforeCacheInvalidation]
     * is invoked before the request is dispatched.
     */
    private fun executeRequest(
        request: LookoutRestRequest,
        operationName: String,
        beforeCacheInvalidation: () -> Unit
    ): RequestResult {
        // With no network the callback is not run, so the caches keep their contents and the
        // caller gets NO_NETWORK without a dispatch.
        if (!networkChecker.isNetworkAvailable) {
            return RequestResult(
                error = IdProHostedCoreError(
                    failureReason = IdProHostedCoreFailureReason.NO_NETWORK,
                    errorMessage = NativeCore.d(1591854529)
                )
            )
        }

        // Run the caller's cache invalidation before dispatching the request.
        beforeCacheInvalidation()

        // Every path below that does not return a body assigns this, so the final RequestResult
        // always carries an error.
        var error: IdProHostedCoreError? = null
        try {
            // Blocking call; the status and body are read directly from its return value.
            val response = restClientFactory.restClient.dispatchRequest(request)

            // The mapper decides per HTTP method which status counts as success; on a match the
            // raw body is returned unchanged and may be null.
            if (responseMapper.isExpectedStatus(response.httpStatusCode, request.httpMethod)) {
                return RequestResult(body = response.body)
            }

            // Any other status becomes an error parsed from the status code and body, then is
            // logged with the body decoded as UTF-8, or with a fixed placeholder when the body is
            // null.
            error = IdProHostedCoreErrorParser.parseError(response.httpStatusCode, response.body)
            logger.error(NativeCore.d(353743180) + operationName + NativeCore.d(1281447056)
                    + response.httpStatusCode + NativeCore.d(728702654)
                    + (response.body?.let { String(it, Charsets.UTF_8) }
                        ?: NativeCore.d(216166599)))
        } catch (e: RateLimitException) {
            // Catch clauses are tried in order, so a RateLimitException becomes RATE_LIMITED
            // before the REST client exception clause is considered, and the final Exception
            // clause turns whatever is left into UNKNOWN.
            error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.RATE_LIMITED,
                errorMessage = e.message
            )
            logger.error(NativeCore.d(353743180) + operationName + NativeCore.d(1092791494), e)
        } catch (e: LookoutRestException) {
            error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.SERVER_ERROR,
                errorMessage = e.message
            )
            logger.error(NativeCore.d(353743180) + operationName + NativeCore.d(1610079444), e)
        } catch (e: ConfigPreferences) {
            // Both the Gson parse exception and JSONException map to FORMAT_ERROR; only their log
            // messages differ.
            error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.FORMAT_ERROR,
                errorMessage = e.message
            )
            logger.error(NativeCore.d(353743180) + operationName + NativeCore.d(1539269999), e)
        } catch (e: JSONException) {
            error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.FORMAT_ERROR,
                errorMessage = e.message
            )
            logger.error(NativeCore.d(353743180) + operationName + NativeCore.d(228640464), e)
        } catch (e: Exception) {
            error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.UNKNOWN,
                errorMessage = e.message
            )
            logger.error(NativeCore.d(353743180) + operationName + NativeCore.d(757099242), e)
        }
        return RequestResult(error = error)
    }

    /**
     * Validates input data per-type using the [UserInformationValidator] functions.
     * Each user info type has specific validation rules.
     */
    private fun validateInput(
        userInformationType: UserInformationType,
        value: String,
        associatedInfo: String?,
        label: String?
    ): RequestResult {
        // Each branch returns on the first failing rule, checking the value before its associated
        // info; a type with no branch only logs a warning, so its value is not checked at all.
        when (userInformationType) {
            UserInformationType.EmailAddress -> {
                if (!validator.isValidWithoutEdgeChars(value)) {
                    return validationError(NativeCore.d(1177529811))
                }
            }
            UserInformationType.PhoneNumber -> {
                if (!validator.isValidFourToSixteenChars(value)) {
                    return validationError(NativeCore.d(847611823))
                }
                // Associated info is checked only when present; callers that pass null, such as
                // addUserInformationWithNormalizer, skip this rule.
                if (associatedInfo != null && !validator.isValidPlainText(associatedInfo)) {
                    return validationError(NativeCore.d(304421956))
                }
            }
            UserInformationType.CreditCard -> {
                if (!validator.isValidEightToTwentyChars(value)) {
                    return validationError(NativeCore.d(824205780))
                }
            }
            UserInformationType.Username -> {
                if (!validator.isValidPhoneNumber(value)) {
                    return validationError(NativeCore.d(1819299946))
                }
            }
            UserInformationType.DriversLicense -> {
                if (!validator.isValidUtf8Text(value)) {
                    return validationError(NativeCore.d(2076201690))
                }
            }
            UserInformationType.SocialMediaInfo -> {
                if (!validator.isValidSymbolText(value)) {
                    return validationError(NativeCore.d(324067850))
                }
            }
            UserInformationType.MedicalInfo -> {
                if (!validator.isValidFormattedText(value)) return validationError(NativeCore.d(1313303529))
                if (associatedInfo != null && !validator.isValidRestrictedText(associatedInfo)) return validationError(NativeCore.d(1109967881))
            }
            UserInformationType.NationalInfo -> {
                if (!validator.isValidAlternateText(value)) return validationError(NativeCore.d(1929208813))
                if (associatedInfo != null && !validator.isValidTwoCharCode(associatedInfo)) return validationError(NativeCore.d(637884200))
            }
            UserInformationType.BankInfo -> {
                if (!validator.isValidOneToThirtyChars(value)) return validationError(NativeCore.d(1288763049))
                if (associatedInfo != null && !validator.isValidOneToTwentyChars(associatedInfo)) return validationError(NativeCore.d(886798966))
            }
            UserInformationType.PassportInfo -> {
                if (!validator.isValidPatternText(value)) return validationError(NativeCore.d(1518632747))
                if (associatedInfo != null && !validator.isValidTwoCharCode(associatedInfo)) return validationError(NativeCore.d(424208383))
            }
            else -> logger.warn(NativeCore.d(1305424440))
        }

        // The label rule applies to every type, including those that reach the warning branch, but
        // only after the type-specific rules have passed.
        if (label != null && !validator.isWithinZeroToMaxChars(label)) {
            return validationError(NativeCore.d(2085710191) + userInformationType + NativeCore.d(1953522801))
        }

        // An empty RequestResult, with neither error nor body, is how callers recognize a passed
        // validation.
        return RequestResult()
    }

    /**
     * Handles a response when the item type is known (add operations).
     */
    private fun handleTypedResponse(
        result: RequestResult,
        type: UserInformationType,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        // Same mapping as handleUnknownTypeResponse except for the type argument; the user
        // information in the update response refills the cache that was cleared before dispatch.
        if (result.body != null) {
            val parsedUpdateResponse =
                responseMapper.parseUpdateResponse(result.body)
            val updatedUserInformation = responseMapper.buildUpdatedUserInformation(
                parsedUpdateResponse, type
            )
            listener.onSuccess(updatedUserInformation)
            cache.cacheWithTtl(
                updatedUserInformation.userInformation, parsedUpdateResponse.getTtlMins()
            )
        } else {
            listener.onFailure(
                result.error ?: IdProHostedCoreError(
                    failureReason = IdProHostedCoreFailureReason.UNKNOWN,
                    errorMessage = NativeCore.d(1788563667)
                )
            )
        }
    }

    /**
     * Handles a response when the item type is Unknown (remove, updateLabel).
     */
    private fun handleUnknownTypeResponse(
        result: RequestResult,
        listener: IdProHostedCoreResultListener<UpdatedUserInformation>
    ) {
        if (result.body != null) {
            val parsedUpdateResponse =
                responseMapper.parseUpdateResponse(result.body)
            // Unknown is passed because remove and updateLabel have only a guid, not the item's
            // type.
            val updatedUserInformation = responseMapper.buildUpdatedUserInformation(
                parsedUpdateResponse, UserInformationType.Unknown
            )
            listener.onSuccess(updatedUserInformation)
            cache.cacheWithTtl(
                updatedUserInformation.userInformation, parsedUpdateResponse.getTtlMins()
            )
        } else {
            listener.onFailure(
                result.error ?: IdProHostedCoreError(
                    failureReason = IdProHostedCoreFailureReason.UNKNOWN,
                    errorMessage = NativeCore.d(790765148)
                )
            )
        }
    }

    /**
     * Every validation failure uses INVALID_DATA_VALUES; only the message differs between rules.
     */
    private fun validationError(message: String): RequestResult {
        return RequestResult(
            error = IdProHostedCoreError(
                failureReason = IdProHostedCoreFailureReason.INVALID_DATA_VALUES,
                errorMessage = message
            )
        )
    }

    // endregion

    /** Internal result wrapper for HTTP operations. */
    data class RequestResult(
        val error: IdProHostedCoreError? = null,
        val body: ByteArray? = null
    ) {
        // Compares the body by content rather than by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requires an exact class match, so an instance of any other class is never equal to a
            // RequestResult.
            if (javaClass != other?.javaClass) return false

            other as RequestResult

            if (error != other.error) return false
            // Example: two results with equal errors and bodies [1, 2] are equal even when the
            // arrays are separate objects, while a null body only equals another null body.
            if (body != null) {
                if (other.body == null) return false
                if (!body.contentEquals(other.body)) return false
            } else if (other.body != null) return false

            return true
        }

        override fun hashCode(): Int {
            // contentHashCode keeps the hash consistent with the content-based equals above, so
            // equal results hash alike; an absent error or body adds 0.
            var result = error?.hashCode() ?: 0
            result = 31 * result + (body?.contentHashCode() ?: 0)
            return result
        }
    }
}
