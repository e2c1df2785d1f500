/*
 * Builds a material3 dark ColorScheme from 29 packed Color longs, so a caller that has only
 * primitive longs can supply a full palette. Each constructor parameter is unpacked once by color
 * and passed to darkColorScheme under the parameter of the same name. The result is kept in
 * colorScheme, and the class stores nothing else.
 */
package material

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * A material3 dark ColorScheme from its 29 classic colours, given as packed Color longs in
 * ColorScheme's order; the newer surface-container colours keep darkColorScheme's defaults.
 */
class DarkColorScheme(
    primary: Long,
    onPrimary: Long,
    primaryContainer: Long,
    onPrimaryContainer: Long,
    inversePrimary: Long,
    secondary: Long,
    onSecondary: Long,
    secondaryContainer: Long,
    onSecondaryContainer: Long,
    tertiary: Long,
    onTertiary: Long,
    tertiaryContainer: Long,
    onTertiaryContainer: Long,
    background: Long,
    onBackground: Long,
    surface: Long,
    onSurface: Long,
    surfaceVariant: Long,
    onSurfaceVariant: Long,
    surfaceTint: Long,
    inverseSurface: Long,
    inverseOnSurface: Long,
    error: Long,
    onError: Long,
    errorContainer: Long,
    onErrorContainer: Long,
    outline: Long,
    outlineVariant: Long,
    scrim: Long,
) {
    /**
     * Built once at construction and never rebuilt, so a different palette needs a new
     * DarkColorScheme. Named arguments tie each long to its own slot, whatever order
     * darkColorScheme declares its parameters in.
     */
    val colorScheme: ColorScheme = darkColorScheme(
        primary = color(primary),
        onPrimary = color(onPrimary),
        primaryContainer = color(primaryContainer),
        onPrimaryContainer = color(onPrimaryContainer),
        inversePrimary = color(inversePrimary),
        secondary = color(secondary),
        onSecondary = color(onSecondary),
        secondaryContainer = color(secondaryContainer),
        onSecondaryContainer = color(onSecondaryContainer),
        tertiary = color(tertiary),
        onTertiary = color(onTertiary),
        tertiaryContainer = color(tertiaryContainer),
        onTertiaryContainer = color(onTertiaryContainer),
        background = color(background),
        onBackground = color(onBackground),
        surface = color(surface),
        onSurface = color(onSurface),
        surfaceVariant = color(surfaceVariant),
        onSurfaceVariant = color(onSurfaceVariant),
        surfaceTint = color(surfaceTint),
        inverseSurface = color(inverseSurface),
        inverseOnSurface = color(inverseOnSurface),
        error = color(error),
        onError = color(onError),
        errorContainer = color(errorContainer),
        onErrorContainer = color(onErrorContainer),
        outline = color(outline),
        outlineVariant = color(outlineVariant),
        scrim = color(scrim),
    )

    /**
     * toULong keeps all 64 bits unchanged. A long whose top bit is set, which is negative as a
     * Long, still unpacks to the same packed colour.
     */
    private fun color(packed: Long) = Color(packed.toULong())
}
