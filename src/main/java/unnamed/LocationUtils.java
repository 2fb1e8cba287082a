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

import java.util.ArrayList;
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

import com.bravazo.sharedlibrary.weather.WeatherDefaults;
import com.bravazo.sharedlibrary.weather.WeatherOperations;
import kotlin.collections.EmptyList;

public abstract class LocationUtils {

    public static String formatAddress(String homeCountry, Address address) {
        StringUtils_jvmKt.logDebug("format address " + homeCountry + " " + address);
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
            } else if (ki7.f0(address.getCountryCode(), "", true)) {
                adminArea = address.getAdminArea();
            }
        }

        return mu0.x0(ArrayLookup.filterNotNull(new String[]{locality, adminArea, countryName}), ", ", null, null, null, 62);
    }

    public static ArrayList getAppProcesses(Context context) {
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

        ArrayList processes = mu0.p0((Iterable) runningProcesses);
        ArrayList ownProcesses = new ArrayList<>();
        for (Object process : processes) {
            if (((ActivityManager.RunningAppProcessInfo) process).uid == uid) {
                ownProcesses.add(process);
            }
        }

        ArrayList result = new ArrayList<>(nu0.w(ownProcesses, 10));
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
        return manager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static Object getParcelable(String key, Bundle bundle) {
        return bundle.getParcelable(key, ResultData.class);
    }

    public static String formatCoordinates(double latitude, double longitude) {
        return StringBuilders.concat4(formatCoordinate(latitude), ",", formatCoordinate(longitude), "");
    }

    public static boolean isValidCoordinates(double latitude, double longitude) {
        return -90.0 <= latitude && latitude <= 90.0 && -180.0 <= longitude && longitude <= 180.0;
    }

    public static NormalizedLocation normalizeCoordinates(Double latitude, Double longitude) {
        if (latitude != null && longitude != null && (!AppUtils.isUnset(latitude) || !AppUtils.isUnset(longitude))) {
            if (isValidCoordinates(latitude, longitude)) {
                return new NormalizedLocation(latitude, longitude);
            }

            // large values may be given in millionths of a degree
            double scaledLatitude = latitude / 1E06;
            double scaledLongitude = longitude / 1E06;
            double rawLatitude = latitude;
            double rawLongitude = longitude;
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

    public static String getCachedPlaceName(Context context, double latitude, double longitude) {
        context.getClass();

        try {
            NormalizedLocation location = normalizeCoordinates(latitude, longitude);
            if (location != null) {
                LockScreenState pool = ActionModeManager.defaultPool;
                Context applicationContext = context.getApplicationContext();
                applicationContext.getClass();
                ListEntry entry = pool.getInstance(applicationContext).findByKey(formatCoordinates(location.getLatitude(), location.getLongitude()));
                if (entry != null) {
                    return entry.getLabel();
                }
            }
            return null;
        } catch (Throwable e) {
            StringUtils_jvmKt.logError(null, e);
            return null;
        }
    }

    public static String getPlaceName(Context context, double latitude, double longitude, CancelToken token) {
        context.getClass();

        NormalizedLocation location = normalizeCoordinates(latitude, longitude);
        if (location == null) {
            return null;
        }

        String cached = getCachedPlaceName(context, location.getLatitude(), location.getLongitude());
        if (cached != null) {
            if (di7.E0(cached)) {
                cached = null;
            }

            if (cached != null) {
                return cached;
            }
        }

        token.checkCancelled();
        Locale locale = Locale.getDefault();
        locale.getClass();
        String placeName = null;
        if (Geocoder.isPresent()) {
            Geocoder geocoder = new Geocoder(context.getApplicationContext(), locale);
            Address address = null;
            boolean busy = false;

            try {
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
                    AtomicBoolean released = new AtomicBoolean(false);
                    Future future = GeocoderGate.executor.submit(new RequestTask(released, geocoder, location, (byte) 2));
                    AutoCloseable cancelHook = token.onCancel(new DispatchTask(future, (byte) 5));

                    try {
                        address = (Address) future.get(8L, TimeUnit.SECONDS);
                    } finally {
                        cancelHook.close();
                        future.cancel(true);
                        if (released.compareAndSet(false, true)) {
                            GeocoderGate.busy.set(false);
                        }
                    }
                }
            } catch (Exception e) {
                token.checkCancelled();
                address = null;
            }

            if (!busy) {
                token.checkCancelled();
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
                        if (!di7.E0((String) part)) {
                            nonBlankParts.add(part);
                        }
                    }

                    placeName = mu0.x0((Iterable) mu0.M0(mu0.P0(nonBlankParts)), ", ", null, null, null, 62);
                    if (di7.E0(placeName)) {
                        placeName = null;
                    }
                }
            }
        }

        if (placeName == null) {
            Object systemService = context.getApplicationContext().getSystemService("connectivity");
            systemService.getClass();
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                String server = FeatureFlags.getString("api_server");
                String latitudeText = formatCoordinate(location.getLatitude());
                String longitudeText = formatCoordinate(location.getLongitude());
                String language = locale.getLanguage();
                String url = StringBuilders.appendAndBuild(StringBuilders.startBuilder("https://", server, "/reverse?lat=", latitudeText, "&lon="), longitudeText, "&lang=", language);

                try {
                    HttpClientHolder client = HttpSupport.httpClient;
                    String response = nu0.G(url, getAuthHeaders(), token);
                    JSONObject json = new JSONObject(response);
                    Iterable keys = (Iterable) nu0.N(new String[]{"city", "region", "country"});
                    ArrayList values = new ArrayList<>(nu0.w(keys, 10));
                    for (String key : (Iterable<String>) keys) {
                        values.add(json.optString(key));
                    }

                    ArrayList filteredValues = new ArrayList<>();
                    for (Object value : values) {
                        String text = (String) value;
                        text.getClass();
                        if (!di7.E0(text) && (!text.equalsIgnoreCase("null") && !text.equalsIgnoreCase("no name"))) {
                            filteredValues.add(value);
                        }
                    }

                    String joined = mu0.x0((Iterable) mu0.M0(mu0.P0(filteredValues)), ", ", null, null, null, 62);
                    placeName = di7.E0(joined) ? null : joined;
                } catch (Exception e) {
                    token.checkCancelled();
                }
            }
        }

        token.checkCancelled();
        if (placeName != null) {
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            ActionModeManager cache = ActionModeManager.defaultPool.getInstance(applicationContext);
            String key = formatCoordinates(location.getLatitude(), location.getLongitude());
            String localeTag = StringBuilders.concat3(locale.getLanguage(), "_", locale.getCountry());
            double cachedLatitude = location.getLatitude();
            double cachedLongitude = location.getLongitude();
            cache.addLocalized(new ListEntry(key, localeTag, cachedLatitude, cachedLongitude, placeName, placeName));
        }

        return placeName;
    }

    public static Map getAuthHeaders() {
        List entries = ApiRegistry.entries;
        AtomicBoolean busy = GeocoderGate.busy;
        Map map = Collections.singletonMap("Authorization",
                "ApiKey " + WebLinkHelper.platformName + ":" + AppUtils.resolveSecret(""));
        map.getClass();
        return map;
    }

    public static String formatCoordinate(double value) {
        return String.format(Locale.US, "", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    public static String getLocationName(Context context, double latitude, double longitude) {
        context.getClass();
        NormalizedLocation location = normalizeCoordinates(latitude, longitude);
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            ActionModeManager cache = ActionModeManager.defaultPool.getInstance(applicationContext);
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
                    if (homeCountry == null) {
                        List<Address> homeResults = geocoder.getFromLocation(prefs.getFloat("weatherLat",
                                0.0F), prefs.getFloat("weatherLon", 0.0F), 1);
                        Address homeAddress = (Address) mu0.t0(homeResults == null ? emptyList : homeResults);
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

                    List<Address> results = geocoder.getFromLocation(lat, lon, 1);
                    Address address = (Address) mu0.t0(results != null ? results : emptyList);
                    if (address != null) {
                        homeCountry.getClass();
                        placeName = formatAddress(homeCountry, address);
                    }
                } catch (Throwable e) {
                    StringUtils_jvmKt.logError(null, e);
                    placeName = null;
                }
            }

            if (placeName != null) {
                cache.addLocalized(new ListEntry(key, localeTag, lat, lon, placeName, placeName));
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
                    HttpClientHolder client = HttpSupport.httpClient;
                    String response = nu0.F(url, headers);
                    JSONObject json = new JSONObject(response);
                    String city = json.optString("city");
                    String region = json.optString("region");
                    String countryName = json.optString("country");
                    String countryCode = json.optString("country_a2");
                    if (countryCode == null) {
                        return null;
                    }
                    if (di7.E0(countryCode)) {
                        return null;
                    }

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    String homeCountry = prefs.getString("weatherCountry", null);
                    if (homeCountry == null) {
                        try {
                            if (prefs.getFloat("weatherLat", 0.0F) == 0.0F) {
                                WeatherOperations operations = WeatherDefaults.instance;
                                WeatherOperations.loadDefaultLocation(context);
                            }
                            String homeResponse = nu0.F("https://" + server + "/reverse?lat="
                                    + formatCoordinate(prefs.getFloat("weatherLat", 0.0F)) + "&lon="
                                    + formatCoordinate(prefs.getFloat("weatherLon", 0.0F)) + "&lang="
                                    + locale.getLanguage(), headers);
                            homeCountry = new JSONObject(homeResponse).optString("country_a2");
                            if (homeCountry != null && !di7.E0(homeCountry)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("weatherCountry", homeCountry);
                                editor.apply();
                            }
                        } catch (Throwable e) {
                            StringUtils_jvmKt.logError(null, e);
                        }

                        if (homeCountry == null || di7.E0(homeCountry)) {
                            homeCountry = Locale.getDefault().getCountry();
                        }
                    }

                    Address address = new Address(Locale.getDefault());
                    address.setCountryCode(countryCode);
                    if (city != null
                            && (!di7.E0(city) && (!city.equalsIgnoreCase("null") && !city.equalsIgnoreCase("no name")))) {
                        address.setLocality(city);
                    }
                    if (region != null
                            && (!di7.E0(region) && (!region.equalsIgnoreCase("null") && !region.equalsIgnoreCase("no name")))) {
                        address.setAdminArea(region);
                    }
                    if (countryName != null
                            && (!di7.E0(countryName) && (!countryName.equalsIgnoreCase("null") && !countryName.equalsIgnoreCase("no name")))) {
                        address.setCountryName(countryName);
                    }

                    String country = homeCountry == null ? Locale.getDefault().getCountry() : homeCountry;
                    country.getClass();
                    String formatted = formatAddress(country, address);
                    cache.addLocalized(new ListEntry(key, localeTag, lat, lon, formatted, formatted));
                    return formatted;
                } catch (Throwable e) {
                    StringUtils_jvmKt.logError(null, e);
                }
            }
        }

        return null;
    }
}
