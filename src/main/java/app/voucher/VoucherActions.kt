package app.voucher

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

// Runs the voucher actions as DataStore edits.

@Suppress("UNCHECKED_CAST")
private suspend fun VoucherStore.run(action: Any) {
    requireDataStore().edit(action as suspend (MutablePreferences) -> Unit)
}

suspend fun VoucherStore.add(voucher: String) = run(AddVoucherAction(this, voucher, null))

suspend fun VoucherStore.remove(index: Int) = run(RemoveVoucherAction(this, index, null))

suspend fun VoucherStore.select(index: Int) = run(SelectVoucherAction(this, index, null))

suspend fun VoucherStore.selectServer(endpoint: String) {
    requireDataStore().edit { it[VoucherStore.SELECTED_SERVER_ENDPOINT_KEY] = endpoint }
}
