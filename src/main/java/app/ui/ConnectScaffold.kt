package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.launcher.LambdaDispatcher

private val topRoutes = listOf("home" to "Home", "vouchers" to "Vouchers", "servers" to "Servers", "apps" to "Apps", "settings" to "Settings")

/** The frame of the inner screens: a button for each top route, an optional title, the content. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ConnectScaffold(navigator: NavHostController, title: String?, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            topRoutes.forEach { (route, label) ->
                OutlinedButton(onClick = { navigator.navigate(route, LambdaDispatcher(16) as NavOptionsBuilder.() -> Unit) }) {
                    Text(label)
                }
            }
        }
        title?.let { Text(it, style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.onBackground) }
        content()
    }
}
