package material

import androidx.compose.ui.graphics.Color

/** Color equality and toString on packed Color longs, which Java cannot call (mangled names). */
object Colors {
    @JvmStatic
    fun equal(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    @JvmStatic
    fun toString(color: Long): String = Color(color.toULong()).toString()
}
