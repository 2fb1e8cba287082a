package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.bravazo.skyfolio.Application;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Asks this app's home-screen widgets, if it has any, to redraw (e.g. after the licence state
 * changed), and reports licence events (sendEvent).
 */
public final class WidgetRefresher {
    public static final WidgetRefresher refresher = new WidgetRefresher();

    private static final OkHttpClient eventClient = new OkHttpClient();

    /**
     * Posts event as JSON to the events endpoint, under name (e.g. "license-events"), and returns
     * what mapper makes of the response. The endpoint is the "eventsUrl" setting (default: the
     * system property events.url); with none set, or when the post fails, mapper gets null.
     */
    public static Object sendEvent(String name, JSONObject event, Function1 mapper) {
        String base = System.getProperty("events.url");
        if (Application.instance != null) {
            base = PreferenceManager.getDefaultSharedPreferences(Application.instance.getApplicationContext()).getString("eventsUrl", base);
        }
        if (base == null || base.isEmpty()) {
            return mapper.invoke(null);
        }
        Request request = new Request.Builder().url(base + "/" + name).post(RequestBody.create(event.toString(), MediaType.get("application/json"))).build();
        try (Response response = eventClient.newCall(request).execute()) {
            return mapper.invoke(response);
        } catch (IOException e) {
            Logger6.log("Unable to send " + name + ": " + e);
            return mapper.invoke(null);
        }
    }

    public void refresh(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (provider == null || !context.getPackageName().equals(provider.getPackageName())) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(provider);
            if (ids.length == 0) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }
}
