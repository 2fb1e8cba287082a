/*
 * Gathers unrelated helpers behind one class: each instance carries a kind byte, and the companion
 * holds one shared instance for each of kinds 1–5 and 21–29. The instance methods serve several
 * interfaces: message-info lookup for ProtoMessageBase subclasses, a SQLite open-helper factory,
 * ProfileInstaller result logging, SHA-512 digests, an executor-backed coroutine dispatcher and
 * flag reads chosen by kind, while getDatabase lazily builds the single Room database. The
 * companion methods classify the device, and isTvOrTablet drives both the layout chosen in
 * showPolicyDialog and the widening in setDialogWidth, which every dialog shown here passes
 * through before show(). openUrlInBrowser picks a browser package in tiers and stores a preference
 * flag when no browser can be started.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.bravazo.sharedlibrary.database.AppDatabase
import com.bravazo.skyfolio.R
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import java.security.MessageDigest
import java.security.Provider
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import com.bravazo.sharedlibrary.databinding.LinkDialogBinding
import com.bravazo.sharedlibrary.databinding.QrDialogBinding

/**
 * The kind byte selects the branch in getFlagValue; the other interface methods ignore it, so any
 * instance serves them the same way.
 */
class MultiModeHelper(@JvmField val kind: Byte) :
    SupportSQLiteOpenHelper.Factory,
    ClassResolver,
    CoroutineContext.Key<CoroutineContext.Element>,
    FlagProvider,
    DigestProvider,
    ProfileInstallCallback,
    CreationKey,
    DispatcherProvider
{
    // Only ProtoMessageBase subclasses are accepted; any other class reports an error and yields
    // null instead of throwing, matching isRegistered below.
    override fun lookup(type: Class<*>): MessageInfo? {
        if (!ProtoMessageBase::class.java.isAssignableFrom(type)) {
            Preconditions2.reportError("Unsupported message type: " + type.name)
            return null
        }
        // The info comes from the type's default instance through dynamicMethod(3); any failure
        // there, including a result that is not a MessageInfo, is rethrown wrapped with the type
        // name.
        return try {
            ProtoMessageBase.defaultInstance(type.asSubclass(ProtoMessageBase::class.java))
                .dynamicMethod(3) as MessageInfo
        } catch (e: Exception) {
            throw RuntimeException("Unable to get message info for " + type.name, e)
            null
        }
    }

    // Builds a new framework factory on every call and delegates to it, so no helper state is kept
    // between configurations.
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(
            configuration
        )

    override fun isRegistered(type: Class<*>): Boolean =
        ProtoMessageBase::class.java.isAssignableFrom(type)

    override fun onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Maps a ProfileInstaller result code to its label; codes not listed, such as 9 or 0, log an
    // empty label at debug level.
    override fun onResult(code: Int, payload: Any?) {
        val label = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 carry an error, and payload is cast to Throwable for them, so a
        // caller passing any other payload type with these codes gets a ClassCastException.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", label, payload as Throwable?)
        } else {
            Log.d("ProfileInstaller", label)
        }
    }

    // Double-checked creation: the first read skips the lock once INSTANCE is set, and the second
    // read under this instance's monitor returns a database stored by a caller that held the lock
    // first.
    fun getDatabase(context: Context): AppDatabase {
        AppDatabase.INSTANCE?.let { return it }
        synchronized(this) {
            AppDatabase.INSTANCE?.let { return it }
            val applicationContext = context.applicationContext
            val builder = Checks.databaseBuilder(
                applicationContext,
                AppDatabase::class.java,
                "photo_metadata_database"
            )
            // The chain covers every step from version 1 to 11, so a database file at any of those
            // versions is upgraded one step at a time up to 11.
            builder.addMigrations(
                AppDatabase.MIGRATION_1_2,
                AppDatabase.MIGRATION_2_3,
                AppDatabase.MIGRATION_3_4,
                AppDatabase.MIGRATION_4_5,
                AppDatabase.MIGRATION_5_6,
                AppDatabase.MIGRATION_6_7,
                AppDatabase.MIGRATION_7_8,
                AppDatabase.MIGRATION_8_9,
                AppDatabase.MIGRATION_9_10,
                AppDatabase.MIGRATION_10_11
            )
            builder.setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            // INSTANCE is assigned only after build() succeeds, so a failing build leaves it null
            // and the next call tries again.
            val built = builder.build() as AppDatabase
            AppDatabase.INSTANCE = built
            return built
        }
    }

    // A null provider takes the default provider lookup; either way a fresh MessageDigest is
    // returned as Any, and an unknown algorithm or provider surfaces as the usual
    // NoSuchAlgorithmException.
    override fun createSha512Digest(provider: Provider?): Any =
        if (provider == null) MessageDigest.getInstance("SHA-512")
        else MessageDigest.getInstance("SHA-512", provider)

    override fun createDispatcher(container: ComponentContainer): Any {
        // The Executor is looked up under a key qualified by TaskRunner, and the cast fails if the
        // container returns anything else; the dispatcher runs coroutines on that executor.
        val exec = container.resolve(ServiceKey(TaskRunner::class.java, Executor::class.java))
        return (exec as Executor).asCoroutineDispatcher()
    }

    // Returns a different type for each kind: Boolean for 21, the primary name for 22, Int for 23,
    // 25 and the default branch, String for 24 and Long for 26–28, so callers must know which kind
    // they hold.
    override fun getFlagValue(): Any? = when (kind.toInt()) {
        21 -> AnalyticsFlags.isEnabled()
        22 -> {
            val flags = FlagRegistry.flags
            SettingsHolder.getPrimaryName()
        }
        23 -> {
            val flags = FlagRegistry.flags
            FlagStore.instance.get()
            (FlagStore.store.getLong("measurement.upload.max_realtime_events_per_day", 10L, 74).get() as Long).toInt()
        }
        // Returns the comma-separated code list as a single String; splitting it is left to the
        // caller.
        24 -> {
            val flags = FlagRegistry.flags
            FlagStore.instance.get()
            FlagStore.store.getString(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get() as String
        }
        25 -> {
            val flags = FlagRegistry.flags
            FlagStore.instance.get()
            (FlagStore.store.getLong("measurement.sgtm.batch.retry_max_count", 10L, 42).get() as Long).toInt()
        }
        26 -> {
            val flags = FlagRegistry.flags
            FlagStore.instance.get()
            FlagStore.store.getLong("measurement.sgtm.batch.long_queuing_threshold", 240000L, 40).get() as Long
        }
        27 -> {
            val flags = FlagRegistry.flags
            FlagStore.instance.get()
            FlagStore.store.getLong("measurement.upload.debug_upload_interval", 1000L, 9).get() as Long
        }
        28 -> {
            val flags = FlagRegistry.flags
            FlagStore.instance.get()
            FlagStore.store.getLong("measurement.upload.initial_upload_delay_time", 15000L, 64).get() as Long
        }
        else -> {
            // Every kind not in 21–28, including the companion's 1–5 and 29, lands here.
            val flags = FlagRegistry.flags
            FlagStore.instance.get()
            (FlagStore.store.getLong("measurement.lifetimevalue.max_currency_tracked", 4L, 17).get() as Long).toInt()
        }
    }

    // Retries the lock with a doubling delay while the channel reports a lock deadlock.
    suspend fun lockFileWithRetry(stream: FileOutputStream): FileLock {
        // The waits run 10, 20, 40 ms and so on, doubling up to 40960 ms; that is 13 waits
        // totalling 81910 ms before the next doubled value, 81920, exceeds maxDelay and ends the
        // loop.
        var delayTime = 10L
        val maxDelay = 60000L
        while (delayTime <= maxDelay) {
            try {
                return stream.channel.lock(0L, Long.MAX_VALUE, false)
            } catch (e: IOException) {
                // Only the deadlock message is retried; any other IOException, or one with no
                // message, propagates at once.
                if (e.message?.contains("Resource deadlock would occur") == true) {
                    delay(delayTime)
                    delayTime *= 2
                } else {
                    throw e
                }
            }
        }
        // One last attempt after the waits run out, without a catch, so a persistent deadlock
        // reaches the caller as an IOException.
        return stream.channel.lock(0L, Long.MAX_VALUE, false)
    }

    companion object {
        /**
         * One shared instance per kind; getFlagValue relies on these numbers, so a new kind needs
         * both a field here and a branch there.
         */
        @JvmField
        val KIND_ONE = MultiModeHelper(1)
        @JvmField
        val KIND_TWO = MultiModeHelper(2)
        @JvmField
        val KIND_THREE = MultiModeHelper(3)
        @JvmField
        val KIND_FOUR = MultiModeHelper(4)
        @JvmField
        val KIND_FIVE = MultiModeHelper(5)
        @JvmField
        val KIND_TWENTY_ONE = MultiModeHelper(21)
        @JvmField
        val KIND_TWENTY_TWO = MultiModeHelper(22)
        @JvmField
        val KIND_TWENTY_THREE = MultiModeHelper(23)
        @JvmField
        val KIND_TWENTY_FOUR = MultiModeHelper(24)
        @JvmField
        val KIND_TWENTY_FIVE = MultiModeHelper(25)
        @JvmField
        val KIND_TWENTY_SIX = MultiModeHelper(26)
        @JvmField
        val KIND_TWENTY_SEVEN = MultiModeHelper(27)
        @JvmField
        val KIND_TWENTY_EIGHT = MultiModeHelper(28)
        @JvmField
        val KIND_TWENTY_NINE = MultiModeHelper(29)

        @JvmField
        var cachedInstance: MultiModeHelper? = null

        @JvmStatic
        fun showPolicyDialog(context: Context, message: String?) {
            // Any failure while building or showing the dialog is logged and swallowed, so no
            // dialog appears and the caller is not told.
            try {
                // A missing preference and a stored empty string both read as "", which leaves
                // both links without the query parameter.
                val registeredUser = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("iap_registered_user", "") ?: ""
                // The links are kept in ObjectRef holders and the LinkSpans in the text path
                // receive the holders themselves rather than the strings.
                var licenseHolder: Ref.ObjectRef<String>
                run {
                    licenseHolder = Ref.ObjectRef<String>()
                    licenseHolder.element = "https://www.vendor-site.example/pp-l"
                    val privacyHolder = Ref.ObjectRef<String>()
                    privacyHolder.element = "https://www.vendor-site.example/pp-p"
                    // A registered user is appended to both links as the client_reference_id query
                    // parameter, followed by an "s" suffix.
                    if (!registeredUser.equals("")) {
                        WebLinkHelper.isAmazonBuild
                        licenseHolder.element = licenseHolder.element + "?client_reference_id=" + registeredUser + "s"
                        privacyHolder.element = privacyHolder.element + "?client_reference_id=" + registeredUser + "s"
                    }
                    // TV-like devices get two QR codes, since links in the text would need touch
                    // to follow; all other devices get a text dialog with tappable spans.
                    if (isTvOrTablet(context)) {
                        val licenseText = context.resources.getString(R.string.license_agreement)
                        val privacyText = context.resources.getString(R.string.privacy_policy)
                        val body = "$message\n\n" + context.resources.getString(R.string.scan_qr_code_to_view)
                        val binding = QrDialogBinding.inflate(LayoutInflater.from(context))
                        val rightColumn = binding.secondColumn as LinearLayout
                        val leftColumn = binding.firstColumn as LinearLayout
                        (binding.messageText as TextView).text = body
                        (binding.extraLayout as LinearLayout).visibility = View.VISIBLE

                        // Left column: the license label centered above a 200 dp QR code of the
                        // license link.
                        run {
                            val tv = TextView(context)
                            tv.text = licenseText
                            val lp = LinearLayout.LayoutParams(-2, -2)
                            lp.gravity = Gravity.CENTER
                            leftColumn.addView(tv, lp)

                            val qv = QrCodeView(context)
                            leftColumn.addView(qv, -2)
                            val size = 200
                            qv.setSizeDp(size)
                            qv.setErrorCorrectionLevel()
                            qv.setForegroundBlack()
                            qv.clearBackground()
                            qv.text = licenseHolder.element
                            // The column is handed to the callback that the QR view reports to
                            // once generate() runs.
                            qv.listener = QrVisibilityCallback(leftColumn)
                            qv.generate()
                        }

                        WebLinkHelper.isAmazonBuild
                        // Right column: the same label and QR layout for the privacy link.
                        run {
                            val tv = TextView(context)
                            tv.text = privacyText
                            val lp = LinearLayout.LayoutParams(-2, -2)
                            lp.gravity = Gravity.CENTER
                            rightColumn.addView(tv, lp)

                            val qv = QrCodeView(context)
                            rightColumn.addView(qv, -2)
                            val size = 200
                            qv.setSizeDp(size)
                            qv.setErrorCorrectionLevel()
                            qv.setForegroundBlack()
                            qv.clearBackground()
                            qv.text = privacyHolder.element
                            qv.listener = QrVisibilityCallback(rightColumn)
                            qv.generate()
                        }

                        // Both paths build the dialog with the same settings and differ only in
                        // the view and in the second argument to UploadFilter, 0 here and 1 in the
                        // text path.
                        val builder = AlertBuilder(context)
                        builder.setView(binding.root(), false)
                        builder.setPositiveRes(R.string.acknowledge)
                        builder.applyDefaults()
                        builder.setCancelable(true)
                        builder.setPositiveListener(UploadFilter(context, 0))
                        val dlg = builder.create()
                        sizeDialog(dlg)
                        dlg.show()
                    } else {
                        val licenseText = context.resources.getString(R.string.license_agreement)
                        val privacyText = context.resources.getString(R.string.privacy_policy)
                        // The body is the message, the scroll hint and then the two link labels,
                        // so the spans below can find each label by its text.
                        val sb = StringBuilder().append(message)
                        sb.append("\n\n").append(context.resources.getString(R.string.privacy_policy_scrollable)).append("\n\n").append(licenseText)
                        WebLinkHelper.isAmazonBuild
                        sb.append("\n\n").append(privacyText)
                        val body = sb.toString()

                        val holder = LinkDialogBinding.inflate(LayoutInflater.from(context))
                        val text = holder.secondary as TextView
                        val stringBuilder = SpannableString(body)
                        var licenseSpan = LinkSpan(context, licenseHolder, 0)
                        // indexOf returns -1 when the label is not in the body, and the span is
                        // then left off instead of being set at a negative offset.
                        var index = body.indexOf(licenseText)
                        if (index > 0) {
                            stringBuilder.setSpan(licenseSpan, index, index + licenseText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // The second span reuses the variable but is a new LinkSpan holding the
                        // privacy link and the index 1.
                        licenseSpan = LinkSpan(context, privacyHolder, 1)
                        index = body.indexOf(privacyText)
                        if (index > 0) {
                            stringBuilder.setSpan(licenseSpan, index, index + privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        text.text = stringBuilder
                        // LinkMovementMethod is what makes the spans respond to taps; without it
                        // the text only looks linked.
                        text.movementMethod = LinkMovementMethod.getInstance()

                        val builder = AlertBuilder(context)
                        builder.setView(holder.getLayout(), false)
                        builder.setPositiveRes(R.string.acknowledge)
                        builder.applyDefaults()
                        builder.setCancelable(true)
                        builder.setPositiveListener(UploadFilter(context, 1))
                        val dlg = builder.create()
                        sizeDialog(dlg)
                        dlg.show()
                    }
                }
            } catch (t: Throwable) {
                Logger6.logError(null, t)
            }
        }

        @JvmStatic
        fun hexToByteString(s: String): ByteString? {
            // Odd-length input is logged and gives null; even-length input is read two characters
            // per byte, so "1f" gives high 1 and low 15, and (1 shl 4) + 15 is byte 31.
            if (s.length % 2 != 0) {
                Preconditions2.logError("Unexpected hex string: $s")
                return null
            }
            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                val high = Character.digit(s[i * 2], 16)
                val low = Character.digit(s[i * 2 + 1], 16)
                result[i] = (((high shl 4) + low)).toByte()
            }
            return result.toByteString()
        }

        @JvmStatic
        fun fromUtf8(s: String): ByteString {
            // Encodes the string's characters as UTF-8 bytes into an immutable okio ByteString.
            return s.encodeUtf8()
        }

        @JvmStatic
        fun isChromeOs(context: Context): Boolean {
            // A failing feature query counts as false, and the result is still true if the
            // WebLinkHelper flag is set.
            var hasChrome = false
            try {
                hasChrome = context.packageManager.hasSystemFeature("org.chromium.arc.device_management")
            } catch (e: Throwable) {
            }
            return hasChrome || WebLinkHelper.isWindowsSubsystem
        }

        @JvmStatic
        fun isJapaneseLocale(): Boolean {
            // Compares language codes only, so any Japanese region variant such as ja_JP counts
            // while the country is ignored.
            return Locale("ja").language == Locale.getDefault().language
        }

        /**
         * A phone is whatever none of the three checks claims; the Chrome OS check is also part of
         * isTvOrTablet.
         */
        @JvmStatic
        fun isPhone(context: Context): Boolean =
            !isTvOrTablet(context) && !isLargeTouchDevice(context) && !isChromeOs(context)

        /**
         * Any one reason suffices: the WebLinkHelper model match, a non-zero dimen_tv resource as
         * resolved for the current configuration, Chrome OS, or no touchscreen feature.
         */
        @JvmStatic
        fun isTvOrTablet(context: Context): Boolean =
            WebLinkHelper.isAmazonModelMatch ||
                    context.resources.getDimension(R.dimen.dimen_tv) != 0.0f ||
                    isChromeOs(context) ||
                    !context.packageManager.hasSystemFeature("android.hardware.touchscreen")

        /**
         * The size bits must be at least LARGE, so a NORMAL (2) screen fails while LARGE (3) and
         * XLARGE (4) pass, and a device without a touchscreen never counts.
         */
        @JvmStatic
        fun isLargeTouchDevice(context: Context): Boolean =
            context.packageManager.hasSystemFeature("android.hardware.touchscreen") &&
                    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        /**
         * Delegates with a null listener, leaving the positive button with no listener of its own.
         */
        @JvmStatic
        fun showMessageDialog(context: Context, title: String, message: String) =
            showAlertDialog(context, title, message, null as DialogInterface.OnClickListener?)


        @JvmStatic
        fun showAlertDialog(
            context: Context,
            title: String,
            message: String,
            listener: DialogInterface.OnClickListener?
        ) {
            // Any failure while building or showing is swallowed without logging, so a missing
            // dialog leaves no trace.
            try {
                val builder = AlertBuilder(context)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setPositiveRes(R.string.acknowledge)
                builder.setPositiveListener(listener)
                builder.applyDefaults()
                builder.setCancelable(true)
                val dlg = builder.create()
                sizeDialog(dlg)
                dlg.show()
            } catch (e: Throwable) {
            }
        }

        /**
         * Browser choice runs in tiers: the default handler if its package is on the allowed list,
         * else the first installed allowed package in list order, else the first handler not on
         * the blocked list, else the bare intent.
         */
        @JvmStatic
        fun openUrlInBrowser(context: Context, url: String) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                val pm = context.packageManager
                val allowed = listOf(
                    "com.amazon.cloud9",
                    "com.android.chrome",
                    "org.mozilla.firefox",
                    "com.opera.browser",
                    "com.brave.browser",
                    "com.vivaldi.browser"
                )
                val blocked = listOf(
                    "com.duckduckgo.mobile.android",
                    "com.microsoft.emmx"
                )
                // When no default is set, the resolved activity is typically the system chooser,
                // whose package is not on the list, so the next tier runs.
                val resolved = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolved != null && allowed.contains(resolved.activityInfo.packageName)) {
                    val out = Intent(Intent.ACTION_VIEW, uri)
                    out.setPackage(resolved.activityInfo.packageName)
                    context.startActivity(out)
                } else {
                    var match: String? = null
                    var i = 0
                    while (i < allowed.size) {
                        // A launch intent is used only as proof that the package is installed; the
                        // VIEW intent may still fail if that package cannot handle the URL, which
                        // the catch below covers.
                        if (pm.getLaunchIntentForPackage(allowed[i]) != null) {
                            match = allowed[i]
                            break
                        }
                        i++
                    }
                    if (match != null) {
                        val out = Intent(Intent.ACTION_VIEW, uri)
                        out.setPackage(match)
                        context.startActivity(out)
                    } else {
                        val others = pm.queryIntentActivities(intent, 0).map { it.activityInfo.packageName }
                        var candidate: String? = null
                        for (name in others) {
                            if (!blocked.contains(name)) {
                                candidate = name
                                break
                            }
                        }
                        if (candidate != null) {
                            val out = Intent(Intent.ACTION_VIEW, uri)
                            out.setPackage(candidate)
                            context.startActivity(out)
                        } else {
                            // Reached when there are no handlers or all are blocked; the bare
                            // intent is then left to the system, and an ActivityNotFoundException
                            // goes to the catch.
                            context.startActivity(intent)
                        }
                    }
                }
            } catch (err: Throwable) {
                // A failure in any tier retries once with the bare intent, and if that also fails
                // the no_browser preference is set to true.
                Logger6.logError(null, err)
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (inner: Throwable) {
                    Logger6.logError(null, inner)
                    val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                    editor.putBoolean("no_browser", true)
                    editor.apply()
                }
            }
        }

        // The names Java callers use for the device checks above: a TV-like device (TV, Fire
        // tablet, Chrome OS, no touchscreen) runs the multi mode with key navigation and a
        // landscape-only screen; a tablet is a large touch device.
        @JvmStatic
        fun isTv(context: Context): Boolean = isTvOrTablet(context)

        /**
         * Same answer as isTv; kept only as a further name for the isTvOrTablet check.
         */
        @JvmStatic
        fun isTelevision(context: Context): Boolean = isTvOrTablet(context)

        @JvmStatic
        fun isTvDevice(context: Context): Boolean = isTvOrTablet(context)

        /**
         * Same answer as isTvOrTablet under another name, like the names just above and below it.
         */
        @JvmStatic
        fun isEnabled(context: Context): Boolean = isTvOrTablet(context)

        @JvmStatic
        fun isActive(context: Context): Boolean = isTvOrTablet(context)

        @JvmStatic
        fun isLandscapeLocked(context: Context): Boolean = isTvOrTablet(context)

        /**
         * Both tablet names report isLargeTouchDevice, not isTvOrTablet, so a large touch screen
         * is a tablet here without being TV-like.
         */
        @JvmStatic
        fun isTablet(context: Context): Boolean = isLargeTouchDevice(context)

        @JvmStatic
        fun isLargeScreen(context: Context): Boolean = isLargeTouchDevice(context)

        /**
         * The context is not used; the answer is the WebLinkHelper build flag.
         */
        @JvmStatic
        fun isAmazonBuild(context: Context): Boolean = WebLinkHelper.isAmazonBuild

        /**
         * Both names show the same dialog as showMessageDialog, with a title, an acknowledge
         * button and no listener.
         */
        @JvmStatic
        fun showMessage(context: Context, title: String, message: String) =
            showMessageDialog(context, title, message)

        @JvmStatic
        fun showErrorDialog(context: Context, title: String, message: String) =
            showMessageDialog(context, title, message)

        /** Sizes any dialog the way sizeDialog does, before it is shown. */
        @JvmStatic
        fun adjustDialog(dialog: android.app.Dialog) {
            setDialogWidth(dialog.context, dialog.window)
        }

        /**
         * Same sizing as adjustDialog; a null window is tolerated by setDialogWidth.
         */
        @JvmStatic
        fun styleDialog(dialog: android.app.Dialog) {
            setDialogWidth(dialog.context, dialog.window)
        }

        @JvmStatic
        fun prepare(dialog: android.app.Dialog) {
            setDialogWidth(dialog.context, dialog.window)
        }

        /**
         * Every dialog shown in this class passes through here before show() is called.
         */
        @JvmStatic
        fun sizeDialog(dialog: AlertDialog2) {
            setDialogWidth(dialog.context, dialog.window)
        }

        /**
         * A null window leaves the dialog untouched; otherwise the rounded background is always
         * set, and only TV-like devices also get a fixed width.
         */
        @JvmStatic
        fun setDialogWidth(context: Context, window: Window?) {
            if (window != null) {
                if (isTvOrTablet(context)) {
                    // Width is 66% of the screen's pixel width, e.g. 1920 px gives 1267.2,
                    // truncated to 1267, with height left at -2 (WRAP_CONTENT); a result of 100 px
                    // or less keeps the default width.
                    val width = context.resources.displayMetrics.widthPixels * 0.66
                    if (width > 100.0) {
                        window.setLayout(width.toInt(), -2)
                    }
                }
                window.setBackgroundDrawableResource(R.drawable.rounded_rect)
            }
        }

        @JvmStatic
        fun showSecureDialog(dialog: AlertDialog2?) {
            // A null dialog fails at the !! and, like any failure in sizing or showing, is
            // swallowed silently.
            try {
                val ctx = dialog!!.context
                setDialogWidth(ctx, dialog.window)
                dialog.show()
                // The keep-screen-on flag is added after show(), so the screen stays on while this
                // dialog's window is displayed.
                dialog.window?.let { window ->
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            } catch (e: Throwable) {
            }
        }


    }
}
