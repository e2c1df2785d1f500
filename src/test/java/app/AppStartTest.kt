package app

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solvolix.tv.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.runUntilShown
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = rule.app.hostWithStubs()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun splashOffersAddingAVoucherAndLeadsToPairing() {
        rule.runUntilShown("No voucher yet")
        rule.onNodeWithText("Disconnected").assertExists()
        rule.onNodeWithText("Add voucher").performClick()
        rule.runUntilShown("Code:")
    }

    @Test
    fun withAVoucherEveryInnerScreenOpens() {
        rule.app.installLauncherApp(Intent.CATEGORY_LAUNCHER, "com.example.video", "Video")
        rule.app.storeVoucher(voucherJson("start-1"))
        rule.runUntilShown("Voucher: Voucher start-1")
        for ((button, shown) in listOf(
            "Vouchers" to "Add voucher",
            "Servers" to "fra-1 DE 127.0.0.1:51820",
            "Apps" to "com.example.video",
            "Settings" to "Installed version: 1",
            "Home" to "Voucher: Voucher start-1",
        )) {
            rule.onNodeWithText(button).performClick()
            rule.runUntilShown(shown)
        }
    }
}
