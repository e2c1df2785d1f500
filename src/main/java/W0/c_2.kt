package W0

/** FileProvider's root test: whether [path] is [root] or lies under it (both canonical). */
object c_2 {
    @JvmStatic
    fun a(path: String, root: String): Boolean {
        val base = root.removeSuffix("/")
        return path == base || path.startsWith("$base/")
    }
}
