package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

/**
 * The root_cause key is fed from blockEmailDeviceCauseList, a single String rather than a list.
 * All fields are required and have no defaults.
 */
data class BlockUserRequest(
        @field:JsonFieldName("device_id")
        val deviceId: String,
        @field:JsonFieldName("email")
        val email: String,
        @field:JsonFieldName("root_cause")
        val blockEmailDeviceCauseList: String,
        @field:JsonFieldName("biometric_data")
        val biometricData: List<BiometricDataRequest>,
        @field:JsonFieldName("face_matching_verification_score")
        val faceMatchingVerificationScore: Float
)
