/*
 * Gives the app one static entry point to Firebase Remote Config: the companion holds the
 * parameter key names, a lazily configured handle to the shared Remote Config instance, and typed
 * getters that read a value by key. Every getter goes through remoteConfig(), so the first call
 * from anywhere applies the settings and the in-app default once, guarded by the shared sSetConfig
 * flag. fetch() asks the backend for new values and activates them. Until that completes, getters
 * see only the in-app default or the library's static defaults. startupMessage() layers store
 * selection and empty-to-null mapping on top of string().
 */
package com.bravazo.sharedlibrary

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class RemoteConfig {
    companion object {
        /**
         * Each constant's value, not its Kotlin name, is the Remote Config parameter key the
         * getters look up, so renaming a constant is harmless but changing its string reads a
         * different parameter.
         */
        const val NEW_WELCOME_TEXT = "new_welcome_text"
        const val SHOW_LIMIT = "show_limit"
        const val START_MESSAGE = "start_message"
        const val START_MESSAGE_AMAZON = "start_message_amazon"
        const val STORAGE_TTL = "storage_ttl"
        const val PHOTO_URL_EXPIRE = "photo_url_expire"
        const val VIDEO_URL_EXPIRE = "video_url_expire"
        const val PREFETCH_GALLERY = "prefetch_gallery"
        const val PREFETCH_GALLERY_COUNT = "prefetch_gallery_count"
        const val PREFETCH_THUMBNAILS = "prefetch_thumbnails"
        const val PREFETCH_THUMBNAILS_COUNT = "prefetch_thumbnails_count"
        const val PREFETCH_ALBUMS = "prefetch_albums"
        const val REFRESH_MAX_ITEMS = "refresh_max_items"
        const val REFRESH_BUSINESS_SLOWEST = "refresh_business_slowest"
        const val REFRESH_BUSINESS_SLOWER = "refresh_business_slower"
        const val REFRESH_BUSINESS_MIDDLE = "refresh_business_middle"
        const val REFRESH_BUSINESS_FASTER = "refresh_business_faster"
        const val REFRESH_BUSINESS_FASTEST = "refresh_business_fastest"
        const val REFRESH_STANDARD_SLOWEST = "refresh_standard_slowest"
        const val REFRESH_STANDARD_SLOWER = "refresh_standard_slower"
        const val REFRESH_STANDARD_MIDDLE = "refresh_standard_middle"
        const val REFRESH_STANDARD_FASTER = "refresh_standard_faster"
        const val REFRESH_STANDARD_FASTEST = "refresh_standard_fastest"
        const val REFRESH_BACKGROUND_DEFAULT = "refresh_background_default"
        const val LIMIT_REFRESH_TIME = "limit_refresh_time"
        const val LIMIT_REFRESH_INDEX = "limit_refresh_index"
        const val REGISTER_REVENUECAT = "register_revenuecat"
        const val ASK_READ_ONLY = "ask_read_only"
        const val SWIPE_DISMISS = "swipe_dismiss"
        /**
         * The key string carries a "2" suffix that the constant name lacks, so lookups read
         * "last_resume_on_back2".
         */
        const val LAST_RESUME_ON_BACK = "last_resume_on_back2"
        const val SHOW_TIP = "show_tip"
        const val ALLOW_QR_LOGIN = "allow_qr_login"
        const val TV_LOGIN_EXPIRE = "tv_login_expire"
        const val TV_LOGIN_REPEAT = "tv_login_repeat"
        const val TV_LOGIN_DELAY = "tv_login_delay"
        const val TV_LOGIN_DOMAIN = "tv_login_domain"
        const val GOOGLE_SSO = "google_sso"
        const val GOOGLE_URL_DELAY = "google_url_delay"
        const val HTTP_TIMEOUT = "http_timeout"
        const val SMB_THUMBNAIL_TIMEOUT = "smb_thumbnail_timeout"
        const val STILL_WATCHING_CHECK = "still_watching_check"
        const val HIDE_TV_PURCHASE_BUTTON = "hide_tv_purchase_button"
        const val HANDLE_AUDIO_FOCUS = "handle_audio_focus"
        const val RESIZE_THUMBNAILS = "resize_thumbnails"
        const val MAX_ALBUM_SIZE = "max_album_size"
        const val MAX_YEAR_SIZE = "max_year_size"
        const val IAP_AB_PLANS = "iap_ab_plans"
        const val IAP_REMINDER = "iap_reminder"
        const val IAP_SHOW_BUNDLE = "iap_show_bundle"
        const val IAP_FREE = "iap_free"
        const val FREE_SPACE_RESERVE = "free_space_reserve"
        const val PERSONAL_TRIAL = "personal_trial"
        const val BUILD_SLIDESHOW_TIMEOUT = "build_slideshow_timeout"
        const val IAP_SHOW_BUSINESS = "iap_show_business"
        const val IAP_PROMPT_BUSINESS = "iap_prompt_business"
        const val IAP_PROMPT_BUSINESS_AFTER_USES = "iap_prompt_business_after_uses"
        const val IAP_PROMPT_BUSINESS_AMAZON = "iap_prompt_business_amazon"
        const val IAP_FREE_STORE_TRIAL = "iap_free_store_trial"
        const val IAP_SHOW_RESTORE_GOOGLE_PLAY = "iap_show_restore_google_play"
        const val IAP_SHOW_RESTORE_AMAZON = "iap_show_restore_amazon"
        const val IAP_RESTORE_SUBMISSION = "iap_restore_submission"
        const val IAP_PERCENT_OFF = "iap_percent_off"
        const val IAP_EXPIRED_DISCOUNT = "iap_expired_discount"
        const val IAP_SMALL_PRINT = "iap_small_print"
        /**
         * The constant name and its key differ: this reads the "auto_recent_album" parameter.
         */
        const val AUTO_RECENT = "auto_recent_album"
        const val EXTEND_CUTOFF = "extend_cutoff"
        const val WIZARD_PHOTOS = "wizard_photos"
        const val WIZARD_WIDGETS = "wizard_widgets"
        const val WIZARD_SLIDESHOW = "wizard_slideshow"
        const val MASTER_REFRESH_BACKGROUND_ALLOW = "master_refresh_background_allow"
        const val REFRESH_BACKGROUND_ALLOW = "refresh_background_allow"
        const val REFRESH_BACKGROUND_SHORT = "refresh_background_short"
        const val REFRESH_BACKGROUND_LONGER = "refresh_background_longer"
        const val IAP_AB_BUSINESS = "iap_ab_business"
        const val IAP_AB_BUSINESS1 = "iap_ab_business1"
        const val IAP_AB_BUSINESS2 = "iap_ab_business2"
        const val IAP_AB_PLAN1 = "iap_ab_plan1"
        const val IAP_AB_PLAN2 = "iap_ab_plan2"
        const val CHECK_RECENTS = "check_recents"
        const val SHOW_INDEX_ON_SCROLL = "show_index_on_scroll"
        const val GOOGLEPLAY_FALLBACK = "googleplay_fallback"
        const val MICROSOFT_BROWSER = "microsoft_browser"
        const val DROPBOX_TEMP_LINK_TIME = "dropbox_temp_link_time"
        const val GOOGLE_LAST_REFRESH = "google_last_refresh"
        const val NEW_BLUR = "new_blur"
        const val BLUR_MIN_MEMORY = "blur_min_memory"
        const val BLUR_MIN_VERSION = "blur_min_version"
        const val BUILD_SLIDESHOW_CUTOFF = "build_slideshow_cutoff"
        const val RECENT_BY_YEAR = "recent_by_year"
        const val CHECK_VIDEO_URL = "check_video_url"
        const val DROPBOX_VERIFIER = "dropbox_verifier"
        const val IAP_EXPIRED_DISCOUNT_20 = "iap_expired_discount_20"
        const val OLDEST_YEAR = "oldest_year"
        const val OLDEST_YEAR_LIMIT = "oldest_year_limit"
        const val MAX_RECENTS_PHOTOS = "max_recents_photos"
        /**
         * This reads the "tv_subtitle" key; the "EVERYWHERE" part exists only in the Kotlin name.
         */
        const val TV_SUBTITLE_EVERYWHERE = "tv_subtitle"
        const val VIDEO_RESUME = "video_resume"
        const val VIDEO_RESUME_MIN_DURATION = "video_resume_min_duration"
        const val TRIAL_DAYS = "trial_days"
        const val TRIAL_REVIEWS = "trial_reviews"
        const val CONFIRM_ACCOUNT = "confirm_account"
        const val ACCELERATE_TVS = "accelerate_tvs"
        const val WATERMARK = "watermark"
        const val IAP_LIMITED_BUSINESS_CUTOFF_GOOGLE = "iap_limited_business_cutoff_google"
        const val IAP_LIMITED_BUSINESS_CUTOFF_AMAZON = "iap_limited_business_cutoff_amazon"
        const val FORCE_TEXTURE_VIEW = "force_texture_view"
        const val FORCE_VIDEO_ASYNC = "force_video_async"
        /**
         * This is the only key given an in-app default in remoteConfig(). Unfetched reads of every
         * other key get the library's static default instead.
         */
        const val MAX_SLIDESHOW_ITEMS = "max_slideshow_items"
        const val CUTOFF_AMAZON = "cutoff_amazon"
        const val CUTOFF_GOOGLE_PLAY = "cutoff_google_play"
        const val OVERLAY_ALPHA = "overlay_alpha"
        /**
         * The constant says "HIGHER_REFRESH_RATE" but the key is "high_refresh_customers".
         */
        const val HIGHER_REFRESH_RATE_CUSTOMERS = "high_refresh_customers"
        const val REVIEW_MIN_USES = "review_min_uses"
        const val REVIEW_INTERVAL = "review_interval"
        const val REVIEW_SCORE = "review_score"
        const val REVIEW_ENABLED = "review_enabled"
        const val REVIEW_REQUIRE_PURCHASE = "review_require_purchase"
        const val REVIEW_TRIAL_IMMEDIATE = "review_trial_immediate"

        const val IAP_UPGRADE_NOW = "iap_upgrade_now"
        const val IAP_EXPIRED_DISCOUNT_33 = "iap_expired_discount_33"
        const val MAXMIND_PERCENT = "maxmind_percent"
        const val MAXMIND_FREE_PERCENT = "maxmind_free_percent"
        const val AUTH_WHEN_TEMPAUTH = "authenticate_when_tempauth"
        const val SLIDESHOW_EMPTY_PEERS = "slideshow_empty_peers"
        const val SLIDESHOW_EMPTY_DEPTH = "slideshow_empty_depth"
        const val FLICKR_BROWSER = "flickr_browser"
        const val FLICKR_DIRECT = "flickr_direct"
        const val VIDEO_START_BUFFER = "video_start_buffer"
        const val VIDEO_CACHE_ENABLED = "video_cache_enabled"
        const val VIDEO_CACHE_MAX_SIZE = "video_cache_max_size"
        const val VIDEO_CACHE_MAX_COUNT = "video_cache_max_count"
        const val VIDEO_CACHE_MIN_SIZE = "video_cache_min_size"
        const val VIDEO_CACHE_FREE_SPACE_RATIO = "video_cache_free_space_ratio"
        const val VIDEO_CACHE_FREE_RESERVE = "video_cache_free_reserve"
        const val VIDEO_DYNAMIC_CACHE = "video_dynamic_cache"
        const val VIDEO_PRELOAD = "video_preload"

        const val VIDEO_PRELOAD_CELLULAR = "video_preload_cellular"
        const val VIDEO_PRELOAD_PHOTO_REMAINING = "video_preload_photo_remaining"
        const val VIDEO_PRELOAD_VIDEO_REMAINING = "video_preload_video_remaining"
        const val VIDEO_FIRST_RENDER_TIMEOUT = "video_first_render_timeout"
        const val VIDEO_CACHE_SIZE = "video_cache_size"
        const val VIDEO_CACHE_ALLOW_SIZE = "video_cache_allow_size"
        const val VIDEO_CACHE_ALLOW_MANUAL = "video_cache_allow_manual"
        const val VIDEO_CACHE_ALLOW_SLIDESHOW = "video_cache_allow_slideshow"
        const val VIDEO_CACHE_ALLOW_MULTI = "video_cache_allow_multi"
        const val VIDEO_PRELOAD_ON_TAP = "video_preload_on_tap"
        const val VIDEO_PRELOAD_ON_SWIPE = "video_preload_on_swipe"

        /**
         * Per-process flag marking that settings and defaults were applied. It is public and
         * mutable, so resetting it to false makes the next remoteConfig() call apply them again.
         */
        @JvmField
        var sSetConfig = false

        @JvmStatic
        fun remoteConfig(): FirebaseRemoteConfig {
            // Firebase.remoteConfig yields the shared instance of the default Firebase app, so
            // every caller and every getter share one set of activated values.
            val rc = Firebase.remoteConfig

            // Apply the config settings only once per process
            if (!sSetConfig) {
                // The flag is set before the two async calls are issued, so a call arriving while
                // they are pending does not issue them a second time.
                sSetConfig = true
                // The builder block is empty, so the library's default settings apply; the
                // returned Task is not awaited and completes in the background.
                rc.setConfigSettingsAsync(remoteConfigSettings {
                })
                // The in-app default of the slideshow's item cap (halved on TV, tablet and old
                // releases by SlideshowGalleryPagerAdapter); a fetched value replaces it.
                rc.setDefaultsAsync(mapOf<String, Any>(MAX_SLIDESHOW_ITEMS to 2000L))
            }
            // The instance is returned at once even if the settings and defaults tasks above have
            // not finished yet.
            return rc
        }

        @JvmStatic
        fun fetch() {
            // The Task from fetchAndActivate is discarded, so callers get no completion or failure
            // signal. Values change for the getters only once activation succeeds; on failure the
            // previously activated or default values stay.
            remoteConfig().fetchAndActivate()
        }

        @JvmStatic
        fun string(forKey: String): String {
            // For a key with no fetched value and no in-app default, Remote Config supplies its
            // static default string.
            var s = remoteConfig().getValue(forKey).asString()
            // Remote values can carry HTML-style line breaks; for example "Hi<br>there" becomes
            // "Hi\nthere". Only the exact lowercase "<br>" is replaced; "<BR>" or "<br/>" pass
            // through unchanged.
            s = s.replace("<br>", "\n")
            return s
        }

        @JvmStatic
        fun bool(forKey: String): Boolean {
            // With no fetched value this yields the library's static default of false. The
            // conversion follows Remote Config's own rules for boolean strings, not Kotlin's
            // toBoolean().
            return remoteConfig().getValue(forKey).asBoolean()
        }

        @JvmStatic
        fun number(forKey: String): Long {
            // For a key without a value this returns 0. For MAX_SLIDESHOW_ITEMS it returns 2000
            // until a fetched value is activated.
            return remoteConfig().getValue(forKey).asLong()
        }

        @JvmStatic
        fun double_(forKey: String): Double {
            // Reads the parameter as a Double, returning 0.0 when the key has no value.
            return remoteConfig().getValue(forKey).asDouble()
        }

        @JvmStatic
        fun d(forKey: String): Double {
            // Reads exactly like double_(), so either name returns the same Double for a given
            // key.
            return remoteConfig().getValue(forKey).asDouble()
        }

        @JvmStatic
        fun startupMessage(): String? {
            // The Amazon build reads its own key, so each store can get a different message. The
            // value has already had "<br>" turned into newlines by string().
            val s = string(if (SharedConstants.AMAZON_STORE) START_MESSAGE_AMAZON else START_MESSAGE)
            // An empty result, whether the parameter was never set or was published blank, becomes
            // null so callers can show nothing instead of an empty message.
            return if (s.isEmpty()) {
                null
            } else {
                s
            }
        }
    }
}
