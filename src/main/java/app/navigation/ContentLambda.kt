/*
 * Draws one row for an installed app: its icon, its label over its package name, an allowed or
 * not-allowed status text, and either a check mark or a blank space of the same size. The row
 * holds no state of its own. It builds everything from the app entry and the flag, and reads
 * colours and type styles from the current MaterialTheme.
 */
package app.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.launcher.InstalledApp as AppEntry
import app.ui.AppIcon
import com.solvolix.tv.R

// Row showing an app with its status; a check mark is shown when allowed
@Composable
fun AppRowContent(app: AppEntry, allowed: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIcon(app)
        // Weight 1 makes this column take all the width left after the icon, the status text and
        // the trailing slot, so the status always sits at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = app.label,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = app.packageName,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(
            text = stringResource(if (allowed) R.string.app_status_allowed else R.string.app_status_not_allowed),
            color = if (allowed) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.width(8.dp))
        if (allowed) {
            Icon(
                Icons.Filled.Check,
                null,
                Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        } else {
            // An empty 28 dp box takes the check mark's place, so the status text lines up at the
            // same spot whether or not the app is allowed.
            Spacer(Modifier.size(28.dp))
        }
    }
}
