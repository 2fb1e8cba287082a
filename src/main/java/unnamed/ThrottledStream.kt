package unnamed

import java.io.BufferedInputStream
import java.io.InputStream

/**
 * Opens a file's read stream again and again from its factory (SmbThumbnailTask: the SMB file,
 * later a local copy). A buffered open reads through a buffer of bufferSize bytes, so the EXIF
 * header and one read chunk beyond it come in large reads; close() closes the stream last opened.
 */
class ThrottledStream(private val bufferSize: Int, private val factory: () -> InputStream) {
    private var current: InputStream? = null

    fun open(buffered: Boolean): InputStream {
        val stream = factory()
        val opened = if (buffered) BufferedInputStream(stream, bufferSize) else stream
        current = opened
        return opened
    }

    fun close() {
        val stream = current
        current = null
        stream?.close()
    }
}
