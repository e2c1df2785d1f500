package app.launcher

import android.graphics.drawable.Drawable

/**
 * What was found for one launcher-visible entry, before any filtering or dedup.
 */
internal data class RawAppCandidate(
    val packageName: String,
    val rawLabel: String?,
    val loadIcon: () -> Drawable?,
)
