/*
 * Drives the app-review prompt. A score kept in default SharedPreferences grows with user actions.
 * addScoreAndNotify opens a two-minute window and reschedules every pending request on
 * ReviewState.handler, and launchReview closes that window and sends the user to a store page or
 * to TVReviewActivity. Store links and extras depend on a marketplace code resolved from
 * preferences and locale through normalizeCountry. The shared ReviewState fields (inProgress,
 * deadline, pendingRequests, handler) are static, so these methods coordinate across activities.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.bravazo.sharedlibrary.TVReviewActivity;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Ref;

/**
 * Static helpers for the review flow: requesting the Play in-app review, opening the store
 * listing and keeping the review score.
 */
public abstract class ReviewUtils
{
    public static void addExtras(final Activity activity, Intent intent)
    {
        // With the alias flag set, the marketplace is always put in the intent, but url_short is
        // added only for the US marketplace and only when secondaryLabel is non-blank. For
        // marketplace UK the key stays empty and no url_short is sent.
        if (WebLinkHelper.isAmazonAlias)
        {
            String marketplace = getMarketplace(activity);
            intent.putExtra("amazon_marketplace", marketplace);

            String country = normalizeCountry(marketplace);
            // normalizeCountry can return null for codes it passes through countryToRegion, so US
            // is the fallback here.
            if (country == null)
                country = "US";

            String key = "";
            if (country.equals("US"))
                key = WebLinkHelper.secondaryLabel;
            if (!StringUtils.isBlank(key))
                intent.putExtra("url_short", key);
        }
        else
        {
            intent.putExtra("url_short", WebLinkHelper.currentLabel);
        }
    }

