/* Stand-in for the GaiaX render core's template store (com.youku.gaiax.module.data.source.remote):
 * the folder under the app's files where downloaded and unpacked templates live, and the unzip
 * step. */
package com.youku.gaiax.module.data.source.remote

import com.youku.gaiax.ProviderCore
import java.io.File
import java.util.zip.ZipInputStream

object LocalStoreUtils {
    private var root: File? = null

    fun initRoot() {
        val filesDir = ProviderCore.app.applicationContext()?.filesDir ?: return
        root = File(filesDir, "gaiax").apply { mkdirs() }
    }

    fun genTemplateFile(name: String): File {
        if (root == null) initRoot()
        return File(root, name)
    }
}

object UnzipExt {
    fun unzip(zipFile: File, targetDir: String) {
        ZipInputStream(zipFile.inputStream()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(targetDir, entry.name)
                if (!out.canonicalPath.startsWith(File(targetDir).canonicalPath)) throw SecurityException(entry.name)
                if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
