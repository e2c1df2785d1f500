package app.launcher

import android.content.Intent
import android.graphics.Bitmap

/**
 * Loads the apps eligible for the VPN-allowed-apps picker: anything the OS reports as
 * launchable from the leanback or standard launcher, minus this app's own package, one entry
 * per package, sorted by label.
 */
internal class InstalledAppsLoader(
    private val allowedPackages: VpnAllowedPackages,
) {
    suspend fun load(): List<InstalledApp> {
        val packageManager = allowedPackages.context.packageManager
        val ownPackage = allowedPackages.context.packageName
        // A package can show up under both categories and more than once; de-duplicate by
        // package name, keeping the first entry found.
        val resolved = allowedPackages.queryLauncherActivities(packageManager, Intent.CATEGORY_LEANBACK_LAUNCHER) +
            allowedPackages.queryLauncherActivities(packageManager, Intent.CATEGORY_LAUNCHER)
        // Icons are captured as lambdas so only entries that survive the filters below ever load
        // one.
        val candidates = resolved.map { resolveInfo ->
            val activityInfo = resolveInfo.activityInfo
            RawAppCandidate(
                packageName = activityInfo.packageName,
                rawLabel = resolveInfo.loadLabel(packageManager)?.toString(),
                loadIcon = { resolveInfo.loadIcon(packageManager) },
            )
        }
        val drawableToBitmap = LambdaDispatcher(0)
        // add returns false for a name already seen, so leanback entries, queried first, win over
        // standard launcher ones.
        val seen = HashSet<String>(candidates.size)
        // The own package is dropped before dedup; a null or blank label falls back to the package
        // name; sorting by label is case-sensitive, so uppercase letters sort before lowercase.
        val installed = candidates
            .filter { it.packageName != ownPackage }
            .filter { seen.add(it.packageName) }
            .map { candidate ->
                InstalledApp(
                    packageName = candidate.packageName,
                    label = candidate.rawLabel?.takeIf { it.isNotBlank() } ?: candidate.packageName,
                    icon = drawableToBitmap(candidate.loadIcon()) as Bitmap?,
                )
            }
            .sortedBy { it.label }
        return installed
    }
}
