package app.launcher

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Handles the set of package names allowed through the VPN, stored as one newline-joined string.
 */
class VpnAllowedPackages(
    val context: Context,
) {
    companion object {
        /**
         * This key name is what gets stored; renaming it leaves previously saved packages unread.
         */
        val vpnAllowedKey = stringPreferencesKey("vpn_allowed_packages")
    }

    /**
     * Null or empty gives no packages; blank lines are dropped and repeats collapse, so "a\n\na\n"
     * yields {a}.
     */
    fun parseAllowedPackages(stored: String?): Set<String> = when {
        stored.isNullOrEmpty() -> emptySet()
        else -> stored.split('\n').filter { it.isNotEmpty() }.toSet()
    }

    /**
     * Sorting makes equal sets always store identical strings.
     */
    fun joinPackageLines(packages: Set<String>): String = packages.sorted().joinToString("\n")

    /**
     * Every activity the OS reports for [Intent.ACTION_MAIN] under [category], typically
     * [Intent.CATEGORY_LEANBACK_LAUNCHER] or [Intent.CATEGORY_LAUNCHER].
     */
    fun queryLauncherActivities(
        packageManager: PackageManager,
        category: String,
    ): List<ResolveInfo> =
        packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(category),
            PackageManager.MATCH_ALL,
        )
}
