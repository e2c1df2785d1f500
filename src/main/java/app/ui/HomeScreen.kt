package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.launcher.LambdaDispatcher
import app.navigation.appNavGraph
import app.voucher2.ServerInfo
import app.voucher2.VoucherInfo
import app.vpn.session.SessionState
import com.solvolix.tv.App

/** The connection bar (state, connect, disconnect) above the app's routes, starting at the splash. */
@Suppress("UNCHECKED_CAST")
@Composable
fun HomeScreen(
    state: SessionState,
    serverState: State<ServerInfo?>,
    voucherState: State<VoucherInfo?>,
    onconnect: () -> Unit,
    ondisconnect: () -> Unit,
    onretry: () -> Unit,
) {
    val container = (LocalContext.current.applicationContext as App).container
    val navigator = rememberNavController()
    val isExpanded = LocalConfiguration.current.screenWidthDp >= 840
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                AnimatedContent(state, transitionSpec = { LambdaDispatcher(6)(this) as ContentTransform }, label = "state") {
                    Text(statusText(it), style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
                }
                val voucher = voucherState.value
                val server = serverState.value
                Text(
                    listOfNotNull(voucher?.label, server?.let { "${it.id} ${it.geo.orEmpty()}".trim() }).joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            when (state) {
                is SessionState.Connected, SessionState.Connecting, SessionState.Reconnecting ->
                    Button(onClick = ondisconnect) { Text("Disconnect") }
                is SessionState.Error -> {
                    Button(onClick = onconnect) { Text("Connect") }
                    Button(onClick = onretry) { Text("Retry") }
                }
                SessionState.Idle -> Button(onClick = onconnect) { Text("Connect") }
            }
        }
        NavHost(navigator, startDestination = "splash", modifier = Modifier.weight(1f)) {
            appNavGraph(navigator, container, isExpanded, container.settingsStore)
        }
    }
    // With vouchers stored the splash gives way to home.
    val vouchers by container.voucherStore.vouchersFlow().collectAsState(null)
    val route = navigator.currentBackStackEntryAsState().value?.destination?.route
    LaunchedEffect(vouchers, route) {
        if (route == "splash" && !vouchers.isNullOrEmpty()) {
            navigator.navigate("home", LambdaDispatcher(7) as NavOptionsBuilder.() -> Unit)
        }
    }
}

fun statusText(state: SessionState): String = when (state) {
    SessionState.Idle -> "Disconnected"
    SessionState.Connecting -> "Connecting…"
    SessionState.Reconnecting -> "Reconnecting…"
    is SessionState.Connected -> "Connected: ${state.address} via ${state.gateway} (${state.authReply})"
    is SessionState.Error -> "Error: ${state.message}"
}
