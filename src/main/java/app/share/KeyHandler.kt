package app.share

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import okhttp3.Call

/** Cancels the HTTP call when the waiting coroutine is cancelled; failures of cancel() are ignored. */
fun cancelCallOnCancellation(call: Call): (Throwable?) -> Unit = {
    runCatching { call.cancel() }
}

/**
 * Consumes a key-down of the first key, or of the second key only while it is held
 * (repeat count above zero), and then sets [pressed] to true.
 */
fun keyDownHandler(pressed: MutableState<Boolean>): (KeyEvent) -> Boolean = { event ->
    val nativeEvent = event.nativeKeyEvent
    val isFirstKey = Key(nativeEvent.keyCode) == Key.DirectionCenter
    val isSecondKey = Key(nativeEvent.keyCode) == Key.Enter
    var consumed = false
    val isHeldSecondKey = isSecondKey && nativeEvent.repeatCount > 0
    if (event.type == KeyEventType.KeyDown && (isFirstKey || isHeldSecondKey)) {
        pressed.value = true
        consumed = true
    }
    consumed
}
