/*
 * Filename helpers. One pulls an embedded timestamp out of a name by trying three digit layouts in
 * turn. The other returns the lowercased text after the last dot.
 */
package com.bravazo.sharedlibrary

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.text.Regex

class StringUtils {
    companion object {

        /**
         * The order matters because the first regex that both finds a match and parses wins. For
         * example, eight digits, an underscore and six digits is taken by the first pair before
         * the plain fourteen-digit layout is tried.
         */
        private val patternFormatPairs = listOf(
            Regex("(\\d{8})_(\\d{6})") to SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US),
            Regex("(\\d{4})(\\d{2})(\\d{2})(\\d{6})") to SimpleDateFormat("yyyyMMddHHmmss", Locale.US),
            Regex("(\\d{4})-(\\d{2})-(\\d{2})-(\\d{6})") to SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.US)
        )

        @JvmStatic
        fun extractDateTimeFromFilename(filename: String): Date? {
            for ((pattern, format) in patternFormatPairs) {
                val match = pattern.find(filename)
                if (match != null) {
                    val dateTimeString = match.value
                    try {
                        return format.parse(dateTimeString)
                    } catch (e: Throwable) {
                        // Ignore this pattern and try the next one
                    }
                }
            }
            return null // return null if none of the patterns match
        }

        @JvmStatic
        fun getFileExtension(filename: String): String {
            if (filename.isEmpty())
                return ""
            var extension = ""
            // "a.tar.GZ" gives "gz". "name." and a name with no dot both give "".
            val i = filename.lastIndexOf('.')
            if (i != -1) {
                if (i == filename.length - 1) {
                    return ""
                } else {
                    extension = filename.substring(i + 1).lowercase(Locale.US)
                }
            }
            return extension
        }
    }
}
