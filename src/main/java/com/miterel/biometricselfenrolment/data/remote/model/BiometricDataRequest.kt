/*
 * Empty base type for the biometric entries that BlockUserRequest sends.
 */
package com.miterel.biometricselfenrolment.data.remote.model

abstract class BiometricDataRequest
