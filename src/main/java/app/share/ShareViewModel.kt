package app.share

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ShareCode
import app.result.ShareStatus
import app.voucher.VoucherStore
import app.voucher.add
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Pairing: asks the portal for a code, polls it until the portal holds a voucher for it, and
 * stores that voucher. An expired or unknown code ends the polling until [renew].
 */
class ShareViewModel(
    private val shareApiClient: ShareApiClient,
    private val voucherStore: VoucherStore,
) : ViewModel() {
    data class UiState(
        val code: ShareCode? = null,
        val status: ShareStatus = ShareStatus.Pending,
        val failed: Boolean = false,
        val voucherStored: Boolean = false,
    )

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state.asStateFlow()
    private var job: Job? = null

    init {
        renew()
    }

    fun renew() {
        job?.cancel()
        job = viewModelScope.launch {
            state.value = UiState()
            val code = CreateShareCoroutine(shareApiClient).createShare()
            if (code == null) {
                state.value = UiState(failed = true)
                return@launch
            }
            state.value = UiState(code)
            while (true) {
                delay(POLL_MILLIS)
                val result = FetchShareStatus(shareApiClient, code.code).fetch()
                state.value = state.value.copy(status = result.status)
                when (result.status) {
                    ShareStatus.Pending -> continue
                    ShareStatus.Ready -> {
                        result.data?.let { voucherStore.add(it) }
                        state.value = state.value.copy(voucherStored = result.data != null)
                    }
                    else -> {}
                }
                return@launch
            }
        }
    }

    /** Seconds until the code expires, on the local monotonic clock when the portal sent its time. */
    fun secondsLeft(code: ShareCode): Long {
        val remainingMs = code.expiresAtRealtimeMs?.let { it - SystemClock.elapsedRealtime() }
            ?: (code.expiresAt * 1000 - System.currentTimeMillis())
        return (remainingMs / 1000).coerceAtLeast(0)
    }

    companion object {
        const val POLL_MILLIS = 2000L
    }
}
