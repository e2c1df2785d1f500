package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.di.AppContainer
import app.servers.ServerListViewModel

/** The servers of the selected voucher; the picked one is marked, a click picks another. */
@Composable
fun ServerListContent(viewModel: ServerListViewModel, container: AppContainer, widePadding: Boolean) {
    val servers by viewModel.servers.collectAsState()
    val selected by viewModel.selectedEndpoint.collectAsState()
    LazyColumn(Modifier.padding(horizontal = if (widePadding) 48.dp else 0.dp)) {
        items(servers, key = { it.endpoint }) { server ->
            val picked = server.endpoint == selected
            Row(
                Modifier.fillMaxWidth()
                    .background(if (picked) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface)
                    .clickable { viewModel.select(server) }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                FlagImage(container, server.geo)
                Text(
                    "${server.id ?: server.endpoint} ${server.geo.orEmpty()} ${server.endpoint}" + if (picked) " ✓" else "",
                    color = if (picked) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

/** The flag of [geo] from the flag cache, or an empty box while there is none. */
@Composable
fun FlagImage(container: AppContainer, geo: String?) {
    val flag by produceState<android.graphics.Bitmap?>(null, geo) { value = container.flagCache.loadFlagBitmap(geo) }
    val modifier = Modifier.size(32.dp, 24.dp)
    flag?.let { Image(it.asImageBitmap(), contentDescription = "flag $geo", modifier = modifier) } ?: Box(modifier)
}
