package unnamed

import java.io.File
import java.io.FileOutputStream

/** Writes values into a file through a [StreamReader]. */
class ScopedFileWriter(file: File, reader: StreamReader) :
  FileContentReader(file, reader) {

  /**
   * Serializes [otherContent] into the file and syncs it to disk. Fails once this scope has been
   * closed.
   */
  suspend fun writeToFile(otherContent: Any?) {
    if (closed.get()) {
      error("This scope has already been closed.")
    }
    // Opening the stream truncates any earlier content in the file.
    FileOutputStream(file).use {
      reader.write(otherContent,
        GuardedOutputStream(it)
      )
      // Forces the bytes to storage before the stream closes.
      it.fd.sync()
    }
  }
}
