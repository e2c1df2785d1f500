/*
 * Registers the app's seven string routes, each mapped to one of three screen composables. The
 * integer passed to RouteScreen or ListScreen picks which screen that composable shows, and
 * isExpanded reaches only the list screens.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.di.AppContainer
import app.settings.SettingsStore

fun NavGraphBuilder.appNavGraph(
    navigator: NavHostController,
    container: AppContainer,
    isExpanded: Boolean,
    settingsStore: SettingsStore,
) {
    composable("splash") { RouteScreen(navigator, container, 0) }
    composable("home") { RouteScreen(navigator, container, 1) }
    composable("vouchers") { ListScreen(navigator, container, isExpanded, 0) }
    composable("servers") { ListScreen(navigator, container, isExpanded, 1) }
    composable("apps") { ListScreen(navigator, container, isExpanded, 2) }
    composable("settings") { SettingsScreen(navigator, settingsStore, container) }
    composable("addVoucher") { RouteScreen(navigator, container, 2) }
}
