/*
 * Serves the weather, air-quality, geocoding and geolocation paths from the readings file, which
 * answer re-reads on every request. query decodes the query string into a map. temp, speed and
 * round convert the file's metric values and round them to one decimal.
 */
package weather;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import servers.JsonServer;

/**
 * Stand-in for the weather, air-quality and geocoding APIs the app calls (they can't be reached
 * here): a small HTTP server on this machine's loopback that answers the same paths with the same
 * JSON shapes, built from the readings in a data file (stubs/weather/readings.json). The data file
 * holds metric values; imperial requests get them converted. The app reaches it through the
 * "weatherServer" preference (base URL); start(0) picks a free port (JsonServer).
 *
 *   GET  /data/2.5/weather, /data/2.5/air_pollution        current reading, air pollution
 *   GET  /v1/forecast (current=..., daily=...), /v1/air-quality
 *   GET  /geo/1.0/direct?q=, /geo/1.0/zip?zip=, /geo/1.0/reverse?lat=&lon=   places
 *   POST /geolocation/v1/geolocate                          this device's position
 */
public final class WeatherServer extends JsonServer {
    private final File readings;

    public WeatherServer(File readings) {
        this.readings = readings;
    }

    @Override
    protected Object answer(HttpExchange exchange) throws IOException, JSONException {
        return answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
    }

