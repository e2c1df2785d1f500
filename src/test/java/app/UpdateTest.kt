/*
 * Checks the update path. DownloadApkTask's flow yields DownloadProgress values and ends with one
 * DownloadDone holding the file. A failing HTTP status surfaces as an IllegalStateException
 * carrying the status. On the Settings screen, a saved device name persists, and "Check for
 * update" starts an install intent for the downloaded APK through a content URI.
 */
package app

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.info.UpdateInfo
import app.settings.SettingsStore
import app.update.DownloadApkTask
import app.update.DownloadDone
import app.update.DownloadProgress
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.runUntil
import start.runUntilShown

class UpdateTest : AppTest() {

    @Test
    fun downloadEmitsProgressThenTheFile() = runBlocking {
        val results = DownloadApkTask(rule.app.container.updateManager).download(UpdateInfo(2, "${server.baseUrl()}/app.apk")).toList()
        // Every element but the last must be progress; otherwise the cast fails the test.
        val progress = results.dropLast(1).map { it as DownloadProgress }
        // The first report, and each step between later ones, is at least 65,536 bytes. So
        // progress comes in coarse steps, not once per read.
        assertTrue(progress.isNotEmpty() && progress.first().downloaded >= 65_536L)
        assertTrue(progress.zipWithNext().all { (a, b) -> b.downloaded - a.downloaded >= 65_536L })
        // total is the full 204,800-byte length, the same as the finished file's size below.
        assertTrue(progress.all { it.total == 204_800L })
        val file = (results.last() as DownloadDone).file
        // The file name carries the version given in UpdateInfo.
        assertEquals("example-app-2.apk", file.name)
        assertEquals(204_800L, file.length())
    }

    @Test
    fun failingStatusThrows() {
        server.setApkStatus(500)
        val error = assertThrows(IllegalStateException::class.java) {
            // toList drives the whole flow, so the error is thrown inside runBlocking and reaches
            // assertThrows.
            runBlocking { DownloadApkTask(rule.app.container.updateManager).download(UpdateInfo(2, "${server.baseUrl()}/app.apk")).toList() }
        }
        assertEquals("HTTP 500", error.message)
    }

    @Test
    fun settingsKeepAChangeAndInstallTheOfferedUpdate() {
        rule.app.storeVoucher(voucherJson("upd"))
        rule.runUntilShown("Voucher: Voucher upd")
        rule.onNodeWithText("Settings").performClick()
        rule.runUntilShown("Installed version: 1")
        rule.onNodeWithTag("settings-device_name").performTextReplacement("Bedroom TV")
        rule.onNodeWithTag("settings-device_name-save").assertIsDisplayed().performClick()
        // A fresh SettingsStore reads the saved name, so the save reached storage and not only the
        // screen state.
        assertEquals("Bedroom TV", SettingsStore(rule.app).deviceName)
        rule.onNodeWithText("Check for update").performClick()
        val activity = shadowOf(rule.app)
        // The install intent appears only after the update is fetched, so the test polls for it.
        rule.runUntil { activity.peekNextStartedActivity() != null }
        val intent = activity.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content://com.solvolix.tv.fileprovider/updates/example-app-2.apk", intent.data.toString())
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The read grant lets the installer open the content URI.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
