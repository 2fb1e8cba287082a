package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.bravazo.sharedlibrary.TVReviewActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers for the review flow: requesting the Play in-app review, opening the store
 * listing, keeping the review score and reading review-related semantics entries.
 */
public abstract class ReviewUtils
{
    /**
     * Amazon builds always get "amazon_marketplace", and get "url_short" only when the marketplace
     * resolves to US and the short link is not blank. Other builds always get "url_short".
     */
    public static void putMarketplaceExtras(final Activity activity, Intent intent)
    {
        if (WebLinkHelper.isAmazonAlias)
        {
            String marketplace = getMarketplace(activity);
            intent.putExtra("amazon_marketplace", marketplace);

            // Codes that came from countryMap may not normalize a second time. Those fall back to
            // US, so no short link is added for them.
            String country = normalizeCountry(marketplace);
            if (country == null)
                country = "US";

            String key = "";
            if (country.equals("US"))
                key = WebLinkHelper.amazonShortUrl;
            if (!StringUtils.isBlank(key))
                intent.putExtra("url_short", key);
        }
        else
        {
            intent.putExtra("url_short", WebLinkHelper.shortUrl);
        }
    }

    /**
     * Resolution order is stored marketplace, then stored country code, then device locale, then
     * US. Blank or unknown values are skipped at each step, so this never returns null. For
     * example, a stored marketplace of " gb" yields "UK".
     */
    public static String getMarketplace(final Activity activity)
    {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(activity);
        String marketplace = s.getString("amazon_marketplace", null);
        String marketplaceN = ReviewUtils.normalizeCountry(marketplace);
        if (marketplaceN != null)
            return marketplaceN;

        String country = s.getString("amazon_country_code", null);
        String countryN = ReviewUtils.normalizeCountry(country);
        if (countryN != null)
            return countryN;

        String localeCountry = Locale.getDefault().getCountry();
        String localeCountryN = ReviewUtils.normalizeCountry(localeCountry);
        if (localeCountryN != null)
            return localeCountryN;

        return "US";
    }

    /**
     * Only one request runs at a time. inProgress is set before the asynchronous work starts, and
     * nothing happens when the activity is finishing or destroyed.
     */
    public static void requestReview(Activity activity, boolean playServices, ReviewRequest request)
    {
        if (!ReviewState.inProgress && !activity.isFinishing() && !activity.isDestroyed())
        {
            ReviewState.inProgress = true;
            Logger6.info("Requesting Google Play Review");
            // The application context is preferred so the client does not hold the activity. The
            // activity is used only if that context is null.
            Context context = activity.getApplicationContext();
            if (context == null)
                context = activity;
            InAppReviewClient client = new InAppReviewClient(context);
            FormatterHolder holder = new FormatterHolder(client);
            InAppReviewClient delegate = (InAppReviewClient) holder.delegate;
            String packageName = delegate.packageName;
            PlayLogger logger = InAppReviewClient.logger;
            logger.log("requestInAppReview (%s)", packageName);
            ServiceConnector connector = delegate.connector;
            ReviewTask task;
            if (connector == null)
            {
                // The Play Store service is unavailable: fail the task with error code -1
                Object[] args = new Object[0];
                if (Log.isLoggable("PlayCore", Log.ERROR))
                {
                    Log.e("PlayCore",
                            PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", args));
                }
                // The message reads "Review Error(-1): <text> (<link>#<name>)". When -1 has no
                // entry in messages, the text part is empty.
                Integer errorCode = -1;
                HashMap messages = ReviewErrorCodes.messages;
                String message = String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode,
                        !messages.containsKey(errorCode) ? ""
                        : (String) messages.get(errorCode)
                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                        + (String) ReviewErrorCodes.names.get(errorCode) + ")");
                Status status = new Status(-1, message, null, null);
                // The failed task still reaches the completion listener below, so callers see one
                // path for success and failure.
                task = TaskUtils.forException(new ReviewApiException(status, 0));
            }
            else
            {
                TaskSource source = new TaskSource();
                RequestReviewCallback callback = new RequestReviewCallback(delegate, source, source);
                RequestReviewRunnable runnable = new RequestReviewRunnable(connector, source, source, callback);
                // The request runs on the connector's handler. The task completes when the
                // callback is invoked.
                connector.getHandler().post(runnable);
                task = source.task;
            }
            task.addCompleteListener(new ReviewFlowListener(activity, request, playServices, holder));
        }
    }

    /**
     * Only the presence of SHOWN in the merged config matters, not its value.
     */
    public static final boolean isHidden(
            SemanticsEntity $this$isHidden
    )
    {
        return !$this$isHidden.getMergedConfig().store.contains(KeyB.SHOWN);
    }

