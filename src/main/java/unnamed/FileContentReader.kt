/*
 * Reads a file through a StreamReader and casts the result to the caller's type. It throws once
 * close has been called, and it returns the reader's empty value when the file does not exist.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class SScope(val file: File, val reader: StreamReader) : ReadableSource {

    val closed = AtomicBoolean(false)

    @Suppress("UNCHECKED_CAST")
    open suspend fun <R> readContents(): R? {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }

        try {
            return FileInputStream(file).use { inputStream ->
                // This file exists and can be read.
                reader.read(inputStream) as R
            }
        } catch (e: FileNotFoundException) {
            // The file doesn't exist or can't be read for some reason.
        }

        // Reached only after opening threw FileNotFoundException; a missing file then yields
        // reader.empty() instead of an error.
        if (!file.exists()) {
            return reader.empty() as R
        }

        return FileInputStream(file).use {
            reader.read(it) as R
        }
    }

    override fun close() {
        closed.set(true)
    }
}
