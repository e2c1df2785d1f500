package app.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import app.result.ShareStatus
import app.share.ShareViewModel
import app.share.keyDownHandler
import kotlinx.coroutines.delay

/**
 * Pairing: shows the code to enter on the phone and the time left, and opens home once the voucher
 * arrived. An expired code is renewed with the confirm key or the Renew button.
 */
@Composable
fun ShareScreen(viewModel: ShareViewModel, onBack: () -> Unit, onVoucherOpened: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val renewPressed = remember { mutableStateOf(false) }
    val focus = remember { FocusRequester() }
    val ended = state.failed || state.status == ShareStatus.Expired || state.status == ShareStatus.NotFound
    LaunchedEffect(state.voucherStored) { if (state.voucherStored) onVoucherOpened() }
    LaunchedEffect(renewPressed.value) {
        if (renewPressed.value) {
            renewPressed.value = false
            if (ended) viewModel.renew()
        }
    }
    LaunchedEffect(Unit) { focus.requestFocus() }
    Column(
        Modifier.fillMaxSize().padding(32.dp).focusRequester(focus).onKeyEvent(keyDownHandler(renewPressed)).focusable(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Add a voucher", style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.onBackground)
        val code = state.code
        when {
            state.failed -> Text("The pairing portal can't be reached.", color = MaterialTheme.colorScheme.error)
            code == null -> Text("Asking for a code…", color = MaterialTheme.colorScheme.onBackground)
            else -> {
                var secondsLeft by remember(code) { mutableLongStateOf(viewModel.secondsLeft(code)) }
                LaunchedEffect(code) {
                    while (secondsLeft > 0) {
                        delay(1000)
                        secondsLeft = viewModel.secondsLeft(code)
                    }
                }
                Text("Code: ${code.shortCode}", style = MaterialTheme.typography.displaySmall, color = MaterialTheme.colorScheme.primary)
                Text("Pairing id: ${code.code}", color = MaterialTheme.colorScheme.onBackground)
                Text(
                    when (state.status) {
                        ShareStatus.Expired -> "Code expired. Press OK to get a new one."
                        ShareStatus.NotFound -> "Code not found. Press OK to get a new one."
                        ShareStatus.Ready -> "Voucher received."
                        ShareStatus.Pending -> "Waiting for the voucher… ${secondsLeft / 60}:${"%02d".format(secondsLeft % 60)} left"
                    },
                    color = MaterialTheme.colorScheme.onBackground,
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (ended) Button(onClick = { viewModel.renew() }) { Text("Renew") }
            OutlinedButton(onClick = onBack) { Text("Back") }
        }
    }
}