    /**
     * Reads the unmerged config only. True when RATING exists, or when REVIEW_FLAG exists (either
     * value) and REVIEW_INFO is absent or its code is not 4.
     */
    public static final boolean hasRatingBadge(
            SemanticsEntity $this$hasRatingBadge
    )
    {
        Key2 k;
        FontMemoryCache i = $this$hasRatingBadge.unmergedConfig.store;
        k = KeyB.RATING;
        Object obj = i.get(k);
        ToggleState2 rating = (ToggleState2) (obj == null ? null : obj);

        i = $this$hasRatingBadge.unmergedConfig.store;
        k = KeyB.REVIEW_INFO;
        obj = i.get(k);
        RoleInfo rinfo = (RoleInfo) (obj == null ? null : obj);
        boolean hasRating = rating != null;
        i = $this$hasRatingBadge.unmergedConfig.store;
        k = KeyB.REVIEW_FLAG;
        obj = i.get(k);
        Boolean flag = (Boolean) (obj == null ? null : obj);
        if (flag != null)
            if (rinfo == null || rinfo.code != 4)
                return true;
        return hasRating;
    }

    /**
     * Priority is explicit STATUS_TEXT, then rating, then review flag, then progress. Each later
     * step only fills in a still-null result. If TEXT is present at the end, it replaces whatever
     * was chosen.
     */
    @SuppressLint("ResourceType")
    public static final String getStatusText(SemanticsEntity $this$getStatusText, Resources resources)
    {
        Key2 k;
        Object obj;
        String text = null;
        FontMemoryCache i = $this$getStatusText.unmergedConfig.store;
        k = KeyB.STATUS_TEXT;
        obj = i.get(k);
        String statusText = (String) (obj == null ? null : obj);

        i = $this$getStatusText.unmergedConfig.store;
        k = KeyB.RATING;
        obj = i.get(k);
        ToggleState2 rating = (ToggleState2) (obj == null ? null : obj);

        i = $this$getStatusText.unmergedConfig.store;
        k = KeyB.REVIEW_INFO;
        obj = i.get(k);
        RoleInfo info = (RoleInfo) (obj == null ? null : obj);

        if (rating != null)
        {
            // Ordinals 0 and 1 give a string only when REVIEW_INFO has code 2. Ordinal 2 always
            // gives one. Any other ordinal returns null for the whole method.
            switch (rating.ordinal())
            {
                case 0:
                    if (info != null)
                        if (info.code == 2)
                            if (statusText == null)
                                statusText = resources.getString(2131953705);
                    break;
                case 1:
                    if (info != null)
                        if (info.code == 2)
                            if (statusText == null)
                                statusText = resources.getString(2131953704);
                    break;
                case 2:
                    if (statusText == null)
                        statusText = resources.getString(2131952459);
                    break;
                default:
                    Preconditions2.unreachable();
                    return null;
            }
        }

        i = $this$getStatusText.unmergedConfig.store;
        k = KeyB.REVIEW_FLAG;
        obj = i.get(k);
        Boolean flag = (Boolean) (obj == null ? null : obj);
        if (flag != null)
        {
            boolean noticeable = flag;
            // The flag is ignored when REVIEW_INFO has code 4. Otherwise its value picks one of
            // two strings.
            if (info == null || info.code != 4)
                if (statusText == null)
                    statusText = noticeable ? resources.getString(2131953197) : resources.getString(2131952968);
        }

        i = $this$getStatusText.unmergedConfig.store;
        k = KeyB.PROGRESS;
        obj = i.get(k);
        ProgressType progress = (ProgressType) (obj == null ? null : obj);
        if (progress != null)
        {
            if (progress != ProgressType.INDETERMINATE)
            {
                if (statusText == null)
                {
                    int p = 0;
                    float value = 0;
                    float min = 0, max = 0;
                    float f3 = value - min;
                    float f2 = max - min;
                    float t = f2 == 0.0f ? 0.0f : f3 / f2;
                    if (t < 0.0f)
                        t = 0.0f;
                    if (t > 1.0f)
                        t = 1.0f;
                    // Only the exact ends map to 0 and 100. Values in between are kept in 1..99,
                    // so t = 0.004 gives 1 rather than 0, and t = 0.996 gives 99 rather than 100.
                    if (t == 0.0f)
                        p = 0;
                    else if (t == 1.0f)
                        p = 100;
                    else
                        p = MathUtils.coerceIn(Math.round(t * 100.0f), 1, 99);
                    statusText = resources.getString(2131953735, p);
                }
            }
            else
            {
                if (statusText == null)
                    statusText = resources.getString(2131952458);
            }
        }

        // Here i is still the unmerged store from the PROGRESS lookup. When TEXT is present, the
        // earlier result is always discarded. The fallback string is used only if the merged
        // config has no LINKS, no ITEMS and an empty or missing TEXT; otherwise the result is
        // null.
        k = KeyB.TEXT;
        if (i.contains(k))
        {
            SemanticsEntity entity = new SemanticsEntity($this$getStatusText.node, true, $this$getStatusText.layoutNode, $this$getStatusText.unmergedConfig);
            i = entity.getMergedConfig().store;
            k = KeyB.LINKS;
            obj = i.get(k);
            Collection linksCol = (Collection) (obj == null ? null : obj);

            if ((linksCol == null || linksCol.isEmpty()))
            {
                k = KeyB.ITEMS;
                obj = i.get(k);
                Collection itemsCol = (Collection) (obj == null ? null : obj);

                if ((itemsCol == null || itemsCol.isEmpty()))
                {
                    k = KeyB.TEXT;
                    obj = i.get(k);
                    CharSequence cs = (CharSequence) (obj == null ? null : obj);
                    if (cs == null || cs.length() == 0)
                        text = resources.getString(2131953703);
                }
            }
            statusText = text;
        }
        return statusText;
    }

