package unnamed

import android.graphics.Bitmap
import android.os.Handler
import android.os.Message

/**
 * Main-thread handler callback. Kind 1 recycles the bitmap a message with what 1 carries, so a
 * bitmap released during drawing is recycled only after the current frame.
 */
class MainThreadCallback(val kind: Byte) : Handler.Callback {
  override fun handleMessage(msg: Message): Boolean {
    if (kind.toInt() == 1 && msg.what == 1) {
      (msg.obj as? Bitmap)?.recycle()
      return true
    }
    return false
  }
}
