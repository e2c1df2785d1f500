/*
 * Shows the settings content inside ConnectScaffold, passing the settings store and the app
 * container straight through, with no view model of its own.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.di.AppContainer
import app.settings.SettingsStore
import app.ui.ConnectScaffold
import app.ui.SettingsContent

@Composable
internal fun SettingsScreen(
    navigator: NavHostController,
    settingsStore: SettingsStore,
    container: AppContainer,
) {
    ConnectScaffold(navigator, null) {
        SettingsContent(
            settingsStore = settingsStore,
            container = container,
        )
    }
}
