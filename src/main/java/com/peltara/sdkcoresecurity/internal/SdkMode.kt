/*
 * SdkCoreSecurityStore persists these constant names and parses them back with valueOf.
 */
package com.peltara.sdkcoresecurity.internal

internal enum class SdkMode {
    APP_DEFENSE, CONSUMER_SECURITY, ENTERPRISE
}
