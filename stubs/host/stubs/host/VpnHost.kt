// Stand-in for the device's VPN side under Robolectric, for the start and the tests: a TUN that
// VpnService.Builder.establish hands out (an open temporary file), the apps routed through it,
// and the host's binding of SolvoLixService, which Robolectric does not make by itself.
package stubs.host

import android.app.Application
import android.content.ComponentName
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.solvolix.tv.service.SolvoLixService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowVpnService
import java.io.File

@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject
    private lateinit var builder: VpnService.Builder
    private val allowed = mutableSetOf<String>()

    // The platform parses addresses with an Android-only JDK call; the stand-in keeps them as given.
    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder = builder.also { lastAddress = "$address/$prefixLength" }

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = builder

    @Implementation
    fun addAllowedApplication(packageName: String): VpnService.Builder {
        allowed += packageName
        return builder
    }

    @Implementation
    fun establish(): ParcelFileDescriptor {
        lastAllowedApplications = allowed.toSet()
        val tun = File.createTempFile("tun", null).apply { deleteOnExit() }
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE)
    }

    companion object {
        /** The apps the last established TUN routes; empty means all of them. */
        var lastAllowedApplications: Set<String>? = null
        var lastAddress: String? = null
    }
}

/**
 * Creates SolvoLixService and makes the app's bindService calls connect to it; the device holds
 * the user's VPN consent from an earlier grant (VpnService.prepare answers null).
 */
fun installVpnHost(app: Application): SolvoLixService {
    ShadowVpnService.setPrepareResult(null)
    val service = Robolectric.setupService(SolvoLixService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, SolvoLixService::class.java),
        service.onBind(null),
    )
    return service
}
