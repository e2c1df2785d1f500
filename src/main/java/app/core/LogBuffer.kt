package app.core

import android.util.Log
import app.vpn.session.LogLevel

/** Keeps the last [capacity] log lines of the VPN session and forwards them to logcat. */
class LogBuffer(private val capacity: Int = 200) {
    private val lines = ArrayDeque<String>()

    val entries: List<String> get() = synchronized(lines) { lines.toList() }

    fun log(msg: String, level: LogLevel = LogLevel.INFO) {
        Log.println(
            when (level) {
                LogLevel.INFO -> Log.INFO
                LogLevel.WARNING -> Log.WARN
                LogLevel.ERROR -> Log.ERROR
            },
            "VpnSession",
            msg,
        )
        synchronized(lines) {
            lines.addLast("${level.name}: $msg")
            if (lines.size > capacity) lines.removeFirst()
        }
    }
}
