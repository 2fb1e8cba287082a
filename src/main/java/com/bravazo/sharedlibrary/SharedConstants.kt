/*
 * Holds app-wide flags and helpers in a companion object: debug switches, device detection from
 * Build fields and resources, and MaterialDialog helpers. Device flags are computed once, when the
 * companion initializes. Derived flags read fields declared above them, so declaration order
 * matters. Each dialog helper builds a MaterialDialog, passes it through roundCorners, then shows
 * it. The preference dialogs read the default SharedPreferences to preselect an item and write the
 * choice back with apply.
 */
package com.bravazo.sharedlibrary

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.preference.PreferenceManager
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Locale

class SharedConstants {
    companion object {
        @JvmField
        var DEBUG = false
        @JvmField
        var DEBUG_BUILD = false
        @JvmField
        var DEBUG_HTTP = false
        @JvmField
        var DEBUG_EMAIL = false
        @JvmField
        var DEBUG_NEWACCOUNT = false
        @JvmField
        var LOG_TAG = "skyfolio"
        @JvmField
        var PACKAGE = "com.bravazo.skyfolio"
        @JvmField
        var USERAGENT = "com.bravazo.skyfolio/1.0"
        /**
         * The three Amazon flags use the same expression, so all are true on any device whose
         * manufacturer is exactly "Amazon".
         */
        @JvmField
        var AMAZON = "Amazon" == Build.MANUFACTURER
        @JvmField
        var AMAZON_DEVICE = "Amazon" == Build.MANUFACTURER
        @JvmField
        var AMAZON_DEVICE_FIREOS5 = "Amazon" == Build.MANUFACTURER

        /**
         * This reads AMAZON_DEVICE, which is already set because initializers run in declaration
         * order; moving it above that field would make it always false.
         */
        @JvmField
        var AMAZON_FIRE_PHONE = AMAZON_DEVICE && "SD4930UR" == Build.MODEL
        @JvmField
        var AMAZON_TV = AMAZON_DEVICE && Build.MODEL?.startsWith("AFT") == true
        @JvmField
        var AMAZON_NO_GIF = AMAZON_DEVICE && "KFARWI" == Build.MODEL
        /**
         * This copies AMAZON once at initialization, so later changes to AMAZON do not change it.
         */
        @JvmField
        var AMAZON_STORE = AMAZON
        // Windows Subsystem for Android
        val WINDOWS = "Subsystem for Android(TM)" == Build.MODEL || "Subsystem for Android" == Build.MODEL
        val EMULATOR = Build.MODEL.startsWith("sdk_")

        @JvmField
        var GOOGLE_PLAY_REVIEW_SHORT = ""
        @JvmField
        var GOOGLE_PLAY_REVIEW_LONG = ""
        @JvmField
        var AMAZON_REVIEW_SHORT = ""
        @JvmField
        var AMAZON_REVIEW_LONG = ""
        @JvmField
        var SIDELOAD = false

        @JvmField
        var ROOTED = false

        /**
         * These start at 1920x1080 and stay that way unless some caller assigns them.
         */
        @JvmField
        var SCREEN_WIDTH = 1920
        @JvmField
        var SCREEN_HEIGHT = 1080

        @JvmStatic
        fun isTV(context: Context): Boolean {
            // The Windows subsystem counts as TV here too, because isChromebook returns true for
            // it.
            return AMAZON_TV || isAndroidTV(context) || isChromebook(context)
        }

        @JvmStatic
        fun isAndroidTV(context: Context): Boolean {
            // This is true only when dimen_tv resolves to a nonzero value for the current
            // configuration.
            return context.resources.getDimension(R.dimen.dimen_tv) != 0f
        }

        @JvmStatic
        fun isChromebook(context: Context): Boolean {
            try {
                // If the feature query throws, the error is ignored and the result falls back to
                // the WINDOWS check.
                if (context.packageManager.hasSystemFeature("org.chromium.arc.device_management")) return true
            } catch (t: Throwable) {
            }
            return if (WINDOWS) true else false
        }

        @JvmStatic
        fun isTablet(context: Context): Boolean {
            // Infix and binds tighter than >=, so the masked size class is compared, and both
            // large and xlarge layouts count as tablets.
            return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

        @JvmStatic
        fun okDialog(context: Context, title: String, message: String) {
            val dialog = MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(R.string.ok)
                .positiveFocus(true)
                .autoDismiss(true)
                .build()
            roundCorners(dialog)
            dialog.show()
        }

        @JvmStatic
        fun roundCorners(dialog: MaterialDialog) {
            val window = dialog.window
            if (window != null) {
                if (isTV(dialog.context)) {
                    // On TV the dialog takes 66% of the screen width, so 1920 px gives 1267.2,
                    // which becomes 1267 px; widths of 100 px or less keep the default layout.
                    val width = dialog.context.resources.displayMetrics.widthPixels * 0.66
                    if (width > 100.0) {
                        dialog.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
                // The rounded background is applied on every device, not only on TV.
                window.setBackgroundDrawableResource(R.drawable.round_corners)
            }

        }

        @JvmStatic
        fun intPickerDialog(
            context: Context, title: String, value_names : List<String>, value: String, callback: MaterialDialog.ListCallbackSingleChoice
        ) {
            val dialog = MaterialDialog.Builder(context)
                .title(title)
                .items(value_names)
                .itemsCallbackSingleChoice(value_names.indexOf(value),
                    callback)
                .build()
            roundCorners(dialog)
            dialog.show()
        }

        @JvmStatic
        fun intPrefDialog(
            context: Context, preference: String, title: String, value_names: Array<String>, values: Array<Int>
        ) {
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // The stored int is mapped to its position in values, and it defaults to the first
            // item when unset.
            val index = if (prefs.contains(preference)) values.indexOf(prefs.getInt(preference, 0)) else 0
            // A stored int that is not in values also yields index -1.
            val dialog = MaterialDialog.Builder(context)
                .title(title)
                .items(*value_names)
                .itemsCallbackSingleChoice(
                    index,
                    MaterialDialog.ListCallbackSingleChoice { dialog, itemView, which, text ->
                        val editor: SharedPreferences.Editor = prefs.edit()
                        // The chosen position indexes values, so value_names and values must be in
                        // the same order and have the same length.
                        editor.putInt(preference, values[which])
                        editor.apply()
                        true
                    })
                .build()
            roundCorners(dialog)
            dialog.show()
        }

        fun stringPrefDialog(
            context: Context,
            preference: String,
            title: String,
            value_names: Array<String>,
            values: Array<String?>
        ) {
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val value = prefs.getString(preference, null)
            // An unset preference gives null, so a null entry in values is preselected when
            // nothing is saved yet.
            var index = values.indexOf(value)
            val dialog = MaterialDialog.Builder(context)
                .title(title)
                .items(*value_names)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(index,
                    MaterialDialog.ListCallbackSingleChoice { dialog, itemView, which, text ->
                        val editor: SharedPreferences.Editor = prefs.edit()
                        editor.putString(preference, values[which])
                        editor.apply()
                        true
                    })
                .build()
            roundCorners(dialog)
            dialog.show()
        }

        @JvmStatic
        fun isDFolio(): Boolean {
            // The flavor checks compare LOG_TAG, which defaults to "skyfolio", so only isSkyfolio
            // is true until LOG_TAG is reassigned.
            return "dropfolio" == LOG_TAG
        }

        @JvmStatic
        fun isPixfolio(): Boolean {
            return "picfolio" == LOG_TAG || "photos2" == LOG_TAG
        }

        @JvmStatic
        fun isGFolio(): Boolean {
            return "gfolio" == LOG_TAG
        }

        @JvmStatic
        fun isSkyfolio(): Boolean {
            return "skyfolio" == LOG_TAG
        }

        @JvmStatic
        fun isFlickFolio(): Boolean {
            return "flickfolio" == LOG_TAG
        }

        @JvmStatic
        fun isEnglish(): Boolean {
            // Only the language is compared, so en_GB and en_US both count as English.
            return Locale("en").language == Locale.getDefault().language
        }

        @JvmStatic
        fun isLocalPhotos(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enable_local_photos", false)
        }

    }
}
