/*
 * Custom view into which Hilt injects a PassportInfoRepository; FingerprintAdapter uses it as the
 * root view of each fingerprint row.
 */
package app.enrollment.fingerprint

import android.content.Context
import android.util.AttributeSet
import app.auth2.PassportInfoRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PassportView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : BaseComponentView(context, attrs, defStyleAttr) {

  @Inject
  lateinit var passportRepository: PassportInfoRepository
}
