/*
 * Request body that reports a device and email to block, along with the cause, the collected
 * biometric entries and a face-match score.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is required, and the cause goes out as a single String under root_cause.
 */
data class BlockUserRequest(
        @field:SerializedName("device_id")
        val deviceId: String,
        @field:SerializedName("email")
        val email: String,
        @field:SerializedName("root_cause")
        val blockEmailDeviceCauseList: String,
        @field:SerializedName("biometric_data")
        val biometricData: List<BiometricDataRequest>,
        @field:SerializedName("face_matching_verification_score")
        val faceMatchingVerificationScore: Float
)
