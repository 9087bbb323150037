package emailinfo

import android.content.Intent
import app.audit.LoginHandler
import app.auth2.AuthRepository
import app.session3.EnrollmentState
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.presentation.App
import kotlinx.coroutines.flow.MutableSharedFlow
import submission.EmailSubmitter
import token.TokenService

/**
 * The e-mail screen's view model: verifies the login link's code (VerifyThenSubmitCoroutine through
 * [tokenService] and [emailSubmitter]) and hands the screen's results on through [resultFlow].
 */
class EmailInfoViewModel(
    sessionRunner: LoginHandler,
    val repository: AuthRepository,
    val enrollmentState: EnrollmentState,
    val app: App,
) : BaseViewModel() {
    @JvmField val tokenService = TokenService(repository)
    @JvmField val emailSubmitter = EmailSubmitter(sessionRunner)
    @JvmField val resultFlow = MutableSharedFlow<Pair<Int, Intent?>>()
}
