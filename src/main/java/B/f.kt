package B

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape's Dp form, which Java cannot call (its Int form is a percentage). */
object f {
    @JvmStatic
    fun a(radiusDp: Int): RoundedCornerShape = RoundedCornerShape(radiusDp.dp)
}
