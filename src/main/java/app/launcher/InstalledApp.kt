package app.launcher

import android.graphics.Bitmap

/**
 * A launcher-visible app as shown in the VPN-allowed-apps picker.
 *
 * [packageName] identifies the app; [label] is the user-facing name.
 */
data class InstalledApp(
    val packageName: String,
    val label: String,
    val icon: Bitmap?,
)
