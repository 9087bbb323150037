package ui

import app.auth2.PendingPaymentRepository
import app.net.ApiClient
import app.payment.PendingPaymentHolder
import app.session3.LocalStorageManager
import app.strings.GuardApplication
import app.strings.NativeCore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import state.CalibrationState
import stubs.enrolment.EnrolmentServer

/**
 * J38 (its screen starts, but Hilt builds no view model for it: README): the voucher view model's
 * redeem flow sends the code with the invoice id kept in the app's storage to the enrolment server
 * stand-in, and reports in progress, then done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GuardApplication::class)
class RedeemVoucherTest {

    @Test
    fun sendsTheCodeForTheStoredInvoiceAndReportsTheSteps() {
        val server = EnrolmentServer(EnrolmentServer.defaultConfig()).start(0)
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl())
        try {
            val sent = mutableListOf<String>()
            val api = ApiClient.create(Interceptor { chain ->
                val body = Buffer().also { chain.request().body?.writeTo(it) }.readUtf8()
                sent += chain.request().url.encodedPath + " " + body
                chain.proceed(chain.request())
            })
            val storage = LocalStorageManager(RuntimeEnvironment.getApplication())
            storage.preferences.edit().putString(NativeCore.lookup(400915990), "inv-7").commit()
            val holder = PendingPaymentHolder().apply { repository = PendingPaymentRepository(api, storage) }

            @Suppress("UNCHECKED_CAST")
            val block = RedeemVoucherCoroutine(PelmeTecViewModel(holder), "VOUCHER-0001", null)
                as suspend FlowCollector<Any?>.() -> Unit
            val states = runBlocking { flow(block).toList() }

            assertEquals(listOf("/v1/billing/redeem_voucher {\"invoice_identifier\":\"inv-7\",\"code\":\"VOUCHER-0001\"}"), sent)
            assertSame(CalibrationState.InProgress, states[0])
            assertTrue(states[1] is CalibrationState.Starting)
            assertEquals(2, states.size)
        } finally {
            server.stop()
            System.clearProperty(ApiClient.BASE_URL_SETTING)
        }
    }
}
