/*
 * Drives the connect flow while ShadowVpnBuilder records the tunnel setup. setUp names the device,
 * stores a voucher with a unique id, and waits for Home. The tests then mark the voucher paid or
 * leave it unpaid, and check several outcomes: the SessionState from the supervisor, the address
 * given to the builder, a reconnect after a lost network, Retry after refused consents, and a
 * dialog for each of two quick presses.
 */
package app

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.vpn.session.SessionState
import go.PaidVouchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import start.runUntil
import start.runUntilShown
import stubs.host.ShadowVpnBuilder

@Config(shadows = [ShadowVpnBuilder::class])
class VpnConnectTest : AppTest() {
    /**
     * A new id for each test instance keeps a voucher marked paid in one test from counting as
     * paid in another.
     */
    private val voucher = voucherJson("vpn-${System.nanoTime()}")

    @Before
    fun setUp() {
        // The expected auth reply below includes this name.
        rule.app.container.settingsStore.deviceName = "tv"
        rule.app.storeVoucher(voucher)
        rule.runUntilShown("Server: fra-1")
    }

    private fun connect(expected: String) {
        rule.onNodeWithText("Connect").performClick()
        rule.runUntilShown(expected)
    }

    private fun loseNetwork() {
        val connectivity = rule.app.getSystemService(ConnectivityManager::class.java)!!
        // Each registered network callback is told the active network was lost, as if the
        // connection dropped.
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
    }

    /** Answers the next consent dialog the app starts with a refusal. */
    private fun refuseConsent() {
        val activity = shadowOf(rule.activity)
        // Polls until the consent activity has been started, then answers it as cancelled.
        rule.runUntil { activity.peekNextStartedActivityForResult() != null }
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
    }

    @Test
    fun unpaidVoucherEndsInTheStandInsReason() = connect("Error: voucher not paid")

    @Test
    fun paidVoucherConnectsAndDisconnectReturnsToIdle() {
        PaidVouchers.markPaid(voucher)
        connect("Connected: 10.8.0.")
        rule.onNodeWithText("Connected: 10.8.0.", substring = true).assertExists()
        val state = rule.app.container.supervisor.stateFlow.value as SessionState.Connected
        assertEquals("10.8.0.1", state.gateway)
        // The builder received the session address with a /32 prefix.
        assertEquals("${state.address}/32", ShadowVpnBuilder.lastAddress)
        assertEquals("voucher accepted for tv", state.authReply)
        rule.onNodeWithText("Disconnect").performClick()
        rule.runUntilShown("Disconnected")
    }

    @Test
    fun networkChangeReconnects() {
        PaidVouchers.markPaid(voucher)
        connect("Connected: 10.8.0.")
        loseNetwork()
        val logger = rule.app.container.supervisor.logger
        rule.runUntil { logger.entries.any { it.contains("reconnect: success on attempt 1") } }
        rule.runUntilShown("Connected: 10.8.0.")
    }

    @Test
    fun retryAfterExhaustedReconnectConnects() {
        PaidVouchers.markPaid(voucher)
        connect("Connected: 10.8.0.")
        // A non-null prepare result makes each later VpnService.prepare ask for consent, so the
        // reconnect needs a dialog answer.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT"))
        loseNetwork()
        // The test refuses five dialogs before expecting the exhausted error.
        repeat(5) { refuseConsent() }
        rule.runUntilShown("Error: reconnect exhausted")
        // Clearing the prepare result lets Retry connect without asking for consent.
        ShadowVpnService.setPrepareResult(null)
        rule.onNodeWithText("Retry").performClick()
        rule.runUntilShown("Connected: 10.8.0.")
    }

    @Test
    fun refusedConsentEndsInError() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT"))
        // A quick second press waits for the first dialog's answer, then gets a dialog of its own.
        val press = rule.onNodeWithText("Connect").fetchSemanticsNode().config[SemanticsActions.OnClick].action!!
        // Calling the OnClick action twice in one UI-thread block makes the second press arrive
        // before the first dialog is answered.
        rule.runOnUiThread { press(); press() }
        repeat(2) { refuseConsent() }
        rule.runUntilShown("Error: VPN consent denied")
        assertTrue(rule.app.container.supervisor.stateFlow.value is SessionState.Error)
    }
}
