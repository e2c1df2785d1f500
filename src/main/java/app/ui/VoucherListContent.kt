package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.server.ServerJson
import app.util.stringOrNull
import app.vouchers.ElvoLiaViewModel
import elvolia.DeleteDialogButtonContent
import elvolia.DeleteDialogButtons
import elvolia.DismissEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The stored vouchers: a click selects one; delete asks for confirmation first. */
@Suppress("UNCHECKED_CAST")
@Composable
fun VoucherListContent(viewModel: ElvoLiaViewModel, widePadding: Boolean, navigator: NavHostController) {
    val vouchers by viewModel.vouchers.collectAsState()
    val selected by viewModel.selectedIndex.collectAsState()
    var pendingDelete by remember { mutableStateOf<Int?>(null) }
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(horizontal = if (widePadding) 48.dp else 0.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = { navigator.navigate("addVoucher") }) { Text("Add voucher") }
        LazyColumn {
            itemsIndexed(vouchers) { index, voucher ->
                val isSelected = index == (selected ?: 0)
                Row(
                    Modifier.fillMaxWidth()
                        .background(if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface)
                        .clickable { viewModel.select(index) }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        voucherLabel(voucher) + if (isSelected) " ✓" else "",
                        Modifier.weight(1f),
                        color = if (isSelected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
                    )
                    OutlinedButton(onClick = { pendingDelete = index }, Modifier.testTag("vouchers-delete-$index")) { Text("Delete") }
                }
            }
        }
        SnackbarHost(snackbar)
    }
    // An open dialog takes the place of a shown snackbar.
    LaunchedEffect(pendingDelete) {
        snackbar.currentSnackbarData?.let { (DismissEffect(pendingDelete == null, it, null) as suspend CoroutineScope.() -> Unit)(this) }
    }
    pendingDelete?.let { index ->
        val confirm = DeleteDialogButtonContent({
            pendingDelete = null
            viewModel.delete(index)
            scope.launch { snackbar.showSnackbar("Voucher deleted") }
        }, 0)
        val cancel = DeleteDialogButtonContent({ pendingDelete = null }, 1)
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = { confirm.invoke(currentComposer, 0) },
            dismissButton = { cancel.invoke(currentComposer, 0) },
            text = { DeleteDialogButtons.dialogLambda.invoke(currentComposer, 0) },
        )
    }
}

/** A voucher's name, its id, or the start of its text, by the rule of voucher2.ServerCollector's label. */
fun voucherLabel(voucher: String): String {
    val json = ServerJson.parse(voucher)
    return json?.stringOrNull("name")?.takeIf { it.isNotEmpty() }
        ?: json?.stringOrNull("voucherId")?.takeIf { it.isNotEmpty() }
        ?: "${voucher.take(8)}…"
}
