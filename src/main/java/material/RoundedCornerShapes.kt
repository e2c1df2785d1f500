package material

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape's Dp form, which Java cannot call (its Int form is a percentage). */
object RoundedCornerShapes {
    @JvmStatic
    fun dp(radiusDp: Int): RoundedCornerShape = RoundedCornerShape(radiusDp.dp)
}
