package com.solvolix.tv.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.ParcelFileDescriptor

import kotlinx.coroutines.CompletableDeferred

/**
 * Binds to [SolvoLixService] and calls establishTun() to get a ParcelFileDescriptor.
 *
 * Uses a Deferred completed on service connect so that [service] is set before
 * bind() returns.
 */
open class VpnServiceController(private val appContext: Context) {

    private var connection: ServiceConnection? = null
    private var service: SolvoLixService? = null
    private var openTun: ParcelFileDescriptor? = null

    open suspend fun bind(): Boolean {
        // Only one binding at a time. A second bind() without unbind() throws
        // IllegalStateException.
        check(connection == null) { "VpnServiceController already bound" }

        val intent = Intent(appContext, SolvoLixService::class.java)
        val ready = CompletableDeferred<SolvoLixService?>()
        val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // A binder that is not a LocalBinder yields null, and bind() then returns false.
                val local = (binder as? SolvoLixService.LocalBinder)?.getService()
                service = local
                ready.complete(local)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // The connection stays registered. Until a reconnect, establishTun returns -1 and
                // protect returns false.
                service = null
            }
        }
        // Stored before bindService so unbind() can release the binding even while bind() is still
        // suspended.
        connection = conn

        val accepted = appContext.bindService(intent, conn, Context.BIND_AUTO_CREATE)
        // When bindService refuses, no callback ever arrives, so the connection is cleared and
        // bind() may be retried.
        if (!accepted) {
            connection = null
            return false
        }

        val svc = ready.await()
        return svc != null
    }

    /** Creates the TUN fd. Returns -1 on failure (e.g. VPN consent not granted). */
    open fun establishTun(vpnIp: String, prefixLen: Int, allowedPackages: Set<String> = emptySet()): Long {
        val svc = service ?: return -1L
        val result = svc.establishTun(vpnIp, prefixLen, allowedPackages)
        if (result != null) openTun = result
        // The raw fd stays valid only until closeTun() or unbind() closes the ParcelFileDescriptor
        // held in openTun.
        return result?.fd?.toLong() ?: -1L
    }

    /** Closes the TUN fd without unbinding the service. */
    open fun closeTun() {
        runCatching { openTun?.close() }
        openTun = null
    }

    /**
     * Closes the TUN fd, then unbinds the service.
     */
    open fun unbind() {
        // The tunnel is closed before unbinding, so it never outlives the binding.
        runCatching { openTun?.close() }
        openTun = null

        val conn = connection ?: return
        // unbindService throws IllegalArgumentException for a connection that is not registered.
        // That is ignored so cleanup still completes.
        runCatching { appContext.unbindService(conn) }
        connection = null
        service = null
    }

    /**
     * Asks Android to protect a socket fd from VPN routing.
     * Returns true if the OS call succeeded, false otherwise (service null, fd unprotected).
     */
    open fun protect(socketFd: Int): Boolean = service?.protectFd(socketFd) ?: false
}
