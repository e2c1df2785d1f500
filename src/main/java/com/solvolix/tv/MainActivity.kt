/*
 * Hosts the Compose home screen: it collects the view model's status, server and voucher flows
 * into the screen and routes its connect, disconnect and retry callbacks back to the view model,
 * while the shared VPN permission gate stays bound to this activity from creation to destruction.
 */
package com.solvolix.tv

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import app.ui.HomeScreen
import app.voucher2.MainViewModel

class MainActivity : ComponentActivity() {

    private val viewModel: MainViewModel by viewModels { (application as App).container.mainViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val container = (application as App).container
        // Registers the consent launcher here, since activity result launchers must be registered
        // before the activity starts.
        container.vpnPermissionGate.attach(this)

        setContent {
            SolvoLixTheme {
                val state by viewModel.statusLive.collectAsState()
                HomeScreen(
                    state = state,
                    serverState = viewModel.selectedServerLive.collectAsState(),
                    voucherState = viewModel.selectedVoucherLive.collectAsState(),
                    onconnect = viewModel::onConnectPressed,
                    ondisconnect = viewModel::onDisconnectPressed,
                    onretry = viewModel::onRetryPressed,
                )
            }
        }
    }

    override fun onDestroy() {
        val container = (application as App).container
        // Detaching drops the launcher and resolves any pending consent request as denied.
        container.vpnPermissionGate.detach()
        super.onDestroy()
    }
}
