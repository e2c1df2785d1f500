/*
 * Checks the first screens. Without a stored voucher, the splash shows its message and leads to
 * pairing. With one, each navigation button opens a screen, recognised by a text only that screen
 * shows.
 */
package app

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import start.runUntilShown

class AppStartTest : AppTest() {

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
        // Each pair is a button and the text its screen must show. Ending on Home checks the way
        // back.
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
