/*
 * Drives the app through the splash, pairing, home and connect screens. Each step waits by polling
 * until a given text is on screen, and texts are printed between steps. The server must start
 * before any address is written, because baseUrl reads the port of the running server.
 */
package start

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.settings.SettingsStore
import com.solvolix.tv.App
import com.solvolix.tv.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.host.ShadowVpnBuilder
import stubs.host.installVpnHost
import stubs.server.StubServer
import java.io.File

/**
 * The app's start: MainActivity in Robolectric, with the stub server and the VPN host stand-ins.
 * A voucher is paired through the stub portal (as a phone would), then connect is pressed; each
 * screen's texts are printed and the last screen is saved to target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * The get: target puts the annotation on the getter, where JUnit looks for rules.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val server = StubServer(File("stubs/server/stubs/server"))
        // Port 0 binds any free port, so runs cannot collide on a fixed one.
        server.start(0)
        val app = rule.activity.application as App
        // Done before any screen is driven, so the app's bindService calls reach this service.
        installVpnHost(app)
        val settings = app.container.settingsStore
        settings.setAddress(SettingsStore.SHARE_PORTAL, server.baseUrl())
        settings.setAddress(SettingsStore.SERVER_DIRECTORY, "${server.baseUrl()}/directory")
        settings.setAddress(SettingsStore.FLAG_IMAGES, "${server.baseUrl()}/flags")
        settings.setAddress(SettingsStore.UPDATE_FEED, "${server.baseUrl()}/update.json")

        rule.runUntilShown("Add voucher")
        show("Splash")
        rule.onNodeWithText("Add voucher").performClick()
        rule.runUntilShown("Code:")
        show("Pairing")
        // Epoch seconds 30 days ahead: now + 30 × 86400 = now + 2,592,000.
        val expires = System.currentTimeMillis() / 1000 + 30 * 86400
        // lastCode is the code from the latest POST /share, which is the pairing screen's request.
        // handOver's result is ignored, so a failed handover shows up as a timeout at the next
        // wait.
        server.handOver(server.lastCode(), """{"voucherId":"tv-demo-1","name":"Living room","expires_at":$expires}""")
        rule.runUntilShown("Server: fra-1")
        show("Home")
        rule.onNodeWithText("Connect").performClick()
        // runUntil fails by throwing, and the finally still prints the session log when no
        // "Error:" appears in time.
        try {
            rule.runUntilShown("Error:")
        } finally {
            println("Session log: " + app.container.supervisor.logger.entries)
        }
        show("After connect")
        val file = File("target/start-screenshot.png")
        saveScreenshot(rule.activity, file)
        println("Screenshot: ${file.absolutePath}")
        server.stop()
    }

    private fun show(step: String) {
        println("== $step")
        rule.screenTexts().forEach { println("  $it") }
    }
}
