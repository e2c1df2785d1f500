package com.solvolix.tv.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Helper that wraps the VPN consent flow and owns the launcher.
 *
 * `VpnService.prepare()` returns null when consent is already granted, or an
 * Intent that the OS expects to be launched for a result.
 *
 * The [ActivityResultLauncher] registered in [attach] is bound to the currently-active
 * `ComponentActivity`. Callers `attach(activity)` in `ComponentActivity.onCreate()` and
 * `detach()` in `ComponentActivity.onDestroy()`.
 *
 * [requestConsent] suspends until the user resolves the Android permission dialog;
 * [attach]/[detach] just bind it to an activity.
 */
open class VpnPermissionGate {

    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Suspends until the user either grants or denies VPN consent.
     * Returns `true` when the tunnel may proceed, `false` on refusal.
     */
    open suspend fun requestConsent(context: Context): Boolean {
        val intent: Intent? = VpnService.prepare(context)
        // prepare() returns null only when this app already holds VPN consent, so no dialog is
        // shown.
        if (intent == null) return true                          // already granted
        // With no attached activity the dialog cannot be launched, so the request counts as a
        // refusal.
        val l = launcher ?: return false
        return suspendCancellableCoroutine { cont ->
            pending = { granted -> if (cont.isActive) cont.resume(granted) }
            cont.invokeOnCancellation { pending = null }
            // pending is set before launch so the callback exists whenever the result is
            // delivered.
            l.launch(intent)
        }
    }

    /** Must be called in `ComponentActivity.onCreate()` before [requestConsent] is invoked. */
    open fun attach(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val granted = (result.resultCode == Activity.RESULT_OK)
            // Cleared before use so a single dialog result resolves at most one request, and a
            // request that the resumed caller starts at once keeps its own callback.
            pending.also { pending = null }?.invoke(granted)
        }
    }

    /** Called in `ComponentActivity.onDestroy()`; a pending request is resolved as denied. */
    open fun detach() {
        launcher = null
        pending?.invoke(false)  // unblock any pending suspendCancellableCoroutine
        pending = null
    }

    /**
     * Callback of the outstanding consent request. A newer request replaces it.
     */
    private var pending: ((Boolean) -> Unit)? = null
}
