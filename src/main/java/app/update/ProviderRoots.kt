package app.update

/** FileProvider's root test: whether [path] is [root] or lies under it (both canonical). */
object ProviderRoots {
    @JvmStatic
    fun belongsToRoot(path: String, root: String): Boolean {
        val base = root.removeSuffix("/")
        return path == base || path.startsWith("$base/")
    }
}
