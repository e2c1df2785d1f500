package material

import androidx.compose.material3.Typography

/**
 * A material3 Typography from fourteen of its fifteen styles, in Typography's order; the style
 * whose bit is set in [mask] (Typography's default-argument mask) is left out and keeps its default.
 */
class TypeScale(
    s0: SizedTextStyle, s1: SizedTextStyle, s2: SizedTextStyle, s3: SizedTextStyle, s4: SizedTextStyle,
    s5: SizedTextStyle, s6: SizedTextStyle, s7: SizedTextStyle, s8: SizedTextStyle, s9: SizedTextStyle,
    s10: SizedTextStyle, s11: SizedTextStyle, s12: SizedTextStyle, s13: SizedTextStyle,
    mask: Int,
) {
    val typography: Typography

    init {
        val given = listOf(s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13).iterator()
        val d = Typography()
        val s = listOf(
            d.displayLarge, d.displayMedium, d.displaySmall,
            d.headlineLarge, d.headlineMedium, d.headlineSmall,
            d.titleLarge, d.titleMedium, d.titleSmall,
            d.bodyLarge, d.bodyMedium, d.bodySmall,
            d.labelLarge, d.labelMedium, d.labelSmall,
        ).mapIndexed { i, default -> if (mask and (1 shl i) != 0) default else given.next().style }
        typography = Typography(
            s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12], s[13], s[14],
        )
    }
}
