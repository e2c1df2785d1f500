package api

import kotlin.math.abs
import kotlin.math.sign

/** Table lookups shared by the font scale converter. */
object VpnApi {
    /**
     * Looks [value] up in [from] (ascending) and returns the matching point of [to], linearly
     * interpolated between neighbours. Below the first entry it interpolates from (0, 0); past the
     * last it scales by the last entry's ratio. Negative values mirror positive ones.
     */
    fun interpolate(value: Float, to: FloatArray, from: FloatArray): Float {
        val magnitude = abs(value)
        val index = from.binarySearch(magnitude)
        if (index >= 0) return value.sign * to[index]
        val insertion = -(index + 1)
        if (insertion >= from.size) {
            val last = from.size - 1
            return if (from[last] == 0f) 0f else value * (to[last] / from[last])
        }
        val startFrom = if (insertion == 0) 0f else from[insertion - 1]
        val startTo = if (insertion == 0) 0f else to[insertion - 1]
        val fraction = (magnitude - startFrom) / (from[insertion] - startFrom)
        return value.sign * (startTo + fraction * (to[insertion] - startTo))
    }
}
