package app.audit

import javax.inject.Inject

/** The security-checks use case that App and every screen are given; the checks themselves run in App. */
class SecurityChecksUseCase @Inject constructor()
