/*
 * Static helpers for device state (memory, network, screen), zlib string compression, a clock
 * sanity check, readable sizes, directory sizing and stack-trace search. The methods share no
 * state. The ones that take a Context fetch a system service through the application context, and
 * the rest work only on their arguments. compressString and decompressString are a pair: both
 * convert text with the platform default charset, so bytes compressed on one side decode back to
 * the same string on the other.
 */
package com.bravazo.sharedlibrary

import android.app.ActivityManager
import android.app.ActivityManager.MemoryInfo
import android.content.Context
import android.content.Context.ACTIVITY_SERVICE
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Context.WINDOW_SERVICE
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.WindowManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.zip.DeflaterOutputStream
import java.util.zip.InflaterInputStream
import javax.net.ssl.SSLHandshakeException
import kotlin.math.abs
import kotlin.math.max
import okhttp3.Response

class SystemUtils {
    companion object {
        @JvmStatic
        fun isSystemLowMemory(context: Context): Boolean {
            val activityManager =
                context.applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // lowMemory is the system's own flag, set once available memory drops to its
            // threshold.
            return memoryInfo.lowMemory
        }

        @JvmStatic
        fun isConnected(context: Context): Boolean {
            val connectivityManager =
                context.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // If there is no active network, the result is false.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        @JvmStatic
        fun isWIFI(context: Context): Boolean {
            val cm =
                context.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            return if (activeNetwork != null) {
                // A wired Ethernet link also returns true. Any other type, such as mobile, returns
                // false.
                activeNetwork.type == ConnectivityManager.TYPE_WIFI || activeNetwork.type == ConnectivityManager.TYPE_ETHERNET
            } else {
                false
            }
        }


        @JvmStatic
        fun scaleToDPI(context: Context, size: Int): Int {
            val wm = context.applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            val density = outMetrics.densityDpi.toFloat()
            // DENSITY_DEFAULT is 160 dpi. At 420 dpi the scale is 2.625, so a size of 10 becomes
            // 26.25, which the Int conversion truncates to 26.
            val scale = density / DisplayMetrics.DENSITY_DEFAULT
            val res = (size * scale).toInt()
            return res
        }

        @JvmStatic
        fun compressString(inputString: String): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream()
            try {
                // use closes the deflater, which finishes the stream and writes the trailing zlib
                // data. Reading the output before that point would give incomplete bytes.
                DeflaterOutputStream(byteArrayOutputStream).use { deflaterOutputStream ->
                    deflaterOutputStream.write(inputString.toByteArray())
                }
            } catch (e: IOException) {
                // After an error, whatever bytes were written so far are still returned.
                e.printStackTrace()
            }
            return byteArrayOutputStream.toByteArray()
        }

        @JvmStatic
        fun decompressString(compressedData: ByteArray): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            try {
                InflaterInputStream(ByteArrayInputStream(compressedData)).use { inflaterInputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    // Reads 1024-byte chunks until the stream reports -1. also stores each count
                    // in bytesRead inside the loop condition.
                    while (inflaterInputStream.read(buffer)
                            .also { bytesRead = it } != -1
                    ) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead)
                    }
                }
            } catch (e: IOException) {
                // Corrupt input stops inflation. The text inflated before the error is returned,
                // which may be empty.
                e.printStackTrace()
            }
            return String(byteArrayOutputStream.toByteArray())
        }

        @JvmStatic
        fun checkTime(): Boolean {
            try {
                // The page is fetched only for its Date response header, which holds the server's
                // current time.
                val response: Response? = HttpUtils.getResponse("https://google.com/", HashMap())
                if (response!!.code == 200) {
                    try {
                    val internetTimeString: String? = response.header("Date")
                    // HTTP dates always use English day and month names
                    val sdf: SimpleDateFormat =
                        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                    val internetTime: Date? = sdf.parse(internetTimeString)

                    val currentTimeMillis: Long = System.currentTimeMillis()
                    val timeDifference: Long = abs(currentTimeMillis - internetTime!!.time)
                    // 23 hours is 82,800,000 ms. The check fails only if the clock is off by more
                    // than that, in either direction.
                    val timeDelta: Long = 23 * 60 * 60 * 1000

                    if (timeDifference > timeDelta) {
                        Logger.log("Sam - time is incorrect")
                        return false
                    }
                    } finally {
                        // This closes the response on every path that reaches this block,
                        // including the early false return.
                        response.close()
                    }
                } else {
                    response.close()
                }
            } catch (e: SSLHandshakeException) {
                return false
            } catch (e: Throwable) {
            }

            return true
        }

        @JvmStatic
        fun getFormattedDateTime(): String {
            val calendar: Calendar = Calendar.getInstance()
            // Uses the default locale and time zone, so the digits and the clock time follow the
            // device settings.
            val dateFormat: SimpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            )
            return dateFormat.format(calendar.getTime())
        }

        @JvmStatic
        fun convertBytesToReadableSize(bytes: Long): String {
            val kb: Long = 1024
            val mb = kb * 1024
            val gb = mb * 1024
            // Units are powers of 1024: 1023 gives "1023 Bytes" and 1536 gives "1.50 KB".
            // String.format uses the default locale, so the decimal separator may be a comma.
            return if (bytes < kb) {
                "$bytes Bytes"
            } else if (bytes < mb) {
                String.format("%.2f KB", bytes.toDouble() / kb)
            } else if (bytes < gb) {
                String.format("%.2f MB", bytes.toDouble() / mb)
            } else {
                String.format("%.2f GB", bytes.toDouble() / gb)
            }
        }

        @JvmStatic
        fun getDirSize(dir: File): Long {
            var size: Long = 0
            val files = dir.listFiles()
            // listFiles returns null for a path that is not a readable directory, which adds 0.
            // Subdirectories are summed recursively, and entries that are neither a file nor a
            // directory add 0.
            if (files != null) {
                for (file in files) {
                    size += if (file.isDirectory) {
                        getDirSize(file)
                    } else if (file.isFile) {
                        file.length()
                    } else {
                        0
                    }
                }
            }
            return size
        }

        @JvmStatic
        fun maxDislaySize(context: Context): Int {
            val wm = context.applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // Returns the longer side in pixels whatever the orientation, so 1080x2400 gives 2400.
            return max(outMetrics.widthPixels, outMetrics.heightPixels)
        }

        @JvmStatic
        fun metrics(context: Context): DisplayMetrics {
            val wm = context.applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)

            return outMetrics
        }

        @JvmStatic
        fun exceptionContains(t: Throwable, substring: String): Boolean {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            t.printStackTrace(pw)
            val sStackTrace = sw.toString()
            // The printed trace includes the message, every frame and every cause. A word in a
            // nested cause therefore matches, and the comparison ignores case.
            return sStackTrace.lowercase()
                .contains(substring.lowercase())
        }

        @JvmStatic
        fun inspectException(context: Context, t: Throwable): String? {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            t.printStackTrace(pw)
            val sStackTrace = sw.toString()
            sStackTrace.lowercase(Locale.ROOT)
            return null
        }

        private const val KB = 1024L
        private const val MB = KB * 1024
        private const val GB = MB * 1024
    }
}
