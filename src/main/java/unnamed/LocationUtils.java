/*
 * Turns coordinates into a readable place name, and reports on the app's own running processes.
 * Coordinates are first normalized, either passed through when in range or scaled down from
 * millionths of a degree. They are then looked up in a database-backed cache keyed by formatted
 * coordinates and locale, then resolved with the platform Geocoder, and finally with an HTTP
 * reverse-lookup server whose host and key come from FeatureFlags. getPlaceName checks a
 * CancellationScope between blocking steps and, below API 33, lets only one Geocoder call hold the
 * shared GeocoderGate at a time. getLocationName instead shortens names inside the home country
 * kept in the weatherCountry preference.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;

import com.bravazo.sharedlibrary.database.AppDatabase;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import com.bravazo.sharedlibrary.weather.WeatherOperations;
import kotlin.collections.EmptyList;

public abstract class LocationUtils {

    /**
     * Starts from the first non-null of locality, sub-locality and sub-admin area, then adds the
     * admin area and country chosen below. Null parts are dropped and the rest are joined with ",
     * ", with no length limit. homeCountry is dereferenced whenever the address has a country
     * name, so it must not be null then.
     */
    public static String formatAddress(String homeCountry, Address address) {
        Logger6.log("format address " + homeCountry + " " + address);
        String locality = address.getLocality();
        if (locality == null) {
            locality = address.getSubLocality();
            if (locality == null) {
                locality = address.getSubAdminArea();
            }
        }

        String countryName = address.getCountryName();
        String adminArea = null;
        if (countryName != null) {
            // places in the home country are shown without the country name
            if (homeCountry.equalsIgnoreCase(address.getCountryCode())) {
                if (!homeCountry.equalsIgnoreCase("") && !homeCountry.equalsIgnoreCase("")) {
                    countryName = null;
                } else {
                    adminArea = address.getAdminArea();
                    countryName = null;
                }
            } else if (StringsKt.equals(address.getCountryCode(), "", true)) {
                adminArea = address.getAdminArea();
            }
        }

        // Example: locality "Lyon", no admin area and a country name removed for the home country
        // gives just "Lyon".
        return CollectionsKt.joinToString(ArrayLookup.filterNotNull(new String[]{locality, adminArea, countryName}), ", ", "", "", -1, "...", null);
    }

    /**
     * Lists the running processes that share this app's uid as ProcessDetails, flagging the one
     * whose name equals the application's main process name. A missing ActivityManager or a null
     * process list yields an empty list rather than an error.
     */
    public static ArrayList getAppProcesses(Context context) {
        // Calling getClass on the argument throws NullPointerException at once if it is null; the
        // same idiom is used throughout these files as a null check.
        context.getClass();
        int uid = context.getApplicationInfo().uid;
        String mainProcessName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager manager;
        if (systemService instanceof ActivityManager) {
            manager = (ActivityManager) systemService;
        } else {
            manager = null;
        }

        List runningProcesses;
        if (manager == null || (runningProcesses = manager.getRunningAppProcesses()) == null) {
            runningProcesses = EmptyList.INSTANCE;
        }

        ArrayList processes = (ArrayList) CollectionsKt.filterNotNull(runningProcesses);
        ArrayList ownProcesses = new ArrayList<>();
        for (Object process : processes) {
            // Only entries with this app's uid are kept, so other apps' processes never appear in
            // the result.
            if (((ActivityManager.RunningAppProcessInfo) process).uid == uid) {
                ownProcesses.add(process);
            }
        }

        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ownProcesses, 10));
        for (Object process : ownProcesses) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) process;
            String processName = info.processName;
            processName.getClass();
            int pid = info.pid;
            int importance = info.importance;
            boolean isMain = AppUtils.valuesEqual(info.processName, mainProcessName);
            result.add(new ProcessDetails(pid, importance, processName, isMain));
        }

        return result;
    }

    /**
     * Finds this process's entry by pid among getAppProcesses. If it is not listed, it builds a
     * fallback entry with importance 0 and isMain false.
     */
    public static ProcessDetails getCurrentProcess(Context context) {
        context.getClass();
        int myPid = android.os.Process.myPid();
        ArrayList processes = getAppProcesses(context);

        ProcessDetails current = null;
        for (Object process : processes) {
            if (((ProcessDetails) process).pid == myPid) {
                current = (ProcessDetails) process;
                break;
            }
        }

        if (current == null) {
            int sdk = Build.VERSION.SDK_INT;
            String processName;
            // Above API 33 the name comes from Process.myProcessName. From API 28 to 33 it comes
            // from Application.getProcessName. Below 28, or when that returns null, ProcessUtils
            // is asked, and a null there gives an empty name. For example, on API 30 a null from
            // getProcessName falls through to ProcessUtils.
            if (sdk > 33) {
                processName = android.os.Process.myProcessName();
                processName.getClass();
            } else if (sdk < 28 || (processName = Application.getProcessName()) == null) {
                processName = ProcessUtils.getProcessName();
                if (processName == null) {
                    processName = "";
                }
            }

            return new ProcessDetails(myPid, 0, processName, false);
        }

        return current;
    }

    public static PackageInfo getPackageInfo(PackageManager manager, Context context) throws PackageManager.NameNotFoundException {
        // Uses the PackageInfoFlags overload, which exists only from API 33, with no extra flags.
        return manager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static String formatCoordinates(double latitude, double longitude) {
        // This string is the cache key used by every lookup and insert here, so changing its form
        // stops existing rows from matching.
        return StringBuilders.concat4(formatCoordinate(latitude), ",", formatCoordinate(longitude), "");
    }

    public static boolean isValidCoordinates(double latitude, double longitude) {
        // Bounds are inclusive, so exactly 90 latitude or -180 longitude is accepted.
        return -90.0 <= latitude && latitude <= 90.0 && -180.0 <= longitude && longitude <= 180.0;
    }

    public static NormalizedLocation normalizeCoordinates(Double latitude, Double longitude) {
        // Null input yields null. So does input where AppUtils.isUnset holds for both values.
        if (latitude != null && longitude != null && (!AppUtils.isUnset(latitude) || !AppUtils.isUnset(longitude))) {
            if (isValidCoordinates(latitude, longitude)) {
                return new NormalizedLocation(latitude, longitude);
            }

            // large values may be given in millionths of a degree
            double scaledLatitude = latitude / 1E06;
            double scaledLongitude = longitude / 1E06;
            double rawLatitude = latitude;
            double rawLongitude = longitude;
            // An out-of-range value that is nonzero but strictly within ±10000 is rejected rather
            // than scaled, so only zero or magnitudes of at least 10000 are read as millionths.
            // Example: (48856613, 2352222) fails the range check, both reach 10000, and scaling
            // gives (48.856613, 2.352222). Example: (120, 5) is rejected here and yields null.
            if (rawLatitude != 0.0 && !(rawLatitude <= -10000.0) && !(rawLatitude >= 10000.0)) {
                return null;
            }
            if (rawLongitude != 0.0 && !(rawLongitude <= -10000.0) && !(rawLongitude >= 10000.0)) {
                return null;
            }
            if (isValidCoordinates(scaledLatitude, scaledLongitude)) {
                return new NormalizedLocation(scaledLatitude, scaledLongitude);
            }
        }

        return null;
    }

    /**
     * Reads only the cache, under the default locale's tag, and returns the stored short label.
     * Any error, including a database failure, is logged and becomes null.
     */
    public static String getCachedPlaceName(Context context, double latitude, double longitude) {
        context.getClass();

        try {
            NormalizedLocation location = normalizeCoordinates(latitude, longitude);
            if (location != null) {
                Context applicationContext = context.getApplicationContext();
                applicationContext.getClass();
                LocationCacheEntry entry = AppDatabase.DATABASE_HOLDER.getDatabase(applicationContext).locationCacheDao().find(formatCoordinates(location.getLatitude(), location.getLongitude()), localeTag(Locale.getDefault()));
                if (entry != null) {
                    return entry.shortLabel;
                }
            }
            return null;
        } catch (Throwable e) {
            Logger6.log(null, e);
            return null;
        }
    }

    /**
     * Tries the cache, then the Geocoder, then the HTTP server, stops at the first non-blank name,
     * and caches any name it finds. The token is checked between stages, so a cancelled call ends
     * in an exception from throwIfCancelled rather than a result.
     */
    public static String getPlaceName(Context context, double latitude, double longitude, CancellationScope token) throws InterruptedIOException {
        context.getClass();

        NormalizedLocation location = normalizeCoordinates(latitude, longitude);
        if (location == null) {
            return null;
        }

        String cached = getCachedPlaceName(context, location.getLatitude(), location.getLongitude());
        if (cached != null) {
            // A blank cached label counts as a miss, so the full lookup runs again.
            if (StringsKt.isBlank(cached)) {
                cached = null;
            }

            if (cached != null) {
                return cached;
            }
        }

        token.throwIfCancelled();
        Locale locale = Locale.getDefault();
        locale.getClass();
        String placeName = null;
        if (Geocoder.isPresent()) {
            Geocoder geocoder = new Geocoder(context.getApplicationContext(), locale);
            Address address = null;
            boolean busy = false;

            try {
                // From API 33 the asynchronous Geocoder call is used. The callback object is given
                // the result holder and the latch, and a wait longer than 8 seconds leaves address
                // null.
                if (Build.VERSION.SDK_INT >= 33) {
                    AtomicReference<Address> result = new AtomicReference<>();
                    CountDownLatch latch = new CountDownLatch(1);
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1, new GeocodeResultLatch(result, latch));
                    if (latch.await(8L, TimeUnit.SECONDS)) {
                        address = result.get();
                    }
                } else if (!GeocoderGate.busy.compareAndSet(false, true)) {
                    // another lookup is running on the shared executor
                    busy = true;
                } else {
                    // The same flag is handed to the task. The finally block clears the gate only
                    // if it wins this compareAndSet, so the gate is reset at most once per lookup.
                    AtomicBoolean released = new AtomicBoolean(false);
                    Future future = GeocoderGate.executor.submit(new RequestTask(released, geocoder, location, (byte) 2));
                    // Cancelling the token runs a task built around the future. The hook is closed
                    // in finally so it does not outlive this call.
                    AutoCloseable cancelHook = token.register(new DispatchTask(future, (byte) 5));

                    try {
                        address = (Address) future.get(8L, TimeUnit.SECONDS);
                    } finally {
                        cancelHook.close();
                        // The future is cancelled even after success; cancelling a finished future
                        // has no effect.
                        future.cancel(true);
                        if (released.compareAndSet(false, true)) {
                            GeocoderGate.busy.set(false);
                        }
                    }
                }
            } catch (Exception e) {
                token.throwIfCancelled();
                address = null;
            }

            // When the gate was busy, the Geocoder stage is skipped and placeName stays null, so
            // the server is tried next.
            if (!busy) {
                token.throwIfCancelled();
                if (address != null) {
                    String locality = address.getLocality();
                    if (locality == null) {
                        locality = address.getSubLocality();
                        if (locality == null) {
                            locality = address.getSubAdminArea();
                        }
                    }

                    Iterable parts = ArrayLookup.filterNotNull(new String[]{locality, address.getAdminArea(),
                            address.getCountryName()});
                    ArrayList nonBlankParts = new ArrayList<>();
                    for (Object part : parts) {
                        if (!StringsKt.isBlank((String) part)) {
                            nonBlankParts.add(part);
                        }
                    }

                    // Blank parts are removed and distinct drops repeats before joining. Example:
                    // locality "Monaco", a null admin area and country "Monaco" give "Monaco".
                    placeName = CollectionsKt.joinToString(CollectionsKt.distinct(nonBlankParts), ", ", "", "", -1, "...", null);
                    if (StringsKt.isBlank(placeName)) {
                        placeName = null;
                    }
                }
            }
        }

        // The server is queried only over an active, connected network. Otherwise placeName stays
        // null and nothing is cached.
        if (placeName == null) {
            Object systemService = context.getApplicationContext().getSystemService("connectivity");
            systemService.getClass();
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                String server = FeatureFlags.getString("api_server");
                String latitudeText = formatCoordinate(location.getLatitude());
                String longitudeText = formatCoordinate(location.getLongitude());
                String language = locale.getLanguage();
                // Builds a request to the reverse endpoint on the api_server host, with lat, lon
                // and the locale's language as query parameters.
                String url = StringBuilders.appendAndBuild(StringBuilders.startBuilder("https://", server, "/reverse?lat=", latitudeText, "&lon="), longitudeText, "&lang=", language);

                try {
                    OkHttpClient client = HttpSupport.httpClient;
                    String response = httpGet(url, getAuthHeaders(), token);
                    JSONObject json = new JSONObject(response);
                    // Reads city, region and country in that order. Blank values and the literal
                    // values "null" or "no name" are discarded before the remaining values are
                    // deduplicated and joined.
                    Iterable keys = CollectionsKt.listOf(new String[]{"city", "region", "country"});
                    ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
                    for (String key : (Iterable<String>) keys) {
                        values.add(json.optString(key));
                    }

                    ArrayList filteredValues = new ArrayList<>();
                    for (Object value : values) {
                        String text = (String) value;
                        text.getClass();
                        if (!StringsKt.isBlank(text) && (!text.equalsIgnoreCase("null") && !text.equalsIgnoreCase("no name"))) {
                            filteredValues.add(value);
                        }
                    }

                    String joined = CollectionsKt.joinToString(CollectionsKt.distinct(filteredValues), ", ", "", "", -1, "...", null);
                    placeName = StringsKt.isBlank(joined) ? null : joined;
                } catch (Exception e) {
                    token.throwIfCancelled();
                }
            }
        }

        // This final check stops a result from being cached or returned after cancellation.
        token.throwIfCancelled();
        if (placeName != null) {
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            LocationCacheDao cache = AppDatabase.DATABASE_HOLDER.getDatabase(applicationContext).locationCacheDao();
            String key = formatCoordinates(location.getLatitude(), location.getLongitude());
            // The tag is built the same way as localeTag, so rows written here are found by
            // getCachedPlaceName. Both label columns get the same name.
            String localeTag = StringBuilders.concat3(locale.getLanguage(), "_", locale.getCountry());
            double cachedLatitude = location.getLatitude();
            double cachedLongitude = location.getLongitude();
            cache.insert(new LocationCacheEntry(key, localeTag, cachedLatitude, cachedLongitude, placeName, placeName, System.currentTimeMillis()));
        }

        return placeName;
    }

    /**
     * Returns a one-entry map with an Authorization header of the form "ApiKey
     * <platformName>:<api_key>". A singleton map cannot be modified.
     */
    public static Map getAuthHeaders() {
        AtomicBoolean busy = GeocoderGate.busy;
        Map map = Collections.singletonMap("Authorization",
                "ApiKey " + WebLinkHelper.platformName + ":" + FeatureFlags.getString("api_key"));
        map.getClass();
        return map;
    }

    public static String formatCoordinate(double value) {
        return String.format(Locale.US, "", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    /**
     * A variant without cancellation that writes straight to the cache without reading it first.
     * It formats names relative to the user's home country, runs the Geocoder on the calling
     * thread, and turns any failure into a logged error and null.
     */
    public static String getLocationName(Context context, double latitude, double longitude) {
        context.getClass();
        NormalizedLocation location = normalizeCoordinates(latitude, longitude);
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            LocationCacheDao cache = AppDatabase.DATABASE_HOLDER.getDatabase(applicationContext).locationCacheDao();
            Locale locale = Locale.getDefault();
            String localeTag = StringBuilders.concat3(locale.getLanguage(), "_", locale.getCountry());
            String key = formatCoordinates(lat, lon);
            String placeName = null;
            if (Geocoder.isPresent()) {
                try {
                    Geocoder geocoder = new Geocoder(context.getApplicationContext(), locale);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    String homeCountry = prefs.getString("weatherCountry", null);
                    List emptyList = EmptyList.INSTANCE;
                    // An unset home country is geocoded from the stored weatherLat and weatherLon,
                    // which default to 0 when absent, and then saved. If that finds nothing, the
                    // default locale's country is used.
                    if (homeCountry == null) {
                        List<Address> homeResults = geocoder.getFromLocation(prefs.getFloat("weatherLat",
                                0.0F), prefs.getFloat("weatherLon", 0.0F), 1);
                        Address homeAddress = (Address) CollectionsKt.firstOrNull(homeResults == null ? emptyList : homeResults);
                        if (homeAddress != null) {
                            homeCountry = homeAddress.getCountryCode();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("weatherCountry", homeCountry);
                            editor.apply();
                        }
                        if (homeCountry == null) {
                            homeCountry = Locale.getDefault().getCountry();
                        }
                    }

                    // Only the first Geocoder result is used, and a null result list is treated as
                    // empty.
                    List<Address> results = geocoder.getFromLocation(lat, lon, 1);
                    Address address = (Address) CollectionsKt.firstOrNull(results != null ? results : emptyList);
                    if (address != null) {
                        homeCountry.getClass();
                        placeName = formatAddress(homeCountry, address);
                    }
                } catch (Throwable e) {
                    Logger6.log(null, e);
                    placeName = null;
                }
            }

            // A Geocoder name is cached and returned at once, skipping the server.
            if (placeName != null) {
                cache.insert(new LocationCacheEntry(key, localeTag, lat, lon, placeName, placeName, System.currentTimeMillis()));
                return placeName;
            }

            Object systemService = context.getApplicationContext().getSystemService("connectivity");
            systemService.getClass();
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                try {
                    Map headers = getAuthHeaders();
                    String server = FeatureFlags.getString("api_server");
                    String url = "https://" + server + "/reverse?lat=" + formatCoordinate(lat) + "&lon=" + formatCoordinate(lon) + "&lang="
                            + locale.getLanguage();
                    OkHttpClient client = HttpSupport.httpClient;
                    // A null token is passed, so this request cannot be cancelled and runs until
                    // it completes or fails.
                    String response = httpGet(url, headers, null);
                    JSONObject json = new JSONObject(response);
                    String city = json.optString("city");
                    String region = json.optString("region");
                    String countryName = json.optString("country");
                    String countryCode = json.optString("country_a2");
                    if (countryCode == null) {
                        return null;
                    }
                    // A non-blank country_a2 code is required. Without one, nothing is cached and
                    // null is returned.
                    if (StringsKt.isBlank(countryCode)) {
                        return null;
                    }

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    String homeCountry = prefs.getString("weatherCountry", null);
                    // When the home country is unknown, the default location is loaded first if
                    // the stored latitude is still 0. The home coordinates are then
                    // reverse-looked-up on the same server. Failures are logged, and a blank or
                    // null code falls back to the locale's country.
                    if (homeCountry == null) {
                        try {
                            if (prefs.getFloat("weatherLat", 0.0F) == 0.0F) {
                                WeatherOperations.loadDefaultLocation(context);
                            }
                            String homeResponse = httpGet("https://" + server + "/reverse?lat="
                                    + formatCoordinate(prefs.getFloat("weatherLat", 0.0F)) + "&lon="
                                    + formatCoordinate(prefs.getFloat("weatherLon", 0.0F)) + "&lang="
                                    + locale.getLanguage(), headers, null);
                            homeCountry = new JSONObject(homeResponse).optString("country_a2");
                            if (homeCountry != null && !StringsKt.isBlank(homeCountry)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("weatherCountry", homeCountry);
                                editor.apply();
                            }
                        } catch (Throwable e) {
                            Logger6.log(null, e);
                        }

                        if (homeCountry == null || StringsKt.isBlank(homeCountry)) {
                            homeCountry = Locale.getDefault().getCountry();
                        }
                    }

                    // The server fields are copied into a platform Address, skipping blank, "null"
                    // and "no name" values, so formatAddress treats both sources alike.
                    Address address = new Address(Locale.getDefault());
                    address.setCountryCode(countryCode);
                    if (city != null
                            && (!StringsKt.isBlank(city) && (!city.equalsIgnoreCase("null") && !city.equalsIgnoreCase("no name")))) {
                        address.setLocality(city);
                    }
                    if (region != null
                            && (!StringsKt.isBlank(region) && (!region.equalsIgnoreCase("null") && !region.equalsIgnoreCase("no name")))) {
                        address.setAdminArea(region);
                    }
                    if (countryName != null
                            && (!StringsKt.isBlank(countryName) && (!countryName.equalsIgnoreCase("null") && !countryName.equalsIgnoreCase("no name")))) {
                        address.setCountryName(countryName);
                    }

                    String country = homeCountry == null ? Locale.getDefault().getCountry() : homeCountry;
                    country.getClass();
                    String formatted = formatAddress(country, address);
                    cache.insert(new LocationCacheEntry(key, localeTag, lat, lon, formatted, formatted, System.currentTimeMillis()));
                    return formatted;
                } catch (Throwable e) {
                    Logger6.log(null, e);
                }
            }
        }

        return null;
    }

    /** The locale key place names are cached under, e.g. "en_US". */
    private static String localeTag(Locale locale) {
        return StringBuilders.concat3(locale.getLanguage(), "_", locale.getCountry());
    }

    /** The body of a GET; a cancelled token cancels the call. */
    private static String httpGet(String url, Map headers, CancellationScope token) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        // Each header is copied onto the request as a string pair.
        for (Object entry : headers.entrySet()) {
            builder.header(String.valueOf(((Map.Entry) entry).getKey()), String.valueOf(((Map.Entry) entry).getValue()));
        }
        Call call = HttpSupport.httpClient.newCall(builder.build());
        // Registering cancel on the token lets a cancelled scope abort a blocking execute. The
        // registration is closed in finally, and errors from closing it are ignored.
        AutoCloseable registration = token != null ? token.register(call::cancel) : null;
        try (Response response = call.execute()) {
            // A response whose status is not successful becomes an IOException carrying the status
            // code, which callers catch as a failed lookup. try-with-resources closes the response
            // either way.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            if (registration != null) {
                try {
                    registration.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
