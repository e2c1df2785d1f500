/*
 * Checks which installed launcher apps the app offers for the VPN, and that the user's picks reach
 * the tunnel. setUp registers launcher entries in Robolectric's package manager. The first test
 * reads them through InstalledAppsLoader. The second toggles them on the Apps screen, waits for
 * the stored set, connects, and compares it with the allowed applications that ShadowVpnBuilder
 * recorded.
 */
package app

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.launcher.InstalledAppsLoader
import app.launcher.VpnAllowedPackages
import go.PaidVouchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import start.runUntil
import start.runUntilShown
import stubs.host.ShadowVpnBuilder

@Config(shadows = [ShadowVpnBuilder::class])
class AllowedAppsTest : AppTest() {

    @Before
    fun setUp() {
        // The same package is registered under both the leanback and phone categories. The loader
        // test expects it once, with the leanback label "Video".
        rule.app.installLauncherApp(Intent.CATEGORY_LEANBACK_LAUNCHER, "com.example.video", "Video")
        rule.app.installLauncherApp(Intent.CATEGORY_LAUNCHER, "com.example.video", "Video (phone)")
        // The label is a single space, and the loader test expects the package name to be shown in
        // its place.
        rule.app.installLauncherApp(Intent.CATEGORY_LAUNCHER, "com.example.blank", " ")
        rule.app.installLauncherApp(Intent.CATEGORY_LAUNCHER, "com.example.alpha", "alpha")
        rule.app.installLauncherApp(Intent.CATEGORY_LAUNCHER, "com.example.music", "Music")
        // This is the app's own package, which the loader test expects to be left out.
        rule.app.installLauncherApp(Intent.CATEGORY_LAUNCHER, rule.app.packageName, "SolvoLix")
    }

    @Test
    fun loaderFiltersDedupsFallsBackAndSorts() = runBlocking {
        val apps = InstalledAppsLoader(VpnAllowedPackages(rule.app)).load()
        // The expected order puts capitals before lowercase, which matches a case-sensitive sort
        // by the shown label.
        assertEquals(
            listOf("Music" to "com.example.music", "Video" to "com.example.video", "alpha" to "com.example.alpha", "com.example.blank" to "com.example.blank"),
            apps.map { it.label to it.packageName },
        )
    }

    @Test
    fun toggledAppsAreStoredAndRoutedOnTheNextConnect() {
        // A fresh id on each run keeps this voucher distinct from the ones used by other tests.
        val voucher = voucherJson("apps-${System.nanoTime()}")
        PaidVouchers.markPaid(voucher)
        rule.app.storeVoucher(voucher)
        rule.runUntilShown("Server: fra-1")
        rule.onNodeWithText("Apps").performClick()
        rule.runUntilShown("Music")
        rule.onNodeWithText("Music").performClick()
        rule.onNodeWithText("Video").performClick()
        // Both apps now read "Allowed". Clicking Video again turns it back off, leaving only
        // Music.
        rule.runUntil { rule.onAllNodesWithText("Allowed").fetchSemanticsNodes().size == 2 }
        rule.onNodeWithText("Video").performClick()
        val stored = rule.app.container.allowedPackages.allowedPackages
        // Polls the stored flow until it settles to Music alone, rather than reading it once.
        rule.runUntil { runBlocking { stored.first() } == setOf("com.example.music") }
        rule.onNodeWithText("Connect").performClick()
        rule.runUntilShown("Connected:")
        assertEquals(setOf("com.example.music"), ShadowVpnBuilder.lastAllowedApplications)
    }
}
