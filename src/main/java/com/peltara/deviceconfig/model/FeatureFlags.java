/*
 * Eight feature switches read from a JSON object by Jackson and kept as primitive booleans. Each
 * snake_case JSON key is bound to one constructor parameter, and unknown keys are ignored, so new
 * server-side flags do not break parsing. Unlike the enabled holders, whose absent value means
 * true, every flag here is off unless the JSON sets it to true. The object is immutable once
 * built, and toString renders the flags between string-table texts.
 */
package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import text.StringBuilders;
import org.slf4j.LoggerFactory;
import app.strings.StringTable;

@JsonIgnoreProperties(ignoreUnknown=true)
public final class FeatureFlags {

    /**
     * Primitive fields, unlike the boxed constructor parameters, cannot be null, so readers need
     * no null checks.
     */
    public final boolean deniedAppVisibility;
    public final boolean safeBrowsingPrivateIp;
    public final boolean safeBrowsingEntitlement;
    public final boolean userEducationApps;
    public final boolean androidExtSolleZa;
    public final boolean inviteRequiredActivation;
    public final boolean loadedLibraryCallback;
    public final boolean sideloadRemediation;

    static {
        LoggerFactory.getLogger(FeatureFlags.class.getName());
    }

    /**
     * The JSON key "android_ext_root_detect" feeds androidExtSolleZa; renaming a field does not
     * change its JSON key, which is fixed by the annotation alone.
     */
    @JsonCreator
    public FeatureFlags(@JsonProperty("android_ext_root_detect") final Boolean androidExtSolleZa,
                           @JsonProperty("invite_required_activation") final Boolean inviteRequiredActivation,
                           @JsonProperty("user_education_apps") final Boolean userEducationApps,
                           @JsonProperty("denied_app_visibility") final Boolean deniedAppVisibility,
                           @JsonProperty("safe_browsing_private_ip") final Boolean safeBrowsingPrivateIp,
                           @JsonProperty("safe_browsing_entitlement") final Boolean safeBrowsingEntitlement,
                           @JsonProperty("loaded_library_callback") final Boolean loadedLibraryCallback,
                           @JsonProperty("sideload_remediation") final Boolean sideloadRemediation) {

        // Missing flags default to false
        this.androidExtSolleZa = (androidExtSolleZa != null) ? androidExtSolleZa.booleanValue() : false;
        // Same null-to-false rule as the line above; for example {"invite_required_activation":
        // null} leaves this flag false.
        this.inviteRequiredActivation = (inviteRequiredActivation != null) ? inviteRequiredActivation.booleanValue() : false;
        this.userEducationApps = (userEducationApps != null) ? userEducationApps.booleanValue() : false;
        this.deniedAppVisibility = (deniedAppVisibility != null) ? deniedAppVisibility.booleanValue() : false;
        this.safeBrowsingPrivateIp = (safeBrowsingPrivateIp != null) ? safeBrowsingPrivateIp.booleanValue() : false;
        this.safeBrowsingEntitlement = (safeBrowsingEntitlement != null) ? safeBrowsingEntitlement.booleanValue() : false;
        this.loadedLibraryCallback = (loadedLibraryCallback != null) ? loadedLibraryCallback.booleanValue() : false;
        this.sideloadRemediation = (sideloadRemediation != null) ? sideloadRemediation.booleanValue() : false;
    }

    @Override
    public final String toString() {
        // Fixed string-table texts alternate with flag values; each text precedes the flag
        // appended after it.
        StringBuilder builder = new StringBuilder(StringTable.get(21129)).append(this.androidExtSolleZa).append(StringTable.get(21130)).append(this.inviteRequiredActivation).append(StringTable.get(21131)).append(this.userEducationApps).append(StringTable.get(21132)).append(this.deniedAppVisibility).append(StringTable.get(21133)).append(this.safeBrowsingPrivateIp).append(StringTable.get(21134)).append(this.loadedLibraryCallback).append(StringTable.get(21135));
        // The builder, the last flag and a closing table text go to StringBuilders.appendAndBuild,
        // whose result is returned.
        return StringBuilders.appendAndBuild(builder, this.sideloadRemediation, StringTable.get(21136));
    }
}
