package app.apps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.VpnConfigStore
import app.launcher.InstalledApp
import app.launcher.InstalledAppsLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The launchable apps and which of them the VPN routes. */
class AppsViewModel internal constructor(
    private val launcherPackages: InstalledAppsLoader,
    private val allowedPackages: VpnConfigStore,
) : ViewModel() {
    private val appsState = MutableStateFlow<List<InstalledApp>>(emptyList())
    val apps: StateFlow<List<InstalledApp>> = appsState.asStateFlow()
    val allowed: StateFlow<Set<String>> =
        allowedPackages.allowedPackages.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    init {
        viewModelScope.launch { appsState.value = launcherPackages.load() }
    }

    fun toggle(app: InstalledApp) = viewModelScope.launch {
        allowedPackages.setAllowed(app.packageName, app.packageName !in allowed.value)
    }
}
