/*
 * Callback that reports either a personal profile token or an error message, both as strings.
 */
package com.peltara.sdkcoresecurity

public interface SdkCoreSecurityPersonalProfileTokenListener {

    public fun onPersonalProfileTokenReceived(token: String)

    public fun onPersonalProfileTokenError(error: String)
}
