/*
 * Copies the app's current settings and device facts into Firebase Crashlytics custom keys so
 * crash reports show how the device was set up. logSettings reads the default SharedPreferences,
 * gathers related settings into one KeyValueBuilder per group (slideshow, video, display, source,
 * weather), stores each builder's string under a single key, adds heap size, maps support and
 * screen size, and ends by calling logIapState. The other helpers record video playback problems
 * as keys, log lines and an optional non-fatal exception. They also keep the slideshow recovery
 * counters, held as AtomicIntegers in ReceiptFlags, and their matching keys in step. buildTag
 * builds a short build identifier string.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppUtils2;
import unnamed.CollectionUtils;
import unnamed.FeatureFlags;
import unnamed.IapManager;
import unnamed.IapManager2;
import unnamed.KeyValueBuilder;
import unnamed.ListUtils;
import unnamed.MediaFileUtils;
import unnamed.MusicUtils;
import unnamed.ReceiptFlags;
import unnamed.StringUtils;
import unnamed.ViewPrefsCompat;
import unnamed.WebLinkHelper;

public abstract class CrashlyticsReporter {

    public static void logSettings(Context context) {
        // Acts as a null check: it sits before the try, so a null context throws out of
        // logSettings instead of being swallowed.
        context.getClass();
        // Everything after this point is inside a catch of Throwable. Any exception from a
        // preference read with the wrong type, a helper or Crashlytics ends logging at that step
        // with no report, and keys already set stay set.
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.getClass();
            // Each name is appended to "slideshowMeta" to form a preference key, and only names
            // whose flag is true are kept, in this order. For example, with only
            // slideshowMetaTitle and slideshowMetaTags set, the list holds Title then Tags, joined
            // with "," below.
            Iterable metadataFields = ListUtils.listOf(new String[]{"Title", "Description", "Location", "Tags", "Camera", "Lens", "ISOCombined", "DateTaken", "TimeTaken", "Copyright"});
            ArrayList enabledFields = new ArrayList();
            for (Object field : metadataFields) {
                if (preferences.getBoolean("slideshowMeta" + ((String) field), false)) {
                    enabledFields.add(field);
                }
            }
            String metadata = CollectionUtils.joinToString(enabledFields, ",", null, null, null, 62);
            // With "sleep" on, the value is start hour:minute, a dash, then end hour:minute,
            // unpadded and defaulting to 0:0-7:0. For example, start 22:30 and end 6:05 give
            // "22:30-6:5". With "sleep" off the value is "off".
            String sleep = preferences.getBoolean("sleep", false) ? preferences.getInt("sleepStartHour", 0) + ":" + preferences.getInt("sleepStartMinute", 0) + "-" + preferences.getInt("sleepEndHour", 7) + ":" + preferences.getInt("sleepEndMinute", 0) : "off";
            KeyValueBuilder slideshow = new KeyValueBuilder((byte) 0);
            slideshow.add(preferences.getString("slideshowInterval", "10"), "interval");
            slideshow.add(preferences.getString("slideshowAnimation", "normalfade"), "animation");
            slideshow.add(preferences.getString("slideBackground", "black"), "background");
            slideshow.add(preferences.getString("slideshowAnimationSpeed", "100"), "speed");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowAutoRefresh", false)), "autoRefresh");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowMap", false)), "map");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowRandom", false)), "random");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("randomizeMultiSlideshow", true)), "randomMulti");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowVideos", true)), "videos");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowMuteVideos", false)), "mute");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowStart", false)), "start");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowRepeatVideos", false)), "repeatVideos");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowCombineSources", false)), "combine");
            // Unlike the other entries, music comes from MusicUtils.isMusicEnabled rather than a
            // direct preference read.
            slideshow.add(Boolean.valueOf(MusicUtils.isMusicEnabled(context)), "music");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowClock", false)), "clock");
            slideshow.add(Boolean.valueOf(preferences.getBoolean("slideshowScreenOn", false)), "screenOn");
            slideshow.add(metadata, "metadata");
            slideshow.add(sleep, "sleep");
            // Each settings group becomes one custom key that holds the whole builder string, so a
            // group shows as a single entry in a report.
            firebaseCrashlytics.setCustomKey("slideshow_settings", slideshow.toString());
            boolean allowVlc = preferences.getBoolean("allowVLC", false);
            // Stays the empty string unless allowVLC is true. In that case it lists the formats
            // whose "vlc"+format flag is set, using the same filter-and-join pattern as the
            // metadata list.
            String vlcFormats = "";
            if (allowVlc) {
                Iterable vlcFields = ListUtils.listOf(new String[]{"AVI", "FLV", "M4V", "MKV", "MPG", "MPEG", "WEBM", "MOV", "MP4"});
                ArrayList enabledFormats = new ArrayList();
                for (Object format : vlcFields) {
                    if (preferences.getBoolean("vlc" + ((String) format), false)) {
                        enabledFormats.add(format);
                    }
                }
                vlcFormats = CollectionUtils.joinToString(enabledFormats, ",", null, null, null, 62);
            }
            KeyValueBuilder video = new KeyValueBuilder((byte) 0);
            String string = preferences.getString("videoVolume", "full");
            // Keeps "full" as the logged volume if getString yields null, so the builder never
            // receives a null volume.
            if (string == null) {
                string = "full";
            }
            video.add(string, "volume");
            video.add(Boolean.valueOf(preferences.getBoolean("resume_video", true)), "resume");
            video.add(Boolean.valueOf(preferences.getBoolean("videoAutoPlay", false)), "autoPlay");
            video.add(Boolean.valueOf(preferences.getBoolean("videoAutoPlayOnSwipe", false)), "autoPlayOnSwipe");
            video.add(Boolean.valueOf(preferences.getBoolean("videoAutoRepeat", false)), "autoRepeat");
            video.add(ViewPrefsCompat.getVideoBackground(preferences), "background");
            video.add(Boolean.valueOf(preferences.getBoolean("videoSwipeGestures", true)), "swipeGestures");
            Set excludedDeviceModels = MediaFileUtils.excludedDeviceModels;
            // The default comes from FeatureFlags.useSurfaceView(), so the logged value is the
            // effective choice even when videoSurfaceView2 was never stored.
            video.add(Boolean.valueOf(preferences.getBoolean("videoSurfaceView2", FeatureFlags.useSurfaceView())), "surfaceView");
            video.add(Boolean.valueOf(preferences.getBoolean("videoChangeDisplayFrameRate", false)), "changeFrameRate");
            video.add(Boolean.valueOf(preferences.getBoolean("decoder_fallback", false)), "decoderFallback");
            video.add(Boolean.valueOf(preferences.getBoolean("decoder_failed", false)), "decoderFailed");
            video.add(Boolean.valueOf(preferences.getBoolean("usevlc", false)), "externalVlc");
            video.add(Boolean.valueOf(preferences.getBoolean("use_hls", false)), "useHls");
            video.add(Boolean.valueOf(preferences.getBoolean("force_textureview", false)), "forceTextureView");
            video.add(Boolean.valueOf(allowVlc), "allowVlc");
            video.add(vlcFormats, "vlcFormats");
            firebaseCrashlytics.setCustomKey("video_settings", video.toString());

            KeyValueBuilder display = new KeyValueBuilder((byte) 0);
            display.add(preferences.getString("rotatetv", "0"), "rotate");
            display.add(Boolean.valueOf(preferences.getBoolean("overscan", false)), "fill");
            display.add(Boolean.valueOf(preferences.getBoolean("maxBrightness", false)), "maxBrightness");
            display.add(Boolean.valueOf(preferences.getBoolean("pin", false)), "pin");
            display.add(Boolean.valueOf(preferences.getBoolean("readonly", false)), "readonly");
            display.add(Boolean.valueOf(preferences.getBoolean("show_dot_files", false)), "showDotFiles");
            firebaseCrashlytics.setCustomKey("display_settings", display.toString());

            // With the default of -1 (no stored type), dlnaModel is logged as an empty string
            // rather than read from preferences.
            int dlnaType = preferences.getInt("dlnaType", -1);
            KeyValueBuilder source = new KeyValueBuilder((byte) 0);
            source.add(preferences.getString("startingLocation", ""), "startingLocation");
            source.add(Boolean.valueOf(preferences.getBoolean("receipt_in_use", false)), "receiptInUse");
            source.add(Boolean.valueOf(preferences.getBoolean("invalid_grant", false)), "invalidGrant");
            source.add(preferences.getString("user_job", "unknown"), "job");
            source.add(Boolean.valueOf(preferences.getBoolean("synchronize", false)), "offline");
            source.add(Boolean.valueOf(preferences.getBoolean("autoupload", false)), "backup");
            source.add(Boolean.valueOf(preferences.getBoolean("autouploadInstantly", false)), "backupInstant");
            boolean debugOnly = WebLinkHelper.isAmazonBuild;
            source.add(Integer.valueOf(preferences.getInt("sortAlbums", -1)), "albumSort");
            source.add(Integer.valueOf(preferences.getInt("sortThumbnails", -1)), "thumbnailSort");
            source.add(Integer.valueOf(dlnaType), "dlnaType");
            source.add(dlnaType >= 0 ? preferences.getString("dlna_model", "") : "", "dlnaModel");
            firebaseCrashlytics.setCustomKey("source_settings", source.toString());

            KeyValueBuilder weather = new KeyValueBuilder((byte) 0);
            weather.add(preferences.getString("weatherCountry", ""), "country");
            weather.add(preferences.getString("weatherProvider", "openweather"), "provider");
            firebaseCrashlytics.setCustomKey("weather_settings", weather.toString());

            // maxMemory is in bytes. The key name contains a space, unlike the other keys.
            firebaseCrashlytics.setCustomKey("max heap", Runtime.getRuntime().maxMemory());
            firebaseCrashlytics.setCustomKey("can_show_maps", AppUtils2.hasMapsApiKey(context));
            firebaseCrashlytics.setCustomKey("video_dolby_pcm_workaround_active", ReceiptFlags.dolbyPcmWorkaroundActive);

            // "window" is the value of Context.WINDOW_SERVICE. The application context is used,
            // and getClass null-checks the service before the cast.
            Object systemService = context.getApplicationContext().getSystemService("window");
            systemService.getClass();
            WindowManager windowManager = (WindowManager) systemService;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Pixel size of the default display, width first, for example "1080x1920".
            firebaseCrashlytics.setCustomKey("screen", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);

            // Runs last and inside the try, so its exceptions are swallowed here, though not when
            // it is called directly.
            logIapState(context);
        } catch (Throwable th) {}
    }

    /**
     * Records the registered IAP user and the active plan as Crashlytics keys.
     */
    public static void logIapState(Context context) {
        // Has no try of its own, so callers other than logSettings see its exceptions. Nothing is
        // written when iap_registered_user is absent, and no key set by an earlier call is
        // cleared.
        context.getClass();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        IapManager iapManager = IapManager2.helper;
        String registeredUser = preferences.getString("iap_registered_user", null);
        if (registeredUser != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("iap_registered", registeredUser);

            // the first matching plan wins
            String activeSubscription = preferences.getString("iap_active_subscription", null);
            // A stored subscription name takes priority and returns at once. Otherwise the
            // entitlement checks run in this fixed order, and the first true one sets iap_plan. If
            // none is true, no plan key is written.
            if (activeSubscription != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("iap_plan", activeSubscription);
                return;
            }
            IapManager iapManager2 = IapManager2.helper;
            if (IapManager.hasBusinessEntitlement(context)) {
                FirebaseCrashlytics.getInstance().setCustomKey("iap_plan", "business");
            } else if (IapManager.isLimitedBusiness(context)) {
                FirebaseCrashlytics.getInstance().setCustomKey("iap_plan", "limited_business");
            } else if (IapManager.isPaymentActive(context)) {
                FirebaseCrashlytics.getInstance().setCustomKey("iap_plan", "legacy");
            } else if (IapManager.isStandardOnly(context)) {
                FirebaseCrashlytics.getInstance().setCustomKey("iap_plan", "lifetime");
            } else if (IapManager.isOnTrial(context)) {
                // Integer division by 86,400,000 ms drops the partial day, and the +1 counts it.
                // For example, 129,600,000 ms (1.5 days) gives 2, and exactly 172,800,000 ms gives
                // 3.
                long days = IapManager.getTrialRemainingMillis(context) / (24 * 60 * 60 * 1000) + 1;
                FirebaseCrashlytics.getInstance().setCustomKey("iap_plan", "trial: " + days);
            }
        }
    }

    /**
     * Records a video playback problem as Crashlytics keys and log lines.
     *
     * @param firstProblemWithBuffer if true also records a {@link VideoPlaybackStallException}.
     */
    public static void logVideoProblem(String label, String reason, String snapshot, boolean firstProblemWithBuffer) {
        boolean debugOnly = WebLinkHelper.isAmazonBuild;
        FirebaseCrashlytics firebaseCrashlyticsGetInstance = FirebaseCrashlytics.getInstance();
        firebaseCrashlyticsGetInstance.getClass();
        // label goes to the reason key, while the reason argument goes to the snapshot key and
        // snapshot goes to the history key.
        firebaseCrashlyticsGetInstance.setCustomKey("video_diagnostic_reason", label);
        // The keys get at most 1024 characters: take is used for reason and takeLast for snapshot,
        // so the history key holds the tail of snapshot.
        firebaseCrashlyticsGetInstance.setCustomKey("video_diagnostic_snapshot", StringUtils.take(1024, reason));
        firebaseCrashlyticsGetInstance.setCustomKey("video_diagnostic_history", StringUtils.takeLast(1024, snapshot));
        // The log lines carry the full, untruncated strings.
        firebaseCrashlyticsGetInstance.log("Video playback problem: ".concat(reason));
        firebaseCrashlyticsGetInstance.log("Video playback history: ".concat(snapshot));
        if (firstProblemWithBuffer) {
            // Only when the flag is set is a non-fatal exception, built from label, sent.
            // Otherwise only keys and log lines are added.
            firebaseCrashlyticsGetInstance.recordException(new VideoPlaybackStallException(label));
        }
    }

    // Resets the slideshow recovery counters and their Crashlytics keys to zero.
    public static void resetSlideshowCounters() {
        // Each counter is paired with the key that incrementCounter writes for it, so resetting
        // zeroes both sides.
        resetCounter("slideshow_adapter_reset_count", ReceiptFlags.adapterResetCount);
        resetCounter("slideshow_index_error_count", ReceiptFlags.indexErrorCount);
        resetCounter("slideshow_multi_refresh_count", ReceiptFlags.multiRefreshCount);
        resetCounter("slideshow_restart_count", ReceiptFlags.restartCount);
        resetCounter("slideshow_single_refresh_count", ReceiptFlags.singleRefreshCount);
    }

    public static void resetCounter(String key, AtomicInteger counter) {
        // Zeroed before the try, so the in-memory counter resets even when Crashlytics throws.
        // That error is ignored.
        counter.set(0);
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, 0);
        } catch (Throwable th) {
        }
    }

    /**
     * Increments the supplied counter and pushes the new value as a Crashlytics custom key; errors
     * from Crashlytics are ignored.
     */
    public static void incrementCounter(String key, AtomicInteger counter) {
        // The value from incrementAndGet is captured once and sent, so the key gets exactly the
        // count this call produced. The increment stands even if Crashlytics throws.
        int iIncrementAndGet = counter.incrementAndGet();
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, iIncrementAndGet);
        } catch (Throwable th) {
        }
    }

    /**
     * Builds a short tag for this build: {@code S}, then the build version part four times, then
     * {@code A} or {@code G}.
     */
    public static String buildTag() {
        boolean debugOnly = WebLinkHelper.isAmazonBuild;
        StringBuffer stringBuffer = new StringBuffer(Objects.requireNonNull("S".toUpperCase(Locale.ROOT)));
        String str = ReceiptFlags.buildVersion;
        kotlin.random.Random idProvider = kotlin.random.Random.Default;
        // first is called on the same unchanged buildVersion each time, so all four appended parts
        // are identical.
        stringBuffer.append(StringUtils.first(str));
        stringBuffer.append(StringUtils.first(str));
        stringBuffer.append(StringUtils.first(str));
        stringBuffer.append(StringUtils.first(str));
        // The last character depends only on the WebLinkHelper alias flag.
        if (WebLinkHelper.isAmazonAlias) {
            stringBuffer.append("A");
        } else {
            stringBuffer.append("G");
        }
        String string = stringBuffer.toString();
        string.getClass();
        return string;
    }
}
