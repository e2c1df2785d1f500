/*
 * Shared Robolectric harness for the app tests. AppTest launches MainActivity through a compose
 * rule. Before each test it calls hostWithStubs, which starts a StubServer, installs the VPN host,
 * and points every service address in SettingsStore at that server. The server is stopped after
 * each test. The other helpers build voucher JSON, register launcher apps and store vouchers.
 */
package app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.settings.SettingsStore
import app.voucher.add
import com.solvolix.tv.App
import com.solvolix.tv.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.host.installVpnHost
import stubs.server.StubServer
import java.io.File

/** Starts the stub server and points the app's settings at it; installs the VPN host stand-in. */
fun App.hostWithStubs(): StubServer {
    val server = StubServer(File("stubs/server/stubs/server"))
    // Started before the addresses below are set, because they are all built from its baseUrl.
    server.start(0)
    installVpnHost(this)
    val settings = container.settingsStore
    settings.setAddress(SettingsStore.SHARE_PORTAL, server.baseUrl())
    settings.setAddress(SettingsStore.SERVER_DIRECTORY, "${server.baseUrl()}/directory")
    settings.setAddress(SettingsStore.FLAG_IMAGES, "${server.baseUrl()}/flags")
    settings.setAddress(SettingsStore.UPDATE_FEED, "${server.baseUrl()}/update.json")
    return server
}

fun voucherJson(id: String, servers: String = "") =
    """{"voucherId":"$id","name":"Voucher $id","expires_at":${System.currentTimeMillis() / 1000 + 10 * 86400}$servers}"""

val AndroidComposeTestRule<*, *>.app get() = activity.application as App

/** Makes [packageName] show up in the package manager's launcher query for [category]. */
fun App.installLauncherApp(category: String, packageName: String, label: String) {
    val info = ResolveInfo().apply {
        nonLocalizedLabel = label
        activityInfo = ActivityInfo().apply {
            this.packageName = packageName
            name = "$packageName.Main"
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        }
    }
    // The entry is tied to an ACTION_MAIN intent with this category, so an app listed under two
    // categories needs two calls.
    shadowOf(packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(category), info)
}

fun App.storeVoucher(voucher: String) = runBlocking { container.voucherStore.add(voucher) }

/** MainActivity under Robolectric with the stub server and the VPN host stand-in around each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Assigned in startStubs before each test body runs.
     */
    lateinit var server: StubServer

    @Before
    fun startStubs() {
        server = rule.app.hostWithStubs()
    }

    @After
    fun stopStubs() = server.stop()
}
