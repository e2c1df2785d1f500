package app.update

import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import java.util.concurrent.ThreadPoolExecutor

/**
 * Loads the emoji metadata through the default (font provider) EmojiCompat config of the
 * installer's context, on [executor], and hands the result to [callback]; then shuts [executor]
 * down.
 */
class EmojiMetadataLoadTask(
    private val installer: UpdateInstaller,
    private val callback: EmojiCompat.MetadataRepoLoaderCallback,
    private val executor: ThreadPoolExecutor,
) : Runnable {
    override fun run() {
        try {
            val config = DefaultEmojiCompatConfig.create(installer.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            config.setLoadingExecutor(executor)
            metadataLoader(config).load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                override fun onLoaded(metadataRepo: MetadataRepo) {
                    try {
                        callback.onLoaded(metadataRepo)
                    } finally {
                        executor.shutdown()
                    }
                }

                override fun onFailed(throwable: Throwable?) {
                    try {
                        callback.onFailed(throwable)
                    } finally {
                        executor.shutdown()
                    }
                }
            })
        } catch (t: Throwable) {
            callback.onFailed(t)
            executor.shutdown()
        }
    }

    // EmojiCompat.Config.getMetadataRepoLoader() is protected; only emoji2's own package calls it.
    private fun metadataLoader(config: EmojiCompat.Config): EmojiCompat.MetadataRepoLoader {
        val getter = EmojiCompat.Config::class.java.getDeclaredMethod("getMetadataRepoLoader")
        getter.isAccessible = true
        return getter.invoke(config) as EmojiCompat.MetadataRepoLoader
    }
}
