/*
 * Jackson model for a block of ten boolean feature flags, each read from a snake_case JSON
 * property through the @JsonCreator constructor. Each flag is stored as a primitive boolean, so
 * absent, null and false all read as false, unlike EnabledConfig, whose flag defaults to true.
 * Unknown properties are ignored, so the server can add flags without breaking parsing.
 */
package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import org.slf4j.LoggerFactory;

import text.StringBuilders;
import app.strings.NativeCore;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class FeatureFlagsConfig {
    /**
     * Bound to the JSON property android_ext_root_detect, not to a property named after the field.
     */
    public final boolean androidExtSolleZa;
    public final boolean inviteRequiredActivation;
    public final boolean userEducationApps;
    public final boolean deniedAppVisibility;
    public final boolean safeBrowsingPrivateIp;
    public final boolean safeBrowsingEntitlement;
    public final boolean loadedLibraryCallback;
    public final boolean sideloadRemediation;
    public final boolean qrcodeUrlTools;
    public final boolean medrWebactivityApi;

    static {
        LoggerFactory.getLogger(FeatureFlagsConfig.class);
    }

    /**
     * Parameters are boxed Booleans so Jackson can pass null for a missing property; the body then
     * collapses each one to a primitive.
     */
    @JsonCreator
    public FeatureFlagsConfig(
          @JsonProperty("android_ext_root_detect") Boolean androidExtSolleZa,
          @JsonProperty("invite_required_activation") Boolean inviteRequiredActivation,
          @JsonProperty("user_education_apps") Boolean userEducationApps,
          @JsonProperty("denied_app_visibility") Boolean deniedAppVisibility,
          @JsonProperty("safe_browsing_private_ip") Boolean safeBrowsingPrivateIp,
          @JsonProperty("safe_browsing_entitlement") Boolean safeBrowsingEntitlement,
          @JsonProperty("loaded_library_callback") Boolean loadedLibraryCallback,
          @JsonProperty("sideload_remediation") Boolean sideloadRemediation,
          @JsonProperty("qrcode_url_tools") Boolean qrcodeUrlTools,
          @JsonProperty("medr_webactivity_api") Boolean medrWebactivityApi) {
        // If the field is not present we make it false otherwise we set its value to what it was provided as
        this.androidExtSolleZa = (androidExtSolleZa == null)       ? false : androidExtSolleZa.booleanValue();
        // Same rule for each flag below: null gives false, otherwise the given value, so a JSON
        // object with only qrcode_url_tools set to true turns on only qrcodeUrlTools.
        this.inviteRequiredActivation = (inviteRequiredActivation == null) ? false : inviteRequiredActivation.booleanValue();
        this.userEducationApps = (userEducationApps == null)         ? false : userEducationApps.booleanValue();
        this.deniedAppVisibility = (deniedAppVisibility == null)       ? false : deniedAppVisibility.booleanValue();
        this.safeBrowsingPrivateIp = (safeBrowsingPrivateIp == null)    ? false : safeBrowsingPrivateIp.booleanValue();
        this.safeBrowsingEntitlement = (safeBrowsingEntitlement == null) ? false : safeBrowsingEntitlement.booleanValue();
        this.loadedLibraryCallback = (loadedLibraryCallback == null)    ? false : loadedLibraryCallback.booleanValue();
        this.sideloadRemediation = (sideloadRemediation == null)       ? false : sideloadRemediation.booleanValue();
        this.qrcodeUrlTools = (qrcodeUrlTools == null)          ? false : qrcodeUrlTools.booleanValue();
        this.medrWebactivityApi = (medrWebactivityApi == null)     ? false : medrWebactivityApi.booleanValue();
    }

    @Override
    public final String toString() {
        // Appends flags separated by NativeCore.d fragments, then hands the builder,
        // medrWebactivityApi and a closing fragment to StringBuilders.appendAndBuild for the final
        // string.
        return StringBuilders.appendAndBuild(new StringBuilder(NativeCore.d(1900046172))
                .append(this.androidExtSolleZa).append(NativeCore.d(1916967924))
                .append(this.inviteRequiredActivation).append(NativeCore.d(2140339204))
                .append(this.userEducationApps).append(NativeCore.d(1480863600))
                .append(this.deniedAppVisibility).append(NativeCore.d(1024713225))
                .append(this.safeBrowsingPrivateIp).append(NativeCore.d(1840751832))
                .append(this.loadedLibraryCallback).append(NativeCore.d(566905902))
                .append(this.sideloadRemediation).append(NativeCore.d(1835416326))
                .append(this.qrcodeUrlTools).append(NativeCore.d(677485540)),
                this.medrWebactivityApi, NativeCore.d(1819076263));
    }
}