    public static String getMarketplace(final Activity activity)
    {
        // Resolves in a fixed order: the stored marketplace, then the stored country code, then
        // the default locale's country, then US. Each candidate must survive normalizeCountry, so
        // with empty preferences and a GB locale the result is UK.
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

    public static void showGooglePlayReview(Activity activity, boolean playServices, ReviewRequest request)
    {
        // The finishing and destroyed checks keep the flow from starting on an activity that can
        // no longer show it. inProgress is set before the request, so a call arriving while it is
        // set returns without starting a second request.
        if (!ReviewState.inProgress && !activity.isFinishing() && !activity.isDestroyed())
        {
            ReviewState.inProgress = true;
            Logger6.info("Requesting Google Play Review");
            // The application context is preferred for the ReviewManager, and the activity is used
            // only when that context is null.
            Context context = activity.getApplicationContext();
            if (context == null)
                context = activity;
            ReviewManager manager = ReviewManagerFactory.create(context);
            // A failed request (for example error -1 when the Play Store app is missing) still
            // reaches the completion listener below, so callers see one path for success and
            // failure.
            Task<ReviewInfo> task = manager.requestReviewFlow();
            task.addOnCompleteListener(new ReviewFlowListener(activity, request, playServices, manager));
        }
    }

    public static boolean canUseGooglePlay(Activity activity, boolean googlePlay)
    {
        // Any aliased build is refused. Otherwise a caller passing googlePlay true also needs the
        // review_tv_googleplay feature flag, and a caller passing false is allowed.
        return !WebLinkHelper.isAmazonAlias &&
                (!googlePlay || FeatureFlags.isEnabled("review_tv_googleplay"));
    }

    public static String normalizeCountry(String country)
    {
        if (country == null) return null;
        // Input is trimmed and upper-cased with Locale.US so the match does not depend on the
        // device language. " gb " becomes GB and then UK, and blank input gives null.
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
            // CH is split by the default locale's language: French gives FR, Italian gives IT, and
            // any other language gives DE.
            case "CH":
                String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.US);
                if (lang.equals("FR")) return "FR";
                if (lang.equals("IT")) return "IT";
                return "DE";
            case "BR":
                return "BR";
            default:
                // Codes outside the list go through ReviewState.countryToRegion, and a code
                // missing there gives null.
                return (String) ReviewState.countryToRegion.get(c);
        }
    }

    public static boolean openStore(Activity activity, boolean isAmazon)
    {
        try
        {
            // The app-store scheme URI is tried first. If no app handles it, startActivity throws
            // and the catch block falls back to a web listing URL.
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
                // Marketplaces without their own case use the .com domain. For JP the co.jp domain
                // is used, followed by the fixed path and the package name.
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

    public static void addScoreAndNotify(Activity activity, int action, boolean googlePlay, boolean isAmazon)
    {
        addReviewScore(activity, action, googlePlay, isAmazon);
        // The deadline uses elapsedRealtime, so the 120000 ms (two-minute) window is unaffected by
        // wall-clock changes. scheduleReview posts only while the current time is below it.
        ReviewState.deadline = SystemClock.elapsedRealtime() + 120000L;
        // Every request already registered in pendingRequests is rescheduled against the new
        // deadline, which replaces any runnable it had posted.
        for (Map.Entry entry : (List<Map.Entry>) CollectionUtils.toList((Iterable) ReviewState.pendingRequests.entrySet()))
        {
            Activity pendingActivity = (Activity) entry.getKey();
            ReviewRequest request = (ReviewRequest) entry.getValue();
            scheduleReview(pendingActivity, request);
        }
    }

    public static void launchReview(Activity activity, boolean googlePlay, boolean isAmazon)
    {
        // Setting the deadline to 0 makes later scheduleReview calls return without posting,
        // because elapsedRealtime is never below 0.
        ReviewState.deadline = 0L;
        // When both flags are true, TVReviewActivity is opened with addExtras. Otherwise the store
        // is opened, and if openStore reports failure the method returns before lastReviewTime is
        // written.
        if (googlePlay && isAmazon)
        {
            Intent tvIntent = new Intent(activity, TVReviewActivity.class);
            addExtras(activity, tvIntent);
            activity.startActivity(tvIntent);
        }
        else
        {
            if (!openStore(activity, isAmazon))
            {
                return;
            }
        }

        // lastReviewTime is a wall-clock timestamp, unlike the elapsedRealtime deadline.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("lastReviewTime", System.currentTimeMillis())
                .apply();
    }

    public static void addReviewScore(Activity activity, int action, boolean googlePlay, boolean isAmazon)
    {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
        final int current = p.getInt("reviewScore2", 0);
        // A negative action resets the score. Otherwise the sum is taken in long and clamped to
        // 0..Integer.MAX_VALUE, so 5 plus 3 gives 8, and MAX_VALUE plus 1 stays MAX_VALUE instead
        // of wrapping.
        int updated = action < 0 ? 0 : (int) MathUtils.coerceInLong((long) current + action, 0L, Integer.MAX_VALUE);

        SharedPreferences.Editor editor = p.edit();
        // Removing the key rather than writing 0 leaves later reads at the default of 0.
        if (action < 0)
            editor.remove("reviewScore2");
        else
            editor.putInt("reviewScore2", updated);
        editor.apply();

        // apply updates the in-memory preferences at once, so this read already shows the new
        // score.
        Logger6.info("Add to review score " + action + ", new review score: " + p.getInt("reviewScore2", 0));
    }

    public static void scheduleReview(Activity activity, ReviewRequest request)
    {
        // Cancelling the previously posted runnable keeps at most one pending dispatch per
        // request.
        if (request.pendingRunnable != null)
            ReviewState.handler.removeCallbacks(request.pendingRunnable);
        // The focus timer is replaced on every call, even when the deadline check below returns
        // without posting.
        request.focusTimer = new Ref.ObjectRef<>();
        long nowReal = SystemClock.elapsedRealtime();
        // Outside the window set by addScoreAndNotify nothing is posted, and pendingRunnable keeps
        // referring to the runnable just cancelled.
        if (nowReal >= ReviewState.deadline)
            return;
        request.pendingRunnable = new DispatchRunnable4(activity, request, (byte) 14);
        ReviewState.handler.post(request.pendingRunnable);
    }
}
