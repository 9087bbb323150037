package com.miterel.biometricselfenrolment.presentation.invoicedetails

import android.content.Intent
import android.widget.EditText
import app.invoice.InvoiceViewModel
import app.session3.EnrollmentState
import app.strings.H_2
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.domain.model.VisaType
import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Joined to its host (the intent the confirmation screen builds once the enrolment is
 * submitted), with the view model that the service component builds (provider 18) where Hilt would
 * keep it: a signed-in applicant's enrolment of a paid visa type is submitted through the app's
 * SubmitGateway (with its validation checksum, which the confirmation screen reads under a hidden
 * key: README); the payer's details ask the server for a checkout of the invoice's total, and the
 * checkout's payment screen opens. Nothing pays it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InvoiceDetailsActivityTest {
    @get:Rule
    val server = Start.Server()

    @Test
    fun thePayersDetailsOpenTheCheckoutOfTheInvoice() {
        val app = Start.app()
        server.enrol("applicant@example.org", "E-1", "vt-work", true)
        val component = Start.component()
        // as the visa type screen leaves them
        EnrollmentState.visaType = VisaType("Work", "vt-work", true, false, emptyList(), false, true, 100.0)
        EnrollmentState.embassy = EnrollmentState.pendingUploads!![0]
        val screen = Start.screen(Intent(app, InvoiceDetailsActivity::class.java).putExtra(H_2.d(437232721), "Ann")
            .putExtra(H_2.d(1144351109), "Lee").putExtra(H_2.d(2089920361), false), InvoiceDetailsActivity::class.java, InvoiceViewModel::class.java, 18)
        with(screen.binding) {
            countryInput.onItemClickListener.onItemClick(null, countryInput, 0, 0)
            firstNameInput.setText("Ann")
            lastNameInput.setText("Lee")
            sessionInput.setText("S-1")
            referenceInput.setText("R-1")
            emailInput.setText("applicant@example.org")
            phoneInput.setText("+447400123456")
            intlPhoneInput.c.setText("GB")
            (intlPhoneInput.getChildAt(1) as EditText).setText("7400123456")
            submitButton.performClick()
        }

        assertEquals(CheckoutActivity::class.java.name, Start.nextStarted(screen).component!!.className)
        assertFalse(runBlocking { component.apiServiceProvider.get().getPaymentStatus(screen.viewModel.checkoutId!!) }.isSuccessful)
    }
}
