package com.services.taulky.utils

import android.content.Context
import android.net.Uri
import java.io.File

object PathUtils {

    /**
     * Copies the document behind the uri into the cache directory and returns the copy's path, or
     * null when the document can't be read.
     */
    fun getReadablePathFromUri(context: Context, uri: Uri): String? = runCatching {
        val file = File.createTempFile("import", ".csv", context.cacheDir)
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        file.path
    }.getOrNull()
}
