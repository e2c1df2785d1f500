package material

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * A TextStyle with a font size (a TextUnit as its packed long, e.g. from TextUnitKt.getSp) and a
 * font weight, which Java cannot build itself. [mask] is TextStyle's default-argument mask: bit 1
 * set drops the font size, bit 2 the weight; every other property keeps its default.
 */
class SizedTextStyle(fontSize: Long, fontWeight: FontWeight?, mask: Int) {
    val style: TextStyle = TextStyle(
        fontSize = if (mask and 2 != 0) TextUnit.Unspecified else unpack(fontSize),
        fontWeight = if (mask and 4 != 0) null else fontWeight,
    )

    // A packed TextUnit keeps its unit type in bits 32-39 and its value's float bits in bits 0-31.
    private fun unpack(packed: Long) =
        TextUnit(Float.fromBits(packed.toInt()), TextUnitType(packed and 0xFF00000000L))
}
