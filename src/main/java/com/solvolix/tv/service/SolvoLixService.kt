package com.solvolix.tv.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.VpnService
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.ParcelFileDescriptor

import androidx.core.app.NotificationCompat

import com.solvolix.tv.R

class SolvoLixService : android.net.VpnService() {

    // Local Binder — no AIDL needed; service and connector share the same process.
    inner class LocalBinder : Binder() {
        fun getService(): SolvoLixService = this@SolvoLixService
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Establishes a TUN interface with the given address and prefix length and returns its
     * ParcelFileDescriptor, or null if it could not be established.
     * MTU fixed at 1380 bytes.
     *
     * Split-tunnel: if [allowedPackages] is non-empty, only those packages will have traffic
     * routed through the tunnel. An empty set means no per-app exclusion (equivalent to full VPN).
     */
    fun establishTun(vpnIp: String, prefixLen: Int, allowedPackages: Set<String> = emptySet()): ParcelFileDescriptor? {
        val notification = createNotification()
        // From API 34 startForeground needs an explicit service type. The service goes foreground
        // before the tunnel is built, so it stays foreground while the tunnel is up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        val builder = Builder()
            .setSession(getString(R.string.vpn_session_name))
            .setMtu(VPN_MTU)
            .addAddress(vpnIp, prefixLen)
            .addRoute("0.0.0.0", 0)

        // Apply split-tunnel: only included packages route through the TUN interface.
        allowedPackages.forEach { pkg ->
            // package not installed or not permitted — skip silently
            runCatching { builder.addAllowedApplication(pkg) }
        }

        // establish() returns null when VPN consent was never granted or has been revoked. Callers
        // treat null as failure.
        return builder.establish()
    }

    override fun onDestroy() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // STOP_FOREGROUND_REMOVE also dismisses the ongoing notification, so it does not
            // outlive the service.
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        super.onDestroy()
    }

    /**
     * Failures become false rather than an exception. A socket that is not protected has its own
     * traffic routed back into the tunnel.
     */
    fun protectFd(socketFd: Int): Boolean {
        return try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                protect(socketFd)
            } else {
                @Suppress("DEPRECATION")
                VpnService::class.java.getMethod("protect", Int::class.java).invoke(this, socketFd) as Boolean
            }
        } catch (_: Exception) {
            false
        }
    }

    private fun createNotification(): Notification {
        // Notification channels exist only from API 26. Re-creating an existing channel id does
        // not reset user changes, so calling this on every establish is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.vpn_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            // Low importance plus no badge keeps the persistent VPN notification silent.
            channel.setShowBadge(false)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.vpn_notification_title))
            .setContentText(getString(R.string.vpn_notification_body))
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val VPN_MTU = 1380
        private const val CHANNEL_ID = "qpol_vpn_tv_channel"
        private const val NOTIFICATION_ID = 1
    }
}
