package app.settings

import android.content.Context
import android.os.Build

/**
 * The user's settings: the device name sent with a voucher, and the addresses of the pairing
 * portal, the server directory, the flag images and the update feed.
 */
class SettingsStore(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    var deviceName: String
        get() = prefs.getString(DEVICE_NAME, null) ?: Build.MODEL.orEmpty()
        set(value) = prefs.edit().putString(DEVICE_NAME, value).apply()

    fun address(key: String): String = prefs.getString(key, null) ?: DEFAULT_ADDRESSES.getValue(key)

    fun setAddress(key: String, value: String) = prefs.edit().putString(key, value.trim().trimEnd('/')).apply()

    companion object {
        const val DEVICE_NAME = "device_name"
        const val SHARE_PORTAL = "share_portal"
        const val SERVER_DIRECTORY = "server_directory"
        const val FLAG_IMAGES = "flag_images"
        const val UPDATE_FEED = "update_feed"

        val DEFAULT_ADDRESSES = linkedMapOf(
            SHARE_PORTAL to "https://share.example",
            SERVER_DIRECTORY to "https://directory.example/directory",
            FLAG_IMAGES to "https://flags.example",
            UPDATE_FEED to "https://updates.example/update.json",
        )
    }
}
