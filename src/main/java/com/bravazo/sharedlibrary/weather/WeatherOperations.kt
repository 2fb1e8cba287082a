/*
 * Fetches current conditions, daily forecasts and places over HTTP, then writes them into the
 * overlay's text views or the location list. Each task class is a suspend function of a scope: it
 * runs the blocking companion calls on Dispatchers.IO, then hands the binding to the view's main
 * looper through onMain and waits for it; on any failure it logs and leaves the views as they
 * were. All requests go through url(), which honours the "weatherServer" preference, and call(),
 * which turns a non-2xx reply into an IOException. The companion's current-conditions cache and
 * lastForecast map let a failed fetch still show the last result, and saveLocation writes the
 * place keys that currentConditions and forecast read.
 */
package com.bravazo.sharedlibrary.weather

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.TextView
import com.bravazo.skyfolio.data.GoogleLocation
import com.bravazo.skyfolio.data.GoogleParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AddressParser
import unnamed.CurrentConditionDetail
import unnamed.CurrentConditionsCacheEntry
import unnamed.FeatureFlags
import unnamed.WeatherConditions
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Fetches current conditions, forecasts and places from the weather, air-quality and geocoding
 * APIs, and shows them in the overlay's text views. The hosts are the real ones unless the
 * "weatherServer" preference names another base URL (e.g. "http://127.0.0.1:8080"); every API
 * keeps its own path under it.
 */
class WeatherOperations {

    /** The place's name in the device language when the service knows one, else its name. */
    fun getLocalizedName(geolocation: Geolocation): String =
        geolocation.local_names?.get(Locale.getDefault().language) ?: geolocation.name

