/*
 * Declares the contract for fetching a personal profile invite token and the types of its outcome.
 * A fetch returns a FetchResult that carries a Status, a payload that may be absent, and a
 * message. The payload is read from JSON with Jackson: snake_case keys map onto nullable fields
 * and unknown keys are ignored, so any field may be missing.
 */
package com.peltara.enrollment

import app.strings.NativeCore
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Fetches the personal profile invite token. */
public interface PersonalProfileEnrollmentTokenFetcher {
    /** Attempt to fetch the personal profile invite token. */
    public fun fetch(): FetchResult

    @JsonIgnoreProperties(ignoreUnknown = true)
    @ConsistentCopyVisibility
    public data class FetchResult
    @JsonCreator
    public constructor(public val status: Status, public val personalProfileEnrollmentPayload: PersonalProfileEnrollmentPayload?, public val message: String?) {
        // Interleaves status, payload and message with fixed strings looked up by id. The payload
        // prints through the default Object toString because its class declares none, so its field
        // values do not appear here.
        override fun toString(): String {
            return "${NativeCore.getString(321069394)}$status${NativeCore.getString(88657582)}$personalProfileEnrollmentPayload${NativeCore.getString(33772983)}$message${NativeCore.getString(2120192745)}"
        }

        // Only status separates success from failure. The HTTP fetcher attaches a payload only
        // with OK and passes null with the other three.
        public enum class Status {
            OK,
            FAILURE,
            BAD_REQUEST,
            DEACTIVATED,
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class PersonalProfileEnrollmentPayload
    @JsonCreator
    public constructor(
        @param:JsonProperty("device_guid") public val deviceGuid: String?,
        @param:JsonProperty("personal_invite_token") public val personalProfileInviteToken: String?,
        @param:JsonProperty("parent_state") public val parentState: String?,
        @param:JsonProperty("error") public val error: String?,
    )

    public companion object {
        init {
            // Class setup for the interface and its companion.
            NativeCore.initClass(PersonalProfileEnrollmentTokenFetcher::class.java, 451)
            NativeCore.initClass(Companion::class.java, 300)
        }

        // Always null as declared. JvmField exposes it to Java as a plain static field instead of
        // through a getter.
        @JvmField
        public val DUAL_ENROLLMENT_NOT_AVAILABLE: String? = null
    }
}
