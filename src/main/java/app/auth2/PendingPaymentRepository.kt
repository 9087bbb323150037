package app.auth2

import app.net.ApiService
import app.session3.LocalStorageManager
import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentResponse

/** Checks for pending payments and stores the returned access token. */
class PendingPaymentRepository(
    @JvmField val restApi: ApiService,
    @JvmField val localStorageManager: LocalStorageManager,
) {
    /** Fetches pending payments and persists the access token from the response. */
    suspend fun checkPendingPayment(
        nationalId: String,
        mobile: String,
    ): PendingPaymentResponse {
        val response = restApi.getPendingPayments(nationalId, mobile)
        // A missing token throws NullPointerException here, so nothing is stored and no response
        // is returned.
        val accessToken = response.accessToken!!
        localStorageManager.setAccessToken(accessToken)
        return response
    }
}
