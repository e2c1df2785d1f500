package P0

import androidx.compose.ui.unit.Dp

/** Dp equality and toString, which Java cannot call (value-class-mangled names). */
object e_2 {
    @JvmStatic
    fun a(first: Float, second: Float): Boolean = Dp(first) == Dp(second)

    @JvmStatic
    fun b(value: Float): String = Dp(value).toString()
}
