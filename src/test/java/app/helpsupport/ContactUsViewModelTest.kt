package app.helpsupport

import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportBody
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import state.CalibrationState

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ContactUsViewModelTest {
    @get:Rule
    val server = Start.Server()

    /**
     * Joined to its host: the contact form's view model as the service component builds it
     * (provider 13) loads the lookups as the form does when it opens, takes the choices from them
     * as its drop-downs do, and files the issue as the submit button does; the server keeps the ticket.
     */
    @Test
    fun theFormFilesATicketFromTheLookups() = runBlocking {
        Start.component().localStorageManager().saveSessionId("session-1")
        val viewModel = Start.viewModel<ContactUsViewModel>(13)
        assertTrue(viewModel.fetchLookups().toList().last() is CalibrationState.Starting)
        viewModel.contactUsType = viewModel.supportCategories!![0]
        viewModel.category = viewModel.issueCategories!![0]
        viewModel.subSubCategory = viewModel.getFurtherSubCategories()!!.single()
        val body = HelpAndSupportBody(null, viewModel.contactUsType!!.id, viewModel.category!!.id, viewModel.subSubCategory!!.id!!,
            "request-1", "The capture fails", "ann@example.org", 0, "Ann", "Lee", "A1234567", "", null, "EG")
        assertTrue(viewModel.submitHelpAndSupport(body).toList().last() is CalibrationState.Starting)
        val ticket = viewModel.ticketNumber!!.toInt()
        assertEquals(ticket, Start.component().apiServiceProvider.get().getTicketStatus(ticket).number)
    }
}
