package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.apps.AppsViewModel
import app.launcher.InstalledApp
import app.launcher.LambdaDispatcher
import app.navigation.AppRowContent

/** The launchable apps with their status; a click allows or disallows one. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AppsContent(viewModel: AppsViewModel, widePadding: Boolean) {
    val apps by viewModel.apps.collectAsState()
    val allowed by viewModel.allowed.collectAsState()
    LazyColumn(Modifier.padding(horizontal = if (widePadding) 48.dp else 0.dp)) {
        items(apps, key = LambdaDispatcher(9) as (InstalledApp) -> Any) { app ->
            Box(Modifier.clickable { viewModel.toggle(app) }) {
                AppRowContent(app, app.packageName in allowed)
            }
        }
    }
}

/** The app's icon, or its initial on a plain tile when it has none. */
@Composable
fun AppIcon(app: InstalledApp) {
    val modifier = Modifier.size(40.dp)
    app.icon?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = modifier) }
        ?: Box(modifier.background(MaterialTheme.colorScheme.secondaryContainer), contentAlignment = Alignment.Center) {
            Text(app.label.take(1), color = MaterialTheme.colorScheme.onSecondaryContainer)
        }
}
