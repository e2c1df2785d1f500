/*
 * Picks the splash, home or add-voucher screen by index and gives each one a view model built from
 * AppContainer services. Only the home branch sits inside ConnectScaffold. The other two draw
 * their own screens and receive navigation callbacks instead.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import app.di.AppContainer
import app.voucher2.MainViewModel
import app.share.ShareViewModel
import app.splash.VouchersViewModel
import app.ui.ConnectScaffold
import app.ui.ConnectScreen
import app.ui.MainContent
import app.ui.ShareScreen

// index 0: splash, 1: home, else: add voucher
@Composable
internal fun RouteScreen(
    navigator: NavHostController,
    container: AppContainer,
    index: Int,
) {
    when (index) {
        0 -> {
            val mainModel: VouchersViewModel = viewModel(factory = viewModelFactory {
                initializer { VouchersViewModel(container.voucherStore) }
            })
            // Adding from the clipboard opens the addVoucher route, whose index 2 lands in the
            // else branch below.
            ConnectScreen(viewModel = mainModel, onAddFromClipboard = { navigator.navigate("addVoucher") })
        }
        1 -> {
            val mainModel: MainViewModel = viewModel(factory = viewModelFactory {
                initializer { MainViewModel(container.supervisor, container.voucherStore, container.serverResolver) }
            })
            ConnectScaffold(navigator, null) {
                MainContent(mainModel, container)
            }
        }
        else -> {
            val shareModel: ShareViewModel = viewModel(factory = viewModelFactory {
                initializer { ShareViewModel(container.shareApiClient, container.voucherStore) }
            })
            // Back pops this route off the stack, while opening a voucher pushes home on top
            // rather than replacing this screen.
            ShareScreen(
                viewModel = shareModel,
                onBack = { navigator.popBackStack() },
                onVoucherOpened = { navigator.navigate("home") },
            )
        }
    }
}
