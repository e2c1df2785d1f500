package e0

import androidx.compose.ui.graphics.Color

/** Color equality and toString on packed Color longs, which Java cannot call (mangled names). */
object t_2 {
    @JvmStatic
    fun c(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    @JvmStatic
    fun i(color: Long): String = Color(color.toULong()).toString()
}