    private Object answer(String path, Map<String, String> q) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(readings.toPath()), StandardCharsets.UTF_8));
        JSONObject now = data.getJSONObject("current");
        JSONObject air = data.getJSONObject("air");
        switch (path) {
            // Every location gets the same reading here, with the condition fixed at id 801 and
            // "Clouds" whatever the description says, unlike OpenWeather, whose condition varies
            // with place and weather.
            case "/data/2.5/weather": {
                boolean imperial = "imperial".equals(q.get("units"));
                JSONObject main = new JSONObject()
                        .put("temp", temp(now.getDouble("temperature"), imperial))
                        .put("feels_like", temp(now.getDouble("feels_like"), imperial))
                        .put("humidity", now.getInt("humidity"))
                        .put("pressure", now.getDouble("pressure"));
                // metric wind is m/s, imperial mph
                double wind = imperial ? now.getDouble("wind_kmh") / 1.609344 : now.getDouble("wind_kmh") / 3.6;
                return new JSONObject()
                        .put("weather", new JSONArray().put(new JSONObject().put("id", 801).put("main", "Clouds").put("description", now.getString("description")).put("icon", now.getString("icon"))))
                        .put("main", main)
                        .put("wind", new JSONObject().put("speed", round(wind)))
                        .put("clouds", new JSONObject().put("all", now.getInt("clouds")));
            }
            case "/data/2.5/air_pollution":
                return new JSONObject().put("list", new JSONArray().put(new JSONObject().put("main", new JSONObject().put("aqi", air.getInt("openweather_aqi")))));
            case "/v1/forecast": {
                boolean fahrenheit = "fahrenheit".equals(q.get("temperature_unit"));
                boolean mph = "mph".equals(q.get("wind_speed_unit"));
                JSONObject result = new JSONObject().put("latitude", parse(q.get("latitude"))).put("longitude", parse(q.get("longitude")));
                // Only the presence of "current" and "daily" is checked, and a fixed set of
                // variables is always returned, unlike Open-Meteo, which returns just the
                // variables listed.
                if (q.containsKey("current")) {
                    result.put("current", new JSONObject()
                            .put("time", data.getJSONArray("daily").getJSONObject(0).getString("date") + "T12:00")
                            .put("temperature_2m", temp(now.getDouble("temperature"), fahrenheit))
                            .put("relative_humidity_2m", now.getInt("humidity"))
                            .put("apparent_temperature", temp(now.getDouble("feels_like"), fahrenheit))
                            .put("is_day", now.getInt("is_day"))
                            .put("weather_code", now.getInt("weather_code"))
                            .put("wind_speed_10m", speed(now.getDouble("wind_kmh"), mph)));
                }
                if (q.containsKey("daily")) {
                    JSONArray days = data.getJSONArray("daily");
                    int count = Math.min(days.length(), q.containsKey("forecast_days") ? Integer.parseInt(q.get("forecast_days")) : 7);
                    JSONArray time = new JSONArray(), code = new JSONArray(), max = new JSONArray(), min = new JSONArray(), wind = new JSONArray();
                    for (int i = 0; i < count; i++) {
                        JSONObject day = days.getJSONObject(i);
                        time.put(day.getString("date"));
                        code.put(day.getInt("weather_code"));
                        max.put(temp(day.getDouble("max"), fahrenheit));
                        min.put(temp(day.getDouble("min"), fahrenheit));
                        wind.put(speed(day.getDouble("wind_kmh"), mph));
                    }
                    result.put("daily", new JSONObject().put("time", time).put("weather_code", code).put("temperature_2m_max", max).put("temperature_2m_min", min).put("wind_speed_10m_max", wind));
                }
                return result;
            }
            case "/v1/air-quality":
                return new JSONObject().put("current", new JSONObject().put("uv_index", air.getDouble("uv_index")).put("us_aqi", air.getInt("us_aqi")).put("european_aqi", air.getInt("european_aqi")));
            case "/geo/1.0/direct": {
                // q is "name[,state][,country]"; a two-letter last part picks the country.
                String[] parts = q.getOrDefault("q", "").split(",");
                String name = parts[0].trim().toLowerCase();
                String country = parts.length > 1 && parts[parts.length - 1].trim().length() == 2 ? parts[parts.length - 1].trim() : null;
                JSONArray places = data.getJSONArray("places"), found = new JSONArray();
                for (int i = 0; i < places.length(); i++) {
                    JSONObject place = places.getJSONObject(i);
                    if (place.getString("name").toLowerCase().startsWith(name) && (country == null || country.equalsIgnoreCase(place.getString("country"))))
                        found.put(place);
                }
                return found;
            }
            case "/geo/1.0/zip": {
                // zip is "code,country"; an unknown code is a 404
                String[] zip = q.getOrDefault("zip", "").split(",");
                JSONArray places = data.getJSONArray("places");
                for (int i = 0; i < places.length(); i++) {
                    JSONObject place = places.getJSONObject(i);
                    if (zip.length == 2 && zip[0].equals(place.optString("zip")) && zip[1].equalsIgnoreCase(place.getString("country")))
                        return place;
                }
                return null;
            }
            // Gives the one nearest place in the file however far away it is, and ignores the
            // limit parameter OpenWeather honours.
            case "/geo/1.0/reverse": {
                double lat = parse(q.get("lat")), lon = parse(q.get("lon"));
                JSONArray places = data.getJSONArray("places");
                JSONObject nearest = null;
                double best = Double.MAX_VALUE;
                for (int i = 0; i < places.length(); i++) {
                    JSONObject p = places.getJSONObject(i);
                    double d = Math.hypot(p.getDouble("lat") - lat, p.getDouble("lon") - lon);
                    if (d < best) {
                        best = d;
                        nearest = p;
                    }
                }
                return nearest == null ? new JSONArray() : new JSONArray().put(nearest);
            }
            // The request body is ignored and the file's fixed position returned, unlike Google's
            // geolocation API, which works the position out from what the request sends.
            case "/geolocation/v1/geolocate": {
                JSONObject position = data.getJSONObject("position");
                return new JSONObject().put("location", new JSONObject().put("lat", position.getDouble("lat")).put("lng", position.getDouble("lng"))).put("accuracy", position.getDouble("accuracy"));
            }
            default:
                return null;
        }
    }

    private static double temp(double celsius, boolean fahrenheit) {
        return round(fahrenheit ? celsius * 9 / 5 + 32 : celsius);
    }

    private static double speed(double kmh, boolean mph) {
        return round(mph ? kmh / 1.609344 : kmh);
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static double parse(String v) {
        return v == null ? 0 : Double.parseDouble(v);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null)
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