    /**
     * Prefers TEXT, then the first ITEMS entry, otherwise null.
     */
    public static final AnnotatedText getPrimaryItem(SemanticsEntity $this$getPrimaryItem)
    {
        FontMemoryCache i = $this$getPrimaryItem.unmergedConfig.store;
        Key2 k = KeyB.TEXT;
        Object obj = i.get(k);
        AnnotatedText text = (AnnotatedText) (obj == null ? null : obj);

        i = $this$getPrimaryItem.unmergedConfig.store;
        k = KeyB.ITEMS;
        obj = i.get(k);
        List listText = (List) (obj == null ? null : obj);
        AnnotatedText listItem = listText != null ? (AnnotatedText) CollectionUtils.first(listText) : null;

        return text != null ? text : listItem;
    }

    /**
     * Never true on Amazon builds. On Google Play it also needs the "review_tv_googleplay" flag.
     */
    public static boolean canShowReview(Activity activity, boolean googlePlay)
    {
        return !WebLinkHelper.isAmazonAlias &&
                (!googlePlay || FeatureFlags.isEnabled("review_tv_googleplay"));
    }

    /**
     * Every content check, including getStatusText, runs before the merge-flag test is applied. A
     * node that merges descendants is reviewable without any content.
     */
    public static final boolean isReviewable(SemanticsEntity $this$isReviewable, Resources resources)
    {
        FontMemoryCache i = $this$isReviewable.unmergedConfig.store;
        Object obj = i.get(KeyB.LINKS);
        List content = (List) (obj == null ? null : obj);
        String description = content != null ? (String) CollectionUtils.first(content) : null;
        boolean hasContent = description != null || getPrimaryItem($this$isReviewable) != null || getStatusText($this$isReviewable, resources) != null || hasRatingBadge($this$isReviewable);
        return !SemanticsUtils.hasMergeFlags($this$isReviewable) && ($this$isReviewable.unmergedConfig.mergingDescendants || $this$isReviewable.isLeafNode() && hasContent);
    }

