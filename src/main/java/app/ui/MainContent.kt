package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.di.AppContainer
import app.voucher2.MainViewModel

/** The home route: the selected voucher and the server picked for it. */
@Composable
fun MainContent(viewModel: MainViewModel, container: AppContainer) {
    val voucher by viewModel.selectedVoucherLive.collectAsState()
    val server by viewModel.selectedServerLive.collectAsState()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            voucher?.let { v -> "Voucher: ${v.label}" + (v.daysLeft?.let { " ($it days left)" } ?: "") } ?: "No voucher selected",
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onBackground,
        )
        server?.let { s ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                FlagImage(container, s.geo)
                Text("Server: ${s.id}" + (s.geo?.let { " ($it)" } ?: ""), style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onBackground)
            }
        }
    }
}
