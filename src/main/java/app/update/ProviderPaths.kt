package app.update

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import org.xmlpull.v1.XmlPullParser
import java.io.File

/**
 * The roots a FileProvider shares, read as androidx.core's FileProvider reads them (its own
 * reader is not public): the provider's android.support.FILE_PROVIDER_PATHS meta-data XML.
 * [authority] is the provider's authority, [roots] maps each root's name to its canonical directory.
 */
class ProviderPaths(context: Context, val authority: String) {
    val roots: Map<String, File>

    init {
        val pm = context.packageManager
        val info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA)
            ?: throw IllegalArgumentException("Couldn't find meta-data for provider with authority $authority")
        val xml = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")
            ?: throw IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data")
        val found = HashMap<String, File>()
        while (true) {
            val type = xml.next()
            if (type == XmlPullParser.END_DOCUMENT) break
            if (type != XmlPullParser.START_TAG) continue
            val base = when (xml.name) {
                "root-path" -> File("/")
                "files-path" -> context.filesDir
                "cache-path" -> context.cacheDir
                "external-path" -> Environment.getExternalStorageDirectory()
                "external-files-path" -> context.getExternalFilesDirs(null).firstOrNull()
                "external-cache-path" -> context.externalCacheDirs.firstOrNull()
                else -> null
            } ?: continue
            val name = xml.getAttributeValue(null, "name")
            val path = xml.getAttributeValue(null, "path")
            found[name] = (if (path != null) File(base, path) else base).canonicalFile
        }
        roots = found
    }
}
