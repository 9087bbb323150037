package app.auth2

import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import app.net.ApiService
import com.miterel.biometricselfenrolment.data.remote.model.PassportInfoRequest
import app.errors.ApiErrorException

/** Handles passport validation and persistence of the returned access token. */
class PassportInfoRepository(
    dataStore: EnrollmentState,
    private val localStorageManager: LocalStorageManager,
    private val restApi: ApiService,
) {
    /** Submits passport info and captures the access token returned by the backend. */
    suspend fun submitPassportInfo(passportInfo: PassportInfoRequest) {
        val response = restApi.validatePassportInfo(passportInfo)
        val accessToken = response.accessToken
        // A null or empty token throws before anything is stored, so any earlier access token
        // stays in place.
        if (accessToken.isNullOrEmpty()) {
            throw ApiErrorException()
        }
        localStorageManager.setAccessToken(accessToken)
    }
}
