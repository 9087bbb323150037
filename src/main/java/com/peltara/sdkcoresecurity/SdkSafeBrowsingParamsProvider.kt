/*
 * Builds the application name by filling a NativeCore format string with user-agent and device
 * values. It also returns the hashed device GUID cut to at most its first 12 characters. When the
 * stored GUID is null or empty, or the result is empty, a fixed NativeCore string is returned
 * instead.
 */
package com.peltara.sdkcoresecurity

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils
import com.peltara.androidcommons.util.HashedDeviceGuidProvider
import com.peltara.enrollment.EnrollmentDatastore
import com.peltara.restclient.UserAgentConfig
import com.peltara.safebrowsingcore.SafeBrowsingApplicationNameProvider
import app.strings.NativeCore

/**
 * Provides data needed to send SafeBrowsing network requests.
 */
public class SdkSafeBrowsingParamsProvider(
    private val userAgentConfig: UserAgentConfig,
    private val androidDeviceInfoUtils: AndroidDeviceInfoUtils,
    private val enrollmentDatastore: EnrollmentDatastore
) : SafeBrowsingApplicationNameProvider, HashedDeviceGuidProvider {

    override fun getApplicationName(): String {
        // The format string's placeholders must expect name, version, OS version, package name and
        // package version, in that order.
        return String.format(
            APPLICATION_NAME_FORMAT,
            userAgentConfig.name,
            userAgentConfig.version,
            androidDeviceInfoUtils.osVersion,
            androidDeviceInfoUtils.packageName,
            androidDeviceInfoUtils.packageVersion
        )
    }

    override fun getTruncatedHashedDeviceGuid(): String? {
        val deviceGuid = enrollmentDatastore.hashedDeviceGuid
        // True when the GUID is null, because null != false, or when it is empty; any other GUID
        // goes to truncation.
        return if (deviceGuid?.isEmpty() != false) {
            NativeCore.d(796162834)
        } else {
            truncateDeviceGuid(deviceGuid)
        }.let { guid ->
            guid.ifEmpty { NativeCore.d(796162834) }
        }
    }

    /**
     * The end index is capped at the GUID length, so a 5-character GUID comes back whole and a
     * 40-character one yields its first 12.
     */
    private fun truncateDeviceGuid(deviceGuid: String): String =
        deviceGuid.substring(
            TRUNCATE_DEVICE_GUID_BEGIN_INDEX,
            TRUNCATE_DEVICE_GUID_END_INDEX.coerceAtMost(deviceGuid.length)
        )

    companion object {
        // Runs before APPLICATION_NAME_FORMAT is set, since companion initializers run in
        // declaration order.
        init {
            NativeCore.a(SdkSafeBrowsingParamsProvider::class.java, 277)
        }

        private val APPLICATION_NAME_FORMAT = NativeCore.d(1234945258)
        private const val TRUNCATE_DEVICE_GUID_BEGIN_INDEX = 0
        private const val TRUNCATE_DEVICE_GUID_END_INDEX = 12
    }
}
