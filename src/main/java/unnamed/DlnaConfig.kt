package unnamed

import java.time.format.DateTimeFormatter
import java.util.concurrent.Semaphore

/** Shared settings of the DLNA photo loader (DlnaMediaHelper). */
object DlnaConfig {
    /** At most two full-size DLNA photo decodes at once, as AlbumLock.photoSemaphore for SMB. */
    @JvmField
    val decodeLimiter = Semaphore(2)

    /** DIDL date formats, made on first use. */
    @JvmField
    var dateTimeWithZone: DateTimeFormatter? = null

    @JvmField
    var dateTime: DateTimeFormatter? = null

    @JvmField
    var dateOnly: DateTimeFormatter? = null
}
