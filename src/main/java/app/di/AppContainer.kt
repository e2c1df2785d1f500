package app.di

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.config.VpnConfigStore
import app.core.ConnectionNotifier
import app.core.UpdateManager
import app.flags.FlagCache
import app.launcher.InstalledAppsLoader
import app.launcher.VpnAllowedPackages
import app.resolver.ServerResolver
import app.settings.SettingsStore
import app.share.ShareApiClient
import app.voucher.VoucherStore
import app.voucher2.MainViewModel
import app.vpn.VpnApi
import app.vpn.session.VpnSessionManager
import com.solvolix.tv.service.VpnPermissionGate
import com.solvolix.tv.service.VpnServiceController
import data.directory.DirectoryCache
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Creates the app's single instances and hands them to the screens. */
class AppContainer(context: Context) {
    private val appContext = context.applicationContext
    private val dataStore = PreferenceDataStoreFactory.create { appContext.preferencesDataStoreFile("solvolix") }
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    val settingsStore = SettingsStore(appContext)
    val voucherStore = VoucherStore(dataStore)
    val serverResolver = ServerResolver(
        { settingsStore.address(SettingsStore.SERVER_DIRECTORY) },
        DirectoryCache(appContext),
        httpClient,
    )
    val flagCache = FlagCache(appContext) { settingsStore.address(SettingsStore.FLAG_IMAGES) }
    val shareApiClient = ShareApiClient { settingsStore.address(SettingsStore.SHARE_PORTAL) }
    val updateManager = UpdateManager(appContext, httpClient)

    private val vpnAllowedPackages = VpnAllowedPackages(appContext)
    internal val launcherPackages = InstalledAppsLoader(vpnAllowedPackages)
    val allowedPackages = VpnConfigStore(dataStore, vpnAllowedPackages)

    val notifier = ConnectionNotifier()
    val vpnPermissionGate = VpnPermissionGate()
    val vpnController = VpnServiceController(appContext)
    val supervisor = VpnSessionManager(
        VpnApi(),
        appContext,
        vpnPermissionGate,
        vpnController,
        allowedPackages,
        notifier,
    ) { settingsStore.deviceName }

    val mainViewModelFactory = viewModelFactory {
        initializer { MainViewModel(supervisor, voucherStore, serverResolver) }
    }
}
