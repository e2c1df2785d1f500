package app.config

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.launcher.VpnAllowedPackages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The apps allowed through the VPN (split tunnel), stored under [VpnAllowedPackages.vpnAllowedKey]. */
class VpnConfigStore(
    private val dataStore: DataStore<Preferences>,
    private val packages: VpnAllowedPackages,
) {
    val allowedPackages: Flow<Set<String>> =
        dataStore.data.map { packages.parseAllowedPackages(it[VpnAllowedPackages.vpnAllowedKey]) }

    suspend fun setAllowed(packageName: String, allowed: Boolean) {
        dataStore.edit { prefs ->
            val current = packages.parseAllowedPackages(prefs[VpnAllowedPackages.vpnAllowedKey])
            prefs[VpnAllowedPackages.vpnAllowedKey] =
                packages.joinPackageLines(if (allowed) current + packageName else current - packageName)
        }
    }
}
