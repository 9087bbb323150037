/*
 * Sends the session user's passport details to a repository, then stamps the embassy held in
 * EnrollmentState onto the passport and stores it back in that state. All session data is read
 * from and written to the shared EnrollmentState object. The four-argument constructor ignores
 * `errors` and `state`.
 */
package app.passport

import com.miterel.biometricselfenrolment.data.remote.model.PassportInfoRequest
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import app.auth2.AuthRepository
import app.auth2.PassportInfoRepository
import app.session3.EnrollmentState

class PassportSubmitter {

    @JvmField
    val service: Any

    @JvmField
    val dataSource: Any

    constructor(service: Any, dataSource: Any) {
        this.service = service
        this.dataSource = dataSource
    }

    constructor(
        service: PassportInfoRepository,
        dataSource: AuthRepository,
        errors: Any,
        state: EnrollmentState
    ) {
        this.service = service
        this.dataSource = dataSource
    }

    /**
     * Returns null without sending anything when no user is in the session. An empty eNumber is
     * sent as null, and Unit signals that the submit succeeded.
     */
    suspend fun submitPassportInfo(info: PassportInfo): Unit? {
        // With the two-argument constructor, a `service` that is not a PassportInfoRepository
        // fails here with ClassCastException.
        val repository = service as PassportInfoRepository
        val user = EnrollmentState.userInfo ?: return null
        val body = PassportInfoRequest(
            info.passportNumber,
            info.passportNationality,
            info.birthDate,
            user.eNumber.takeIf { it.isNotEmpty() },
            info.firstNames,
            info.gender,
            user.typeVisaId
        )
        repository.submitPassportInfo(body)
        applyEmbassy(info)
        EnrollmentState.userInfo = user
        return Unit
    }

    /** The passport the session holds, as the preview screen reads it. */
    val content: PassportInfo? get() = EnrollmentState.passportInfo

    /**
     * Requires EnrollmentState.embassy to be set, or `!!` throws. Because passportInfo is cleared
     * first, that failure leaves the session with no passport rather than the previous one.
     */
    fun applyEmbassy(info: PassportInfo) {
        EnrollmentState.passportInfo = null
        info.embassyId = EnrollmentState.embassy!!.embassyCode
        info.embassyName = EnrollmentState.embassy!!.embassyName
        info.embassyCountry = EnrollmentState.embassy!!.embassyCountry
        EnrollmentState.passportInfo = info
    }
}
