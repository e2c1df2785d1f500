package material

import androidx.compose.material3.ColorScheme

/** ColorScheme colours as packed Color longs, for Java (the real getters are value-class-mangled). */
object ColorSchemes {
    @JvmStatic
    fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.value.toLong()
}
