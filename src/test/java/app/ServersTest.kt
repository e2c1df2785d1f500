/*
 * Covers server choice. The StubServer's directory list is shown, and a pick is stored as the
 * selected endpoint and shown on Home. The voucher's own servers are listed when the directory
 * fails. FlagCache fetches a flag once and then answers later lookups without another request.
 */
package app

import android.graphics.BitmapFactory
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.flags.FlagCache
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import start.runUntilShown
import java.io.File

class ServersTest : AppTest() {
    /**
     * A JSON fragment appended to a voucher. It holds one server with id and geo, and one with
     * only endpoint and key. The fallback test expects the second to be listed by its endpoint in
     * place of a name.
     */
    private val ownServers =
        ""","servers":[{"id":"own-1","endpoint":"127.0.0.1:6000","geo":"IT","public_key":"k1"},{"endpoint":"127.0.0.1:6001","public_key":"k2"}]"""

    @Test
    fun directoryServersAreListedAndThePickIsKeptAndShown() {
        rule.app.storeVoucher(voucherJson("dir", ownServers))
        rule.runUntilShown("Server: fra-1 (DE)")
        rule.onNodeWithText("Servers").performClick()
        rule.runUntilShown("sto-1 SE 127.0.0.1:51822")
        rule.onNodeWithText("sto-1 SE 127.0.0.1:51822").performClick()
        rule.runUntilShown("sto-1 SE 127.0.0.1:51822 ✓")
        // The store keeps the endpoint, not the server id.
        assertEquals("127.0.0.1:51822", runBlocking { rule.app.container.voucherStore.selectedServerFlow().first() })
        rule.onNodeWithText("Home").performClick()
        rule.runUntilShown("Server: sto-1 (SE)")
    }

    @Test
    fun voucherServersAreTheFallbackWhenTheDirectoryFails() {
        server.setDirectoryFailing(true)
        rule.app.storeVoucher(voucherJson("own", ownServers))
        rule.runUntilShown("Server: own-1 (IT)")
        rule.onNodeWithText("Servers").performClick()
        rule.runUntilShown("127.0.0.1:6001  127.0.0.1:6001")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun flagCacheUsesMemoryThenDiskAndRejectsBadCodes() = runBlocking {
        val context = rule.app
        File(context.cacheDir, "flags").deleteRecursively()
        val cache = FlagCache(context) { "${server.baseUrl()}/flags" }
        // Surrounding spaces and letter case are normalised, so both lookups together cost one
        // server request.
        assertNotNull(cache.loadFlagBitmap(" DE "))
        assertNotNull(cache.loadFlagBitmap("de"))
        assertEquals(1, server.flagRequests())
        val file = File(context.cacheDir, "flags/de.png")
        assertNotNull(BitmapFactory.decodeFile(file.path))
        // A second FlagCache instance must also answer without a request, with the de.png file
        // already on disk.
        assertNotNull(FlagCache(context) { "${server.baseUrl()}/flags" }.loadFlagBitmap("DE"))
        assertEquals(1, server.flagRequests())
        // Codes that are not exactly two letters, as well as null, give null without a request.
        for (bad in listOf("D", "DEU", "../", "d1", null)) assertNull(cache.loadFlagBitmap(bad))
        assertEquals(1, server.flagRequests())
    }
}