    /**
     * Trims the input and upper-cases it with Locale.US so the result does not depend on the
     * device locale. Null or blank input returns null. GB becomes UK. Unlisted codes go to
     * countryMap and may return null.
     */
    public static String normalizeCountry(String country)
    {
        if (country == null) return null;
        String c = StringUtils.trim(country).toString();
        c = c.toUpperCase(Locale.US);
        if (StringUtils.isBlank(c)) return null;
        switch (c)
        {
            case "US":
                return "US";
            case "GB":
                return "UK";
            case "UK":
                return "UK";
            case "CA":
                return "CA";
            case "AU":
                return "AU";
            case "IN":
                return "IN";
            case "JP":
                return "JP";
            case "ES":
                return "ES";
            case "FR":
                return "FR";
            case "IT":
                return "IT";
            case "DE":
                return "DE";
            case "CH":
                // For CH, the device language picks FR or IT; any other language gives DE.
                String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.US);
                if (lang.equals("FR")) return "FR";
                if (lang.equals("IT")) return "IT";
                return "DE";
            case "BR":
                return "BR";
            default:
                return (String) ReviewState.countryMap.get(c);
        }
    }

    /**
     * Tries the store app URI first. On any failure it logs and opens the web listing instead. It
     * returns false only when both attempts throw.
     */
    public static boolean openStore(Activity activity, boolean isAmazon)
    {
        try
        {
            if (isAmazon)
            {
                String uri = "amzn://apps/android?p=" + activity.getApplicationContext().getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            }
            else
            {
                String uri = "market://details?id=" + activity.getApplicationContext().getPackageName();
                Intent intentMarket = new Intent(Intent.ACTION_VIEW);
                intentMarket.setData(Uri.parse(uri));
                activity.startActivity(intentMarket);
                return true;
            }
        }
        catch (Throwable t)
        {
            Logger6.error(null, t);
            String url;
            String package_ = activity.getApplicationContext().getPackageName();
            if (isAmazon)
            {
                String marketplace = getMarketplace(activity);
                String domain;
                switch (marketplace)
                {
                    case "US":
                        domain = "amazon.com";
                        break;
                    case "CA":
                        domain = "amazon.ca";
                        break;
                    case "UK":
                        domain = "amazon.co.uk";
                        break;
                    case "AU":
                        domain = "amazon.com.au";
                        break;
                    case "IN":
                        domain = "amazon.in";
                        break;
                    case "JP":
                        domain = "amazon.co.jp";
                        break;
                    case "ES":
                        domain = "amazon.es";
                        break;
                    case "FR":
                        domain = "amazon.fr";
                        break;
                    case "IT":
                        domain = "amazon.it";
                        break;
                    case "DE":
                        domain = "amazon.de";
                        break;
                    case "BR":
                        domain = "amazon.com.br";
                        break;
                    default:
                        domain = "amazon.com";
                        break;
                }
                url = StringBuilders.concatFour("https://www.", domain, "/gp/mas/dl/android?p=", package_);
            }
            else
            {
                url = StringBuilders.concatTwo("https://play.google.com/store/apps/details?id=", package_);
            }
            try
            {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            catch (Throwable tt)
            {
                Logger6.error(null, tt);
            }
        }
        return false;
    }

    /**
     * After scoring, opens a two-minute window (120000 ms of elapsed realtime) and passes every
     * pending request to scheduleReview.
     */
    public static void addScoreAndNotify(Activity activity, int action, boolean googlePlay, boolean isAmazon)
    {
        addReviewScore(activity, action, googlePlay, isAmazon);
        // Elapsed realtime keeps the window unaffected by wall-clock changes.
        ReviewState.nextAllowedTime = SystemClock.elapsedRealtime() + 120000L;
        for (Map.Entry entry : (List<Map.Entry>) CollectionUtils.toList((Iterable) ReviewState.pending.entrySet()))
        {
            Activity pendingActivity = (Activity) entry.getKey();
            ReviewRequest request = (ReviewRequest) entry.getValue();
            scheduleReview(pendingActivity, request);
        }
    }

    /**
     * Clearing nextAllowedTime makes later scheduleReview calls post nothing. lastReviewTime is
     * written only when something was launched: a failed store open returns early, but the TV path
     * always records it.
     */
    public static void launchReview(Activity activity, boolean googlePlay, boolean isAmazon)
    {
        ReviewState.nextAllowedTime = 0L;
        if (googlePlay && isAmazon)
        {
            Intent tvIntent = new Intent(activity, TVReviewActivity.class);
            putMarketplaceExtras(activity, tvIntent);
            activity.startActivity(tvIntent);
        }
        else
        {
            if (!openStore(activity, isAmazon))
            {
                return;
            }
        }

        // Wall-clock milliseconds, unlike the elapsed-realtime window.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("lastReviewTime", System.currentTimeMillis())
                .apply();
    }

    /**
     * A negative action removes the key, so the score reads as 0 again. Positive sums are computed
     * in long and capped, e.g. Integer.MAX_VALUE - 1 plus 5 stays Integer.MAX_VALUE.
     */
    public static void addReviewScore(Activity activity, int action, boolean googlePlay, boolean isAmazon)
    {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
        final int current = p.getInt("reviewScore2", 0);
        int updated = action < 0 ? 0 : (int) MathUtils.coerceInLong((long) current + action, 0L, Integer.MAX_VALUE);

        SharedPreferences.Editor editor = p.edit();
        if (action < 0)
            editor.remove("reviewScore2");
        else
            editor.putInt("reviewScore2", updated);
        editor.apply();

        // apply() updates the in-memory preferences at once, so this read already shows the new
        // score.
        Logger6.info("Add to review score " + action + ", new review score: " + p.getInt("reviewScore2", 0));
    }

    /**
     * Cancels the request's previous runnable and resets its holder even when nothing is posted. A
     * new runnable is posted only while the current time is before nextAllowedTime.
     */
    public static void scheduleReview(Activity activity, ReviewRequest request)
    {
        if (request.runnable != null)
            ReviewState.handler.removeCallbacks(request.runnable);
        request.holder = new MotionEventHolder((byte) 9, false);
        long nowReal = SystemClock.elapsedRealtime();
        if (nowReal >= ReviewState.nextAllowedTime)
            return;
        request.runnable = new DispatchRunnable4(activity, request, (byte) 14);
        ReviewState.handler.post(request.runnable);
    }
}
