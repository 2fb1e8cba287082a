/*
 * Exposes a file on an SMB disk share to Android media playback as a random-access
 * MediaDataSource. The constructor opens the file for reading, still letting other clients read
 * it, and reads its end-of-file size once. Each readAt call then reads directly from that open
 * handle at the requested position, and close releases the handle. If the handle or its file
 * information is null, the size is 0 and every read returns -1.
 */
package com.bravazo.sharedlibrary

import android.media.MediaDataSource
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.mssmb2.SMB2CreateDisposition
import com.hierynomus.mssmb2.SMB2ShareAccess
import com.hierynomus.smbj.share.DiskShare
import com.hierynomus.smbj.share.File
import java.util.EnumSet

class SMBMediaDataSource(
    private val share: DiskShare,
    private val filePath: String
) : android.media.MediaDataSource() {

    var file: File?
    private val fileSize: Long

    init {
        file = share.openFile(
            filePath,
            EnumSet.of(AccessMask.GENERIC_READ),
            null,
            EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ),
            SMB2CreateDisposition.FILE_OPEN,
            null
        )

        val fileInformation = file?.fileInformation
        val standardInformation = fileInformation?.standardInformation
        fileSize = if (file != null && fileInformation != null && standardInformation != null)
            standardInformation.endOfFile
        else
            0L
    }

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        return try {
            file?.read(
                buffer,
                position,
                offset,
                size
            ) ?: -1
        } catch (e: Throwable) {
            // The match runs against the whole printed stack trace, so "interrupted" anywhere in
            // the trace suppresses logging. Every failure still returns -1.
            if (!SystemUtils.exceptionContains(e, "interrupted"))
                Logger.log(e)
            -1
        }
    }

    override fun close() {
        file?.closeSilently()
    }

    override fun getSize(): Long {
        return fileSize
    }
}