    /** Current conditions for the conditions block (icon, temperature, description and details). */
    class CurrentConditionsTask(
        private val prefs: SharedPreferences, private val context: Context, private val units: String,
        private val provider: WeatherProvider, private val useOpenMeteoAqi: Boolean, private val uvIndex: Boolean,
        private val airQuality: Boolean, private val icon: TextView, private val temp: TextView, private val desc: TextView
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * A null result means no place is saved; the task then returns without touching the views.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            val conditions = try {
                withContext(Dispatchers.IO) {
                    // The fetch runs on IO because currentConditions makes blocking OkHttp calls.
                    currentConditions(prefs, units, provider, useOpenMeteoAqi, uvIndex, airQuality)
                }
            } catch (e: Exception) {
                // The views keep the last reading shown.
                Log.w(TAG, "current conditions failed", e)
                return
            } ?: return
            // The binding is posted to the looper of desc's context, and invoke only returns once
            // it has run.
            onMain(desc) { bindCurrentConditions(conditions, units, icon, temp, desc) }
        }
    }

    /** Icon and temperature for the clock. */
    class CurrentWeatherTask(
        private val temp: TextView, private val units: String, private val icon: TextView,
        private val prefs: SharedPreferences, private val provider: WeatherProvider
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val conditions = try {
                // UV, air quality and the Open-Meteo AQI source are all off, so any fresh cache
                // entry under this key is accepted and an OpenWeather fetch makes no extra
                // air-quality request.
                withContext(Dispatchers.IO) { currentConditions(prefs, units, provider, false, false, false) }
            } catch (e: Exception) {
                Log.w(TAG, "current weather failed", e)
                return
            } ?: return
            // Only the glyph, its spoken text and the temperature are set; the clock shows no
            // description.
            onMain(temp) {
                icon.text = conditions.condition.icon
                icon.contentDescription = conditions.condition.spokenValue
                temp.text = formatTemperature(conditions.temperature, units)
            }
        }
    }

    /** Day, high and low, and condition for the forecast columns, one day each. */
    class ForecastTask(
        private val prefs: SharedPreferences, private val days: Array<TextView>, private val descriptions: Array<TextView>,
        private val units: String, private val highsAndLows: Array<TextView>, private val provider: WeatherProvider
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val daily = try {
                // The number of day views sets forecast_days, so the request asks for exactly as
                // many days as there are columns.
                withContext(Dispatchers.IO) { forecast(prefs, units, days.size) }
            } catch (e: Exception) {
                Log.w(TAG, "forecast failed", e)
                return
            } ?: return
            // days[0] supplies the looper, so days must hold at least one view and all the views
            // are expected to share that thread.
            onMain(days[0]) {
                // The date formats are made inside the block, on the main thread. The ISO format
                // is parsed with Locale.US because the service sends fixed "yyyy-MM-dd" strings,
                // while weekday names use the device locale.
                val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
                val isoFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val showHighAndLow = prefs.getBoolean("weatherHighAndLow", true)
                for (i in days.indices) {
                    // The loop stops at whichever is shorter, the columns or the returned days;
                    // columns beyond the returned days keep their old text.
                    if (i >= daily.time.size) break
                    days[i].text = isoFormat.parse(daily.time[i])?.let { dayFormat.format(it) } ?: daily.time[i]
                    val high = daily.temperature_2m_max.getOrNull(i)
                    val low = daily.temperature_2m_min.getOrNull(i)
                    // The text is "high / low" only when both values exist for that day; otherwise
                    // the view is emptied.
                    highsAndLows[i].text = if (high != null && low != null) formatTemperature(high, units) + " / " + formatTemperature(low, units) else ""
                    // "weatherHighAndLow" defaults to true, so highs and lows show unless turned
                    // off.
                    highsAndLows[i].visibility = if (showHighAndLow) View.VISIBLE else View.GONE
                    // Forecast days always use day glyphs and no wind. A missing code maps to
                    // "04d" with 0% cloud, which gives "Broken clouds".
                    val condition = openMeteoCondition(daily.weather_code.getOrNull(i), true, null)
                    descriptions[i].text = condition.icon + " " + condition.value
                    descriptions[i].contentDescription = condition.spokenValue
                }
            }
        }
    }

    /** Places matching the text typed in the lookup screen. */
    class LocationsTask(
        private val activity: com.bravazo.skyfolio.GeolocationLookupActivity, private val listView: android.widget.ListView,
        private val query: String
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            // The typed text is read as a postal code or a place with its US state or country;
            // its queries run from most to least specific until one finds places.
            val address = AddressParser.parseAddress(query, Locale.getDefault().country) ?: return
            // Any exception from the lookup, including a failed name query or a bad JSON body,
            // ends here and leaves the list unchanged.
            val places = try {
                withContext(Dispatchers.IO) {
                    // The API key comes from remote config and is sent as the appid parameter on
                    // each geocoding call.
                    val appid = FeatureFlags.getString("openweather_api_key")
                    var found = emptyArray<Geolocation>()
                    // A postal code is tried first; the zip endpoint answers with one place
                    // object, not an array.
                    address.postalQuery?.let { zip ->
                        val url = url(prefs, OPEN_WEATHER_HOST, "geo/1.0/zip").newBuilder()
                            .addQueryParameter("zip", zip).addQueryParameter("appid", appid).build()
                        // call() reports an HTTP error as IOException, so an unknown code falls
                        // through to the name queries; a decoding error is not caught here and
                        // reaches the outer catch.
                        found = try {
                            arrayOf(json.decodeFromString<Geolocation>(get(url)))
                        } catch (e: IOException) {
                            emptyArray() // an unknown code is looked up by name below
                        }
                    }
                    // Each query is one direct-geocoding call with at most 5 results, and the loop
                    // stops at the first query that finds any.
                    for (q in address.queries) {
                        if (found.isNotEmpty()) break
                        val url = url(prefs, OPEN_WEATHER_HOST, "geo/1.0/direct").newBuilder()
                            .addQueryParameter("q", q as String).addQueryParameter("limit", "5")
                            .addQueryParameter("appid", appid).build()
                        found = json.decodeFromString<Array<Geolocation>>(get(url))
                    }
                    // The found places are narrowed to the state and country parsed from the typed
                    // text.
                    AddressParser.filterLocations(found, address.stateCode, address.countryCode)
                }
            } catch (e: Exception) {
                Log.w(TAG, "location lookup failed", e)
                return
            }
            // showLocations runs on the UI thread, because it touches the activity's views.
            onMain(listView) { activity.showLocations(places) }
        }
    }

    /**
     * Holds only the "location" object of the geolocation reply; the lenient Json below skips
     * every other key.
     */
    @Serializable
    internal class GoogleGeolocation(val location: GoogleLocation)

    companion object {
        private const val TAG = "WeatherOperations"
        private const val OPEN_WEATHER_HOST = "https://api.openweathermap.org"
        private const val OPEN_METEO_HOST = "https://api.open-meteo.com"
        private const val AIR_QUALITY_HOST = "https://air-quality-api.open-meteo.com"
        private const val GEOLOCATION_HOST = "https://www.googleapis.com"

        /**
         * Ignoring unknown keys lets each model class declare only the fields this code reads.
         */
        internal val json = Json { ignoreUnknownKeys = true }
        /**
         * The 20-second call timeout covers the whole call, reading the body included.
         */
        private val client = OkHttpClient.Builder().callTimeout(20, TimeUnit.SECONDS).build()
        /**
         * With a SupervisorJob, one failed launch does not cancel the scope, so later
         * default-location lookups can still start.
         */
        private val background = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Cached current conditions by place, units, provider and AQI source. */
        @Suppress("UNCHECKED_CAST")
        private val cache get() = WeatherUpdater.cache as MutableMap<CurrentConditionsCacheKey, CurrentConditionsCacheEntry>

        /** The last forecast each request got, shown again while the server is out of reach. */
        private val lastForecast = java.util.concurrent.ConcurrentHashMap<String, OpenMeteoDaily>()

        /**
         * A missing or unrecognized value falls back to OPEN_WEATHER; for example "openmeteo"
         * gives OPEN_METEO.
         */
        @JvmStatic
        fun getWeatherProvider(prefs: SharedPreferences): WeatherProvider =
            when (prefs.getString("weatherProvider", "openweather")) {
                "openmeteo" -> WeatherProvider.OPEN_METEO
                "pirateweather" -> WeatherProvider.PIRATE_WEATHER
                else -> WeatherProvider.OPEN_WEATHER
            }

        /** Minutes from remote config under key, or defaultMinutes when it holds none. */
        @JvmStatic
        fun getRefreshIntervalMillis(defaultMinutes: Long, key: String): Long {
            // A value of zero or less counts as unset; with none set and a default of 30, the
            // result is 1,800,000 ms.
            val minutes = FeatureFlags.getLong(key)
            return TimeUnit.MINUTES.toMillis(if (minutes > 0) minutes else defaultMinutes)
        }

        /**
         * Sets the place from the device's network position when none is set yet: the geolocation
         * API gives coordinates, reverse geocoding gives the place's name and country.
         */
        @JvmStatic
        fun loadDefaultLocation(context: Context) {
            // Preferences are read through the application context.
            val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            // Nothing is looked up once a place name is stored.
            if (prefs.getString("weatherLocation", null) != null) return
            // The lookup runs on the companion's background scope, so it is not tied to the
            // caller's lifecycle.
            background.launch {
                try {
                    val body = json.encodeToString(GoogleParameters(true)).toRequestBody("application/json".toMediaType())
                    val geoUrl = url(prefs, GEOLOCATION_HOST, "geolocation/v1/geolocate").newBuilder()
                        .addQueryParameter("key", FeatureFlags.getString("google_api_key")).build()
                    // The geolocation call is a POST with a JSON body; its reply gives lat and lng
                    // for the reverse lookup.
                    val position = json.decodeFromString<GoogleGeolocation>(call(Request.Builder().url(geoUrl).post(body).build())).location
                    val reverseUrl = url(prefs, OPEN_WEATHER_HOST, "geo/1.0/reverse").newBuilder()
                        .addQueryParameter("lat", position.lat.toString()).addQueryParameter("lon", position.lng.toString())
                        .addQueryParameter("limit", "1")
                        .addQueryParameter("appid", FeatureFlags.getString("openweather_api_key")).build()
                    // An empty reverse-geocoding reply ends the lookup without saving anything.
                    val place = json.decodeFromString<Array<Geolocation>>(get(reverseUrl)).firstOrNull() ?: return@launch
                    // The check is repeated because a place may have been chosen while the
                    // requests ran; a place picked by hand is never overwritten.
                    if (prefs.getString("weatherLocation", null) == null) saveLocation(context, place)
                } catch (e: Exception) {
                    Log.w(TAG, "default location failed", e)
                }
            }
        }

        /** Stores the chosen place; the overlay and the settings read these keys. */
        @JvmStatic
        fun saveLocation(context: Context, place: Geolocation) {
            // apply() writes in the background. The coordinates are stored as Float, so they keep
            // about seven significant digits.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("weatherLocation", WeatherUpdater.companion.getLocalizedName(place))
                .putFloat("weatherLat", place.lat.toFloat())
                .putFloat("weatherLon", place.lon.toFloat())
                .putString("weatherCountry", place.country)
                .apply()
        }

        /**
         * Icon glyph, text and spoken text of an icon code ("02d" is few clouds by day); clouds is
         * the cloud cover in percent, windy adds a wind glyph, monochrome asks for the text form of
         * the glyph.
         */
        @JvmStatic
        fun getOpenWeatherIcon(clouds: Int, icon: String, windy: Boolean, monochrome: Boolean): CurrentConditionDetail {
            // Any code that does not end in "n" counts as day, the empty code included.
            val day = !icon.endsWith("n")
            // Only the first two characters choose the condition. For "04", cloud cover above 84
            // gives "Overcast clouds", so 90 reads overcast and 84 reads broken.
            val (glyph, text) = when (icon.take(2)) {
                "01" -> (if (day) "\u2600" else "\uD83C\uDF19") to "Clear sky"
                "02" -> (if (day) "\uD83C\uDF24" else "\u2601") to "Few clouds"
                "03" -> "\u26C5" to "Scattered clouds"
                "04" -> "\u2601" to (if (clouds > 84) "Overcast clouds" else "Broken clouds")
                "09" -> "\uD83C\uDF27" to "Showers"
                "10" -> "\uD83C\uDF26" to "Rain"
                "11" -> "\u26C8" to "Thunderstorm"
                "13" -> "\uD83C\uDF28" to "Snow"
                "50" -> "\uD83C\uDF2B" to "Fog"
                else -> "\u2601" to "Cloudy"
            }
            // windy appends a wind glyph. In monochrome mode, U+FE0E (variation selector 15) is
            // added, which asks fonts for the text form rather than the emoji form.
            val shown = (if (windy) "$glyph\uD83C\uDF2C" else glyph) + if (monochrome) "\uFE0E" else ""
            // Only the shown text gets ", windy"; the third argument keeps the plain text. For
            // example, "02n" with windy gives "Few clouds, windy".
            return CurrentConditionDetail(shown, if (windy) "$text, windy" else text, text)
        }

        /** Shows a reading: icon, temperature, then the condition and the details the settings ask for. */
        @JvmStatic
        fun bindCurrentConditions(conditions: WeatherConditions, units: String, icon: TextView, temp: TextView, desc: TextView) {
            // The detail switches are read from the preferences of desc's context.
            val prefs = PreferenceManager.getDefaultSharedPreferences(desc.context)
            val locale = Locale.getDefault()
            // Only "imperial" selects mph; every other units value shows km/h.
            val imperial = units == "imperial"
            icon.text = conditions.condition.icon
            icon.contentDescription = conditions.condition.spokenValue
            temp.text = formatTemperature(conditions.temperature, units)
            val parts = ArrayList<String>()
            parts.add(conditions.condition.value)
            // Each extra part needs both a value and its switch, and every switch defaults to off.
            conditions.feelsLike?.takeIf { prefs.getBoolean("weatherFeelsLike", false) }?.let { parts.add("Feels like " + formatTemperature(it, units)) }
            // Humidity arrives as a fraction, so 0.634 becomes 63.4, which rounds to "Humidity
            // 63%".
            conditions.humidity?.takeIf { prefs.getBoolean("weatherHumidity", false) }?.let { parts.add("Humidity " + Math.round(it * 100) + "%") }
            // The Open-Meteo path passes no pressure, so this part appears only for OpenWeather
            // readings.
            conditions.pressure?.takeIf { prefs.getBoolean("weatherPressure", false) }?.let { parts.add(Math.round(it).toString() + " hPa") }
            conditions.windSpeed?.takeIf { prefs.getBoolean("weatherWindSpeed", false) }?.let {
                parts.add("Wind " + WeatherMeasureFormatter.formatMeasure(it, if (imperial) CurrentConditionsMeasureUnit.MILES_PER_HOUR else CurrentConditionsMeasureUnit.KILOMETERS_PER_HOUR, locale, 0))
            }
            conditions.uvIndex?.takeIf { prefs.getBoolean("weatherUvIndex", false) }?.let { parts.add("UV " + Math.round(it)) }
            conditions.airQuality?.takeIf { prefs.getBoolean("weatherAirQuality", false) }?.let { parts.add("AQI " + Math.round(it)) }
            // Parts are joined by a middle dot; with no extras, only the condition text shows.
            desc.text = parts.joinToString(" \u00B7 ")
        }

        /**
         * "imperial" selects Fahrenheit and any other value selects Celsius.
         */
        internal fun formatTemperature(value: Float, units: String): String =
            WeatherMeasureFormatter.formatMeasure(value, if (units == "imperial") CurrentConditionsMeasureUnit.FAHRENHEIT else CurrentConditionsMeasureUnit.CELSIUS, Locale.getDefault(), 0)

        /**
         * The reading for the saved place, from the cache while it is fresh and holds what is
         * asked for, else from the provider. Null when no place is set.
         */
        internal fun currentConditions(
            prefs: SharedPreferences, units: String, provider: WeatherProvider,
            useOpenMeteoAqi: Boolean, uvIndex: Boolean, airQuality: Boolean
        ): WeatherConditions? {
            // With no place saved, there is nothing to fetch, and callers treat null as "leave the
            // views alone".
            if (prefs.getString("weatherLocation", null) == null) return null
            val lat = prefs.getFloat("weatherLat", 0f)
            val lon = prefs.getFloat("weatherLon", 0f)
            // The key leaves out the UV and air-quality flags; those are checked against the
            // entry's own flags below.
            val key = CurrentConditionsCacheKey(lat, lon, units, provider, useOpenMeteoAqi)
            val cached = cache[key]
            // The limit is the refresh interval less 5 seconds, so a reading fetched one interval
            // ago counts as stale even if the refresh runs slightly early. The default is
            // 1,800,000 − 5,000 = 1,795,000 ms.
            val maxAge = getRefreshIntervalMillis(30L, "weather_current_conditions_refresh_minutes") - 5000
            // A fresh entry is reused only if it was fetched with UV or air quality whenever those
            // are now asked for. For example, an entry without UV is refetched once the UV switch
            // is on.
            if (cached != null && System.currentTimeMillis() - cached.fetchedAt < maxAge &&
                (!uvIndex || cached.uvLoaded) && (!airQuality || cached.airQualityLoaded)) {
                return cached.conditions
            }
            val conditions = try {
                if (provider == WeatherProvider.OPEN_WEATHER) {
                    // Air quality goes to exactly one source: OpenWeather's own index unless
                    // useOpenMeteoAqi is set, in which case Open-Meteo's US AQI is used.
                    openWeatherConditions(prefs, lat, lon, units, uvIndex, airQuality && !useOpenMeteoAqi, useOpenMeteoAqi && airQuality)
                } else {
                    openMeteoConditions(prefs, lat, lon, units, uvIndex, airQuality)
                }
            } catch (e: Exception) {
                // Out of reach: views built anew (the overlay after onResume) get the last reading.
                return cached?.conditions ?: throw e
            }
            // The entry records the time and which extras were asked for, which the freshness
            // check above compares against.
            cache[key] = CurrentConditionsCacheEntry(conditions, System.currentTimeMillis(), uvIndex, airQuality)
            return conditions
        }

        private fun openWeatherConditions(
            prefs: SharedPreferences, lat: Float, lon: Float, units: String,
            uvIndex: Boolean, openWeatherAqi: Boolean, openMeteoAqi: Boolean
        ): WeatherConditions {
            val appid = FeatureFlags.getString("openweather_api_key")
            val url = url(prefs, OPEN_WEATHER_HOST, "data/2.5/weather").newBuilder()
                .addQueryParameter("lat", lat.toString()).addQueryParameter("lon", lon.toString())
                .addQueryParameter("units", if (units == "imperial") "imperial" else "metric")
                .addQueryParameter("lang", Locale.getDefault().language)
                .addQueryParameter("appid", appid).build()
            // This model is decoded with the lenient Json; Wind, for one, defaults its speed to 0
            // when the field is absent.
            val current = json.decodeFromString<CurrentWeather>(get(url))
            // Metric wind comes in m/s; the overlay shows km/h.
            val wind = if (units == "imperial") current.wind.speed else current.wind.speed * 3.6f
            // The index stays null unless one of the two air-quality sources fills it.
            var aqi: Float? = null
            if (openWeatherAqi) {
                val aqUrl = url(prefs, OPEN_WEATHER_HOST, "data/2.5/air_pollution").newBuilder()
                    .addQueryParameter("lat", lat.toString()).addQueryParameter("lon", lon.toString())
                    .addQueryParameter("appid", appid).build()
                // The index is taken from the first list item; an empty list leaves it null.
                aqi = json.decodeFromString<AirPollution>(get(aqUrl)).list.firstOrNull()?.main?.aqi
            }
            var uv: Float? = null
            // One Open-Meteo air-quality call serves both UV and the Open-Meteo AQI; a reply with
            // no current block leaves both null.
            if (uvIndex || openMeteoAqi) {
                val aq = openMeteoAirQuality(prefs, lat, lon)
                uv = aq?.uv_index
                if (openMeteoAqi) aqi = aq?.us_aqi
            }
            // Only the first listed condition is used. With none, the empty icon code falls to the
            // "Cloudy" branch.
            val weather = current.weather.firstOrNull()
            val condition = getOpenWeatherIcon(current.clouds?.all ?: 0, weather?.icon ?: "", false, false)
            // The provider's description, requested in the device language, is preferred, with its
            // first letter title-cased for display ("light rain" shows as "Light rain"); the raw
            // text is kept as the spoken value.
            val described = if (weather != null && weather.description.isNotEmpty())
                CurrentConditionDetail(condition.icon, weather.description.replaceFirstChar { it.titlecase(Locale.getDefault()) }, weather.description)
            else condition
            // Humidity arrives in percent and is stored as a fraction, so 63 becomes 0.63;
            // pressure is passed as received.
            return WeatherConditions(current.main.temp, current.main.feels_like, current.main.humidity?.let { it / 100f },
                current.main.pressure, wind, uv, aqi, described)
        }

        private fun openMeteoConditions(
            prefs: SharedPreferences, lat: Float, lon: Float, units: String, uvIndex: Boolean, airQuality: Boolean
        ): WeatherConditions {
            // Unit parameters come from openMeteoUrl; only the current fields listed here are
            // requested.
            val url = openMeteoUrl(prefs, lat, lon, units)
                .addQueryParameter("current", "temperature_2m,relative_humidity_2m,apparent_temperature,is_day,weather_code,wind_speed_10m")
                .build()
            // A reply without a current block raises IOException, which currentConditions handles
            // like a network failure and falls back to the cache.
            val current = json.decodeFromString<OpenMeteoWeather>(get(url)).current
                ?: throw IOException("no current conditions")
            // The extra air-quality call is made only when UV or air quality is wanted.
            val aq = if (uvIndex || airQuality) openMeteoAirQuality(prefs, lat, lon) else null
            val temperature = current.temperature_2m ?: throw IOException("no temperature")
            // Pressure is always null here, and AQI is passed only when it was asked for; day or
            // night comes from is_day being non-zero.
            return WeatherConditions(temperature, current.apparent_temperature, current.relative_humidity_2m?.let { it / 100f },
                null, current.wind_speed_10m, aq?.uv_index, if (airQuality) aq?.us_aqi else null,
                openMeteoCondition(current.weather_code, current.is_day != 0, current.wind_speed_10m))
        }

        private fun openMeteoAirQuality(prefs: SharedPreferences, lat: Float, lon: Float): OpenMeteoAirQualityCurrent? {
            // The air-quality host has its own base URL, and "weatherServer" replaces it too.
            val url = url(prefs, AIR_QUALITY_HOST, "v1/air-quality").newBuilder()
                .addQueryParameter("latitude", lat.toString()).addQueryParameter("longitude", lon.toString())
                .addQueryParameter("current", "uv_index,us_aqi,european_aqi").build()
            return json.decodeFromString<OpenMeteoAirQuality>(get(url)).current
        }

        /** Daily forecast for the saved place, days long; null when no place is set. */
        internal fun forecast(prefs: SharedPreferences, units: String, days: Int): OpenMeteoDaily? {
            // Returns null with no saved place, just as currentConditions does.
            if (prefs.getString("weatherLocation", null) == null) return null
            // timezone=auto is requested so that the days follow the place's local calendar.
            val url = openMeteoUrl(prefs, prefs.getFloat("weatherLat", 0f), prefs.getFloat("weatherLon", 0f), units)
                .addQueryParameter("daily", "weather_code,temperature_2m_max,temperature_2m_min,wind_speed_10m_max")
                .addQueryParameter("forecast_days", days.toString())
                .addQueryParameter("timezone", "auto").build()
            // Any failure, including a reply without a daily block, returns the last forecast
            // stored for exactly this URL, that is, the same place, units, day count and server;
            // with none stored, the error is rethrown.
            val daily = try {
                json.decodeFromString<OpenMeteoWeather>(get(url)).daily ?: throw IOException("no forecast")
            } catch (e: Exception) {
                return lastForecast[url.toString()] ?: throw e
            }
            // Results are keyed by the full URL, so each distinct request keeps its own last
            // result.
            lastForecast[url.toString()] = daily
            return daily
        }

        /**
         * Returns a builder so that callers can add their own fields before building. Non-imperial
         * units send no unit parameters, so the service defaults apply.
         */
        private fun openMeteoUrl(prefs: SharedPreferences, lat: Float, lon: Float, units: String): HttpUrl.Builder {
            val builder = url(prefs, OPEN_METEO_HOST, "v1/forecast").newBuilder()
                .addQueryParameter("latitude", lat.toString()).addQueryParameter("longitude", lon.toString())
            if (units == "imperial") {
                builder.addQueryParameter("temperature_unit", "fahrenheit").addQueryParameter("wind_speed_unit", "mph")
            }
            return builder
        }

        /** A WMO weather code as the matching icon code, so both providers show the same glyphs. */
        internal fun openMeteoCondition(code: Int?, day: Boolean, windSpeed: Float?): CurrentConditionDetail {
            // WMO codes are grouped into the icon codes of getOpenWeatherIcon. Codes not listed,
            // and null, become "04".
            val icon = when (code) {
                0 -> "01"
                1 -> "02"
                2 -> "03"
                3 -> "04"
                45, 48 -> "50"
                51, 53, 55, 56, 57, 80, 81, 82 -> "09"
                61, 63, 65, 66, 67 -> "10"
                71, 73, 75, 77, 85, 86 -> "13"
                95, 96, 99 -> "11"
                else -> "04"
            }
            // Only code 3 passes 100% cloud. So code 3 at night gives "04n" and "Overcast clouds",
            // while any other code that maps to "04" reads "Broken clouds".
            return getOpenWeatherIcon(if (code == 3) 100 else 0, icon + if (day) "d" else "n", false, false)
        }

        private fun url(prefs: SharedPreferences, host: String, path: String): HttpUrl {
            val base = prefs.getString("weatherServer", null)?.trimEnd('/') ?: host
            return "$base/$path".toHttpUrl()
        }

        /**
         * A plain GET; the requests that need a body build their own Request and pass it to
         * call().
         */
        private fun get(url: HttpUrl): String = call(Request.Builder().url(url).build())

        private fun call(request: Request): String {
            // execute() blocks the calling thread and use closes the response. The error message
            // names only the path, not the query string.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for " + request.url.encodedPath)
                return response.body!!.string()
            }
        }

        /** Runs block on the UI thread that owns view and waits for it. */
        internal suspend fun onMain(view: View, block: () -> Unit) = suspendCancellableCoroutine<Unit> { cont ->
            Handler(view.context.mainLooper).post {
                // The block runs on the main thread of the view's looper.
                block()
                // Resuming only after the block lets the calling task finish once the views are
                // bound.
                cont.resume(Unit)
            }
        }
    }
}
