/*
 * Builds one of three list screens, chosen by index, each wrapped in ConnectScaffold. Every branch
 * creates its own view model through a factory that pulls the needed stores or services from the
 * AppContainer. It then hands that model to the matching content composable, with isExpanded
 * passed as widePadding.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import app.apps.AppsViewModel
import app.di.AppContainer
import app.servers.ServerListViewModel
import app.ui.AppsContent
import app.ui.ConnectScaffold
import app.ui.ServerListContent
import app.ui.VoucherListContent
import app.vouchers.ElvoLiaViewModel

// index 0: vouchers, 1: servers, else: apps
@Composable
internal fun ListScreen(
    navigator: NavHostController,
    container: AppContainer,
    isExpanded: Boolean,
    index: Int,
) {
    when (index) {
        0 -> {
            // viewModel() returns the model already held by the current ViewModelStoreOwner if
            // there is one, so the initializer runs only when the model is first created and reads
            // container.voucherStore only then.
            val voucherModel: ElvoLiaViewModel = viewModel(factory = viewModelFactory {
                initializer { ElvoLiaViewModel(container.voucherStore) }
            })
            ConnectScaffold(navigator, null) {
                VoucherListContent(
                    viewModel = voucherModel,
                    widePadding = isExpanded,
                    navigator = navigator
                )
            }
        }
        1 -> {
            val serverModel: ServerListViewModel = viewModel(factory = viewModelFactory {
                initializer { ServerListViewModel(container.voucherStore, container.serverResolver) }
            })
            ConnectScaffold(navigator, null) {
                // Unlike the other two lists, the server content also receives the whole
                // container.
                ServerListContent(
                    viewModel = serverModel,
                    container = container,
                    widePadding = isExpanded,
                )
            }
        }
        else -> {
            val appsModel: AppsViewModel = viewModel(factory = viewModelFactory {
                initializer { AppsViewModel(container.launcherPackages, container.allowedPackages) }
            })
            ConnectScaffold(navigator, null) {
                AppsContent(
                    viewModel = appsModel,
                    widePadding = isExpanded,
                )
            }
        }
    }
}
