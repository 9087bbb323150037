package ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.strings.NativeCore
import app.ui2.InfoDialogFragment
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecActivity
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Joined to its host, with the view model that the service component builds (provider 33)
 * where Hilt would keep it: a signed-in applicant's submitted enrolment waits for payment, and the
 * voucher screen's submit sends the typed code for it. A code the server has not issued is refused
 * and the screen shows why; an issued one settles the invoice, the success notice shows, and its
 * button leaves for the home screen. Nothing in the app keeps the invoice id under the key that the
 * redeem reads (README), so the test keeps it there.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RedeemVoucherTest {
    @get:Rule
    val server = Start.Server()

    @Test
    fun aRefusedCodeShowsWhyAndAnIssuedOneSettlesTheInvoice() {
        val app = Start.app()
        val enrolment = server.enrol("applicant@example.org", "E-1", "vt-work", true)
        Start.component().localStorageManager().preferences.edit()
            .putString(NativeCore.lookup(400915990), enrolment!!.enrollmentUuid).commit()
        val screen = Start.screen(Intent(app, PelmeTecActivity::class.java), PelmeTecActivity::class.java, PelmeTecViewModel::class.java, 33)
        screen.binding.voucherInput.setText("VOUCHER-1")

        screen.binding.submitButton.performClick()
        val refusal = await<InfoDialogFragment>(screen, InfoDialogFragment::class.java.name).requireView()
        assertEquals("unknown or used voucher", refusal.findViewById<TextView>(R.id.dialogMessage).text.toString())

        server.server.issueVoucher("VOUCHER-1")
        screen.binding.submitButton.performClick()
        val notice = await<SuccessDialogFragment>(screen, SuccessDialogFragment.TAG).dialog as AlertDialog
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(WelcomeActivity::class.java.name, Start.nextStarted(screen).component!!.className)
    }

    /** The dialog fragment shown under [tag], waited for (up to 5 s) while the main looper runs. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> await(screen: PelmeTecActivity, tag: String): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            screen.supportFragmentManager.findFragmentByTag(tag)?.let { return it as T }
            Thread.sleep(50)
        }
        throw AssertionError("no $tag shown")
    }
}
