/*
 * Rewrites each outgoing request to carry a User-Agent built from the configured app name and
 * version plus the device's OS and package details. A Device-EP header is added when a device GUID
 * is available.
 */
package com.peltara.restclient.internal.okhttp;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.DeviceGuidUtils;
import com.peltara.commonplatform.Components;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.UserAgentConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class UserAgentInterceptor implements Interceptor {
    public final UserAgentConfig userAgentConfig;
    public final AndroidDeviceInfoUtils deviceInfoUtils;
    public final DeviceGuidUtils deviceGuidUtils;

    /**
     * The config and the GUID helper are taken from the component registry at construction, so
     * those components must be registered before the interceptor is created.
     */
    public UserAgentInterceptor(Context context) {
        this.userAgentConfig = Components.from(LookoutRestClientComponent.class).userAgentConfig();
        this.deviceGuidUtils = Components.from(AndroidCommonsComponent.class).deviceGuidUtils();
        this.deviceInfoUtils = new AndroidDeviceInfoUtils(context);
    }

    /*
     * This method will add user agent header in the format of:
     * <app_name>/<app_version> Android/<os version> <package_name>/<package_version>
     * and, when a device guid is known, a Device-EP header with its last 16 characters.
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header replaces any User-Agent already set. For example, name "App", version "1.2", OS
        // "13", package "com.example" and package version "5" yield "App/1.2 Android/13
        // com.example/5".
        builder.header("User-Agent", String.format("%1$s/%2$s Android/%3$s %4$s/%5$s",
                this.userAgentConfig.getName(),
                this.userAgentConfig.getVersion(),
                this.deviceInfoUtils.getOsVersion(),
                this.deviceInfoUtils.getPackageName(),
                this.deviceInfoUtils.getPackageVersion()
        ));
        String deviceGuid = deviceGuidUtils.getDeviceGuid();
        if (!StringUtils.isEmpty(deviceGuid)) {
            // Expects a GUID of at least 16 characters. A 36-character GUID gives substring(20),
            // its last 16 characters, while a shorter non-empty GUID would make substring throw.
            builder.header("Device-EP", deviceGuid.substring(deviceGuid.length() - 16));
        }
        return chain.proceed(builder.build());
    }
}
