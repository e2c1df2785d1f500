package font.scale

import api.VpnApi

/**
 * Converts `sp` to `dp` and back through a lookup table.
 *
 * @param fromSpValues Array of "sp" values in the conversion map. Must be non-empty and equal in
 *        number to [toDpValues].
 * @param toDpValues Array of "dp" values in the conversion map. Must be non-empty and equal in
 *        number to [fromSpValues].
 */
internal class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray,
) : FloatConverter {
    /**
     * Both tables must be non-empty and the same length; otherwise construction fails with
     * IllegalArgumentException.
     */
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun spToDp(sp: Float) = VpnApi.interpolate(sp, toDpValues, fromSpValues)

    override fun dpToSp(dp: Float) = VpnApi.interpolate(dp, fromSpValues, toDpValues)

    /**
     * Arrays compare by identity, so equality and the hash use array contents; converters built
     * from separate arrays holding the same values are equal.
     */
    override fun equals(other: Any?) = this === other ||
        other is FontScaleConverter &&
        fromSpValues.contentEquals(other.fromSpValues) &&
        toDpValues.contentEquals(other.toDpValues)

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString() =
        "FontScaleConverter{" +
            "fromSpValues=${fromSpValues.contentToString()}" +
            ", toDpValues=${toDpValues.contentToString()}" +
            '}'
}
