package app.flags

import android.graphics.Bitmap

/**
 * In-memory cache for decoded flag bitmaps that drops its eldest
 * entry once more than 64 are held.
 */
class LruBitmapCache(
    initialCapacity: Int,
    loadFactor: Float,
    accessOrder: Boolean,
) : LinkedHashMap<String, Bitmap>(initialCapacity, loadFactor, accessOrder) {
    /**
     * Runs after every insert; returning true evicts the eldest entry, capping the map at 64.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Bitmap>): Boolean =
        size > 64
}
