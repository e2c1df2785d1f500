/*
 * Terminal DownloadResult carrying the finished file, printed as Done(file=...).
 */
package app.update

import java.io.File

data class DownloadDone(val file: File) : DownloadResult {
    override fun toString(): String = "Done(file=$file)"
}
