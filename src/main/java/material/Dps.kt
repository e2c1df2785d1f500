package material

import androidx.compose.ui.unit.Dp

/** Dp equality and toString, which Java cannot call (value-class-mangled names). */
object Dps {
    @JvmStatic
    fun equal(first: Float, second: Float): Boolean = Dp(first) == Dp(second)

    @JvmStatic
    fun toString(value: Float): String = Dp(value).toString()
}
