/*
 * Acts as one callable object that stands in for many small one-argument lambdas, with the integer
 * variant fixed at construction choosing the branch. Each branch casts the argument to the type it
 * expects and returns a value or Unit, so a wrong argument type throws ClassCastException; only
 * variant 0 returns null for an argument that is not a Drawable. InstalledAppsLoader uses variant
 * 0 to turn app icons into bitmaps. Variant 16 builds a LambdaDispatcher(17), which falls through
 * to the else branch to set up its pop-up options.
 */
package app.launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import entries.KeyedEntry
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject
import records.RecordItem
import java.util.Locale

/** One-argument function whose behaviour is chosen by [variant]. */
class LambdaDispatcher(val variant: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? = when (variant) {
        0 -> {
            // Renders a drawable into a bitmap, 96 px for any side without an intrinsic size.
            val drawable = argument as? Drawable
            if (drawable == null) {
                null
            } else {
                // A drawable with no intrinsic size reports -1, so that side falls back to 96; a
                // 48 by -1 drawable gives a 48x96 bitmap.
                val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 96
                val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 96
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Bounds must be set before drawing, or the drawable paints into empty bounds and
                // the bitmap stays blank.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
        }
        1 -> {
            (argument as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        // Uppercasing with Locale.ROOT keeps the country code the same whatever the device locale,
        // so "de" always becomes "DE".
        2 -> "https://flagsapi.com/${(argument as String).uppercase(Locale.ROOT)}/shiny/64.png"
        3 -> {
            (argument as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        4 -> {
            (argument as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        5 -> {
            val builder = argument as JsonBuilder
            builder.ignoreUnknownKeys = true
            // Unknown keys are skipped, but malformed JSON still fails to parse.
            builder.isLenient = false
            Unit
        }
        // Both halves last 200 ms, so the old and new content cross-fade over the same time.
        6 -> fadeIn(tween(200)) togetherWith fadeOut(tween(200))
        7 -> {
            (argument as NavOptionsBuilder).popUpTo("splash") { inclusive = true }
            Unit
        }
        8 -> {
            (argument as NavOptionsBuilder).popUpTo("addVoucher") { inclusive = true }
            Unit
        }
        9 -> (argument as InstalledApp).packageName
        10 -> {
            val entry = argument as KeyedEntry
            entry.prefix + entry.suffix
        }
        11 -> Unit // the empty default builder of a class descriptor
        12 -> Unit // the empty default builder of a serial descriptor
        // The elements of a JsonElement descriptor.
        13 -> (argument as ClassSerialDescriptorBuilder).run {
            element("JsonPrimitive", JsonPrimitive.serializer().descriptor)
            element("JsonNull", JsonNull.serializer().descriptor)
            element("JsonObject", JsonObject.serializer().descriptor)
            element("JsonArray", JsonArray.serializer().descriptor)
        }
        // One "key":value entry of a JsonObject's text.
        14 -> (argument as Map.Entry<*, *>).let { "${JsonPrimitive(it.key as String)}:${it.value}" }
        15 -> (argument as RecordItem).value
        16 -> {
            val options = argument as NavOptionsBuilder
            // Variant 17 lands in the else branch and sets inclusive to false, so "home" stays on
            // the stack; single top stops a second copy being pushed.
            options.popUpTo("home", LambdaDispatcher(17) as PopUpToBuilder.() -> Unit)
            options.launchSingleTop = true
            Unit
        }
        else -> {
            (argument as PopUpToBuilder).inclusive = false
            Unit
        }
    }
}
