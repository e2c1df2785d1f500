/*
 * Builds a content URI for an APK by matching its canonical path against the configured provider
 * roots, then starts the package installer with a read grant on that URI. installApk and
 * getVersionCode both use the stored context. The one-argument constructor stores the application
 * context, and the two-argument one stores the given context as is. load hands the callback to a
 * one-thread executor whose thread may time out after 15 idle seconds.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.emoji2.text.EmojiCompat
import java.io.File
import java.io.IOException
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Hands an APK off to the system installer via FileProvider and reads the
 * app's version code; also loads on a single background thread as an [EmojiCompat.MetadataRepoLoader].
 */
class UpdateInstaller : EmojiCompat.MetadataRepoLoader {
    val context: Context

    constructor(context: Context, flag: Boolean) {
        this.context = context
    }

    constructor(context: Context) {
        this.context = context.applicationContext
    }

    override fun load(callback: EmojiCompat.MetadataRepoLoaderCallback) {
        @Suppress("DEPRECATION", "KotlinRedundantDiagnosticSuppress")
        val executor = ThreadPoolExecutor(
            /* corePoolSize = */ 0, /* maximumPoolSize = */ 1,
            /* keepAliveTime = */ 15L, /* unit = */ TimeUnit.SECONDS,
            /* workQueue = */ LinkedBlockingDeque(),
            /* threadFactory = */ NamedThreadFactory("EmojiCompatInitializer")
        ).apply { allowCoreThreadTimeOut(true) }
        executor.execute(EmojiMetadataLoadTask(this, callback, executor))
    }

    fun installApk(apk: File) {
        val authority = context.packageName + ".fileprovider"
        val provider = ProviderPaths(context, authority)
        // A canonical path resolves symlinks and ".." so the prefix match below compares real
        // locations. Failure to resolve is rethrown as IllegalArgumentException.
        val apkCanonicalPath = try {
            apk.canonicalPath
        } catch (e: IOException) {
            throw IllegalArgumentException("Failed to resolve canonical path for $apk")
        }
        // Pick the longest configured root that contains the APK.
        var bestRoot: Map.Entry<String, File>? = null
        for (entry in provider.roots.entries) {
            // The root's path is compared as stored in roots, with no canonicalisation here.
            val rootCanonicalPath = entry.value.path
            if (ProviderRoots.belongsToRoot(apkCanonicalPath, rootCanonicalPath)) {
                // The longest match wins. For roots /c and /c/updates, an APK under /c/updates
                // maps to the second.
                if (bestRoot == null || rootCanonicalPath.length > bestRoot.value.path.length) {
                    bestRoot = entry
                }
            }
        }
        if (bestRoot == null) {
            throw IllegalArgumentException(
                "Failed to find configured root that contains $apkCanonicalPath"
            )
        }
        // Strips the root prefix and its separator. For root /c and APK /c/updates/a.apk this
        // yields updates/a.apk. A root ending in "/" has no extra separator to skip.
        val encodedPath = if (bestRoot.value.path.endsWith("/")) {
            apkCanonicalPath.substring(bestRoot.value.path.length)
        } else {
            apkCanonicalPath.substring(bestRoot.value.path.length + 1)
        }
        // The root name and relative path are encoded separately, and "/" stays unencoded in the
        // path so subdirectories remain path segments.
        val uri = Uri.Builder()
            .scheme("content")
            .authority(provider.authority)
            .encodedPath(Uri.encode(bestRoot.key) + '/' + Uri.encode(encodedPath, "/"))
            .build()
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // Android requires NEW_TASK to start an activity from a non-Activity context such as
            // the application context. The read grant lets the installer open the content URI.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        context.startActivity(intent)
    }

    fun getVersionCode(): Int {
        // Any failure, such as the package not being found, yields 0.
        return runCatching {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists from API 28. toInt keeps only its low 32 bits, dropping the
            // major version held in the high bits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode.toInt()
            else @Suppress("DEPRECATION") pi.versionCode
        }.getOrDefault(0)
    }
}
