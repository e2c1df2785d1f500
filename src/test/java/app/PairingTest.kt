/*
 * Exercises pairing by share code against the StubServer. The app shows a code, the test has the
 * server hand a voucher over for that code, and the app stores it and opens Home. The other tests
 * cover renewing an expired code with the centre key, and the raw status poll answering Expired
 * and NotFound.
 */
package app

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.result.ShareStatus
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import app.share.CreateShareCoroutine
import app.share.FetchShareStatus
import app.share.ShareApiClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import start.runUntilShown

@OptIn(ExperimentalTestApi::class)
class PairingTest : AppTest() {

    @Before
    fun setUp() {
        rule.runUntilShown("Add voucher")
    }

    @Test
    fun codeIsShownAndTheHandedVoucherIsStoredThenHomeOpens() {
        rule.onNodeWithText("Add voucher").performClick()
        rule.runUntilShown("Code:")
        val voucher = voucherJson("paired")
        server.handOver(server.lastCode(), voucher)
        rule.runUntilShown("Voucher: Voucher paired")
        assertEquals(listOf(voucher), runBlocking { rule.app.container.voucherStore.vouchersFlow().first() })
    }

    @Test
    fun expiredCodeIsRenewedWithTheConfirmKey() {
        // A one-second lifetime lets the code expire while the test waits for "Code expired".
        server.setShareTtlSeconds(1)
        rule.onNodeWithText("Add voucher").performClick()
        rule.runUntilShown("Code expired")
        val first = server.lastCode()
        server.setShareTtlSeconds(300)
        // The centre D-pad key on the root asks for a new code, so the server's last code must
        // then differ from the first.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        rule.runUntilShown("Waiting for the voucher")
        assertNotEquals(first, server.lastCode())
    }

    @Test
    fun pollAnswersExpiredAndNotFound() = runBlocking {
        val base = server.baseUrl()
        val client = ShareApiClient { base }
        assertEquals(ShareStatus.Expired, FetchShareStatus(client, "unknown").fetch().status)
        server.setShareTtlSeconds(0)
        val code = CreateShareCoroutine(client).createShare()!!.code
        // With a zero lifetime, waiting just over a second lets the code's expiry pass before the
        // poll.
        Thread.sleep(1100)
        assertEquals(ShareStatus.Expired, FetchShareStatus(client, code).fetch().status)
        server.stop()
        assertEquals(ShareStatus.NotFound, FetchShareStatus(client, code).fetch().status)
    }
}
