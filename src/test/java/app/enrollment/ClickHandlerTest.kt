package app.enrollment

import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClickHandlerTest {

    @Test
    fun overlongDetailsShowAnError() {
        val form = Robolectric.buildActivity(ContactUsFormActivity::class.java).get()
        val b = form.binding
        listOf(b.timeLocation, b.cardIssueDetails, b.tfCountry, b.embassy, b.timeDate, b.textFieldSubCategory, b.tfCategory)
            .forEach { it.editText!!.setText("A1") }
        b.tfEmail.editText!!.setText("a@b.co")
        b.btnResolve.editText!!.setText("x".repeat(501))
        ClickHandler(form, 5).onClick(null)
        assertEquals(form.getString(R.string.error_details_too_long), b.btnResolve.error.toString())
    }
}
