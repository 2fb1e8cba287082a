/*
 * Base activity that holds one cast connection shared by all of the app's screens, kept in static
 * fields. onCreate builds the static media router and route selector once and tries to rejoin a
 * saved route. onResume and onPause start and stop route discovery and count the resumed screens.
 * castPhoto and castVideo send media to the receiver as URLs on a local web server, which
 * startWebServer must have started first. destroyCast ends the session and server and clears the
 * shared state. Subclasses override the empty hooks to react to cast events.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.bravazo.sharedlibrary.webserver.LocalWebServer;
import com.bravazo.skyfolio.CastNotificationService;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AppState extends LifecycleActivity
{
    /** The receiver application the cast category and the launch name. */
    public static final String CAST_APP_ID = "00000000";

    /**
     * Local record of what the receiver is doing. isPlaybackActive treats BUFFERING and PLAYING as
     * active, and destroyCast resets it to IDLE.
     */
    public enum PlaybackState {PLAYING, PAUSED, BUFFERING, IDLE}

    /**
     * These static fields are shared by every subclass instance, so the cast session outlives any
     * one screen. They are only cleared together in destroyCast.
     */
    public static MediaRouter mediaRouter;
    public static MediaRouteSelector routeSelector;
    public static MediaRouterCallback routeCallback;
    public static CastDevice castDevice;
    public static GoogleApiClient castSession;
    public static RemoteMediaPlayer remoteMediaClient;
    /**
     * When false at destroyCast, the saved reconnect settings are wiped. reconnectSavedRoute sets
     * it back to false after it re-selects a saved route.
     */
    public static boolean reconnectDone;
    /**
     * The activity most recently created with cast available, or most recently resumed.
     * startWebServer uses it as its Context, and the delayed callback in castPhoto calls its
     * onCastEnded.
     */
    public static AppState instance;
    public static MediaSessionCompat mediaSession;
    public static MediaController mediaController;
    public static SnapImage currentImage;
    public static LocalWebServer webServer;

    public static PlaybackState playbackState = PlaybackState.IDLE;
    /**
     * Reset to 0 each time castVideo sends a new video.
     */
    public static long videoPosition = 0L;

    public Handler handler;
    public final RouteCallbackImpl routeListener = new RouteCallbackImpl(this);
    public final CastConnectionListener connectionListener = new CastConnectionListener(this);
    /**
     * Each of these three listeners is built with a reference to this activity, so each screen has
     * its own set.
     */
    public final CastStateListener stateListener = new CastStateListener(this, (byte) 6);

    /**
     * Percent-encodes seven characters that are not allowed raw in a URL. For example "a,b|c"
     * becomes "a%2Cb%7Cc". '%' itself is not touched, so text that is already encoded passes
     * through unchanged. A null input is returned as null.
     */
    public static String escapeSpecialChars(String url)
    {
        if (url == null)
            return url;

        url = url.replace("^", "%5E");
        url = url.replace("\\", "%5C");
        url = url.replace(",", "%2C");
        url = url.replace("|", "%7C");
        url = url.replace("`", "%60");
        url = url.replace("<", "%3C");
        url = url.replace(">", "%3E");

        return url;
    }

    /**
     * Tears down the shared cast state. It leaves the receiver app, disconnects, and selects the
     * default route so the local device plays again. It then stops the web server, nulls the
     * session fields and stops the notification service.
     */
    public static void destroyCast(Context context)
    {
        Logger6.log("CastActivity - destroyCast()");
        // Unless a reconnect has just happened, the saved route and the reconnect flag are
        // cleared, so the next onCreate will not try to rejoin.
        if (!reconnectDone)
        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("SmugShouldReconnect", false);
            editor.putString("SmugRouteId", null);
            editor.apply();
        }

        if (castSession != null)
        {
            if (castSession.isConnected())
            {
                Cast.CastApi.leaveApplication(castSession);
                castSession.disconnect();
                if (mediaRouter != null)
                {
                    MediaRouter.RouteInfo route = mediaRouter.getDefaultRoute();
                    // If the router has no default route, the method returns here. castSession,
                    // the web server and the other fields below are then left as they were.
                    if (route == null)
                    {
                        Preconditions2.fail("There is no default route.  The media router has not yet been fully initialized.");
                        return;
                    }
                    else
                    {
                        mediaRouter.selectRoute(route);
                    }
                }
            }
            castSession = null;
        }
        if (webServer != null)
        {
            Logger6.log("CastActivity - stopping server...");
            webServer.stopServer();
            webServer = null;
        }
        remoteMediaClient = null;
        castDevice = null;
        mediaController = null;
        currentImage = null;
        playbackState = PlaybackState.IDLE;

        Logger6.log("CastActivity - stop notification service");
        context.stopService(new Intent(context, CastNotificationService.class));
    }

    /** How many screens of the app are resumed now; none means the app is in the background. */
    public static int resumedCount = 0;

    /** True while none of the app's screens is in the foreground (AutoPlayRunnable, SwipeAutoPlayListener). */
    public static boolean isInBackground()
    {
        // onResume increments this counter and onPause decrements it, so 0 or less means no screen
        // is between those two calls.
        return resumedCount <= 0;
    }

    public static boolean isCastConnected()
    {
        // All three checks are needed: a device, a client, and a live connection on that client.
        return castDevice != null && castSession != null && castSession.isConnected();
    }

    public static boolean isPlaybackActive()
    {
        return playbackState == PlaybackState.BUFFERING
                || playbackState == PlaybackState.PLAYING;
    }

    /**
     * Starts a fresh local HTTP server on this device's address and the configured port. It serves
     * the photo cache directory, plus the user files directory when that is a different directory.
     * instance must already be set because it is used as the Context. The port text goes through
     * Integer.parseInt outside the try, so a non-numeric setting throws from this method.
     */
    public static void startWebServer()
    {
        boolean quiet = Constants.QUIET;
        String host = NetBiosHelper.getLocalAddress(instance);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
        // The port is a setting; 25448 when it is not set.
        String port = preferences.getString("webServerPort", String.valueOf(LocalWebServer.DEFAULT_PORT));
        File cacheDirectory = SDKHelper.getPhotoCacheDirectory(instance);
        File userFilesDirectory = SDKHelper.getUserFilesDirectory(instance);
        HashMap<String, String> properties = new HashMap<>();
        properties.put("host", host);
        properties.put("port", port);
        properties.put("quiet", String.valueOf(quiet));
        properties.put("home", cacheDirectory.getAbsolutePath());
        ArrayList<File> directories = new ArrayList<>();
        directories.add(cacheDirectory);
        if (!cacheDirectory.equals(userFilesDirectory))
        {
            directories.add(userFilesDirectory);
        }
        // Any running server is stopped and dropped first, so only one server holds the port.
        if (webServer != null)
        {
            if (webServer != null)
            {
                Logger6.log("CastActivity - stopping server...");
                webServer.stopServer();
                webServer = null;
            }
        }
        webServer = new LocalWebServer(host, Integer.parseInt(port), directories, quiet);
        try
        {
            webServer.startServer();
            Logger6.log("CastActivity - server started on " + host);
        }
        catch (Throwable e)
        {
            // A start failure is logged, and webServer is cleared so no URL points to a server that
            // failed to start.
            Logger6.logError("CastActivity - Couldn't start server", e);
            webServer = null;
        }
    }

    /**
     * Asks the receiver to pause and logs any error instead of throwing. It then shows the local
     * controller with the largest timeout, so the controller stays on screen.
     */
    public static void pauseCast()
    {
        try
        {
            if (remoteMediaClient != null)
            {
                remoteMediaClient.pause(castSession);
            }
        }
        catch (Throwable e)
        {
            Logger6.logError("CastActivity - Pause error", e);
        }
        if (mediaController != null)
        {
            try
            {
                mediaController.show(Integer.MAX_VALUE);
            }
            catch (Throwable ignored)
            {
            }
        }
    }

    /**
     * Mirror of pauseCast: asks the receiver to resume, logs failures, and keeps the local
     * controller visible.
     */
    public static void playCast()
    {
        try
        {
            if (remoteMediaClient != null)
            {
                remoteMediaClient.play(castSession);
            }
        }
        catch (Throwable e)
        {
            Logger6.logError("CastActivity - Play error", e);
        }
        if (mediaController != null)
        {
            try
            {
                mediaController.show(Integer.MAX_VALUE);
            }
            catch (Throwable ignored)
            {
            }
        }
    }

    /**
     * Wires the route button in the menu to the shared selector. The menu item is hidden instead
     * when the setting disallows it, when onCreate never built the selector, or when the item has
     * no action view.
     */
    public final void updateCastMenuItem(Menu menu)
    {
        MenuItem item = menu.findItem(R.id.media_route_menu_item);
        if (item != null)
        {
            if (isCastButtonAllowed() && routeSelector != null)
            {
                MediaRouteButton mediaRouteButton = (MediaRouteButton) item.getActionView();
                if (mediaRouteButton != null)
                {
                    mediaRouteButton.setRouteSelector(routeSelector);
                }
                else
                {
                    item.setVisible(false);
                }
            }
            else
            {
                item.setVisible(false);
            }
        }
    }

    public final String getPhotoUrl(SnapAlbum album, SnapImage image)
    {
        if (webServer != null)
        {
            int port = webServer.getListeningPort();
            String host = NetBiosHelper.getLocalAddress(this);
            String id = (String) image.get("id");
            // the served file name always carries a single .jpg extension
            String fileName = (id.endsWith(".jpg") ? id.substring(0, id.lastIndexOf('.')) : id).concat(".jpg");
            String albumKey = Uri.encode((String) album.m_data.get("id"));
            String imageKey = Uri.encode((String) image.get("id"));

            return "http://" + host + ":" + port + "/." + albumKey + "/." + imageKey + "/"
                    + Uri.encode(MediaHelper.getThumbnailFileName(fileName, image.m_data, false));
        }
        return null;
    }

    /**
     * For a video whose data MediaHelper.hasLocalType accepts, returns a URL on the local server.
     * Every other case, including a stopped server, returns the given url unchanged.
     */
    public final String resolveVideoUrl(SnapImage image, String url)
    {
        if ("video".equals(image.get("type")))
        {
            if (webServer != null)
            {
                int port = webServer.getListeningPort();
                String host = NetBiosHelper.getLocalAddress(this);
                String id = (String) image.get("id");
                if (MediaHelper.hasLocalType(image.m_data))
                {
                    Logger6.log("Morgan - using uri: http://" + host + ":" + port + "/" + Uri.encode(MediaHelper.getMediaUrl(image.m_data)));
                    return "http://" + host + ":" + port + "/" + Uri.encode(MediaHelper.getMediaUrl(image.m_data));
                }
            }
        }
        return url;
    }

    /**
     * Cast is offered only when all of these hold: the setting allows it, Constants.DISABLE_CAST
     * is off, and the device is not a TV or tablet. Play services must also report 0, meaning
     * success, for minimum version 12451000. Finally, the device must have a touchscreen.
     */
    public final boolean canUseCast()
    {
        if (isCastButtonAllowed() && !Constants.DISABLE_CAST)
        {
            if (!MultiModeHelper.isTvOrTablet(this))
            {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, 12451000) == 0)
                {
                    // If asking the package manager throws, the device is assumed to have a
                    // touchscreen.
                    boolean hasTouchscreen = true;
                    try
                    {
                        hasTouchscreen = getPackageManager().hasSystemFeature("android.hardware.touchscreen");
                    }
                    catch (Throwable ignored)
                    {
                    }
                    if (hasTouchscreen)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the user setting, which defaults to true when it has never been set.
     */
    public final boolean isCastButtonAllowed()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        return preferences.getBoolean("allowChromecastButton", true);
    }

    /**
     * Shows the cast menu item only when the setting allows it and at least one discovered route
     * supports this receiver's control category. A null router or route list hides it.
     */
    public final void updateCastVisibility(Menu menu)
    {
        boolean shouldShow = isCastButtonAllowed();
        if (shouldShow && mediaRouter != null)
        {
            shouldShow = false;
            List<MediaRouter.RouteInfo> routes = mediaRouter.getRoutes();
            if (routes != null)
            {
                int size = routes.size();
                for (int i = 0; i < size; i++)
                {
                    if (routes.get(i).supportsControlCategory(CastMediaControlIntent.categoryForCast(CAST_APP_ID)))
                    {
                        shouldShow = true;
                        break;
                    }
                }
            }
        }
        else
        {
            shouldShow = false;
        }

        MenuItem item = menu.findItem(R.id.media_route_menu_item);

        if (item != null)
        {
            item.setVisible(shouldShow);
        }

    }

    /**
     * Called from onCreate after the router exists. When not connected and the saved flag and
     * route id are both present, it scans the current routes. For each route with that id and the
     * cast category, it feeds the route to the shared route callback as if the user had chosen it.
     */
    public final void reconnectSavedRoute()
    {
        if (!isCastConnected())
        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            String routeId = preferences.getString("SmugRouteId", null);
            boolean shouldReconnect = preferences.getBoolean("SmugShouldReconnect", false);
            if (routeId != null && shouldReconnect)
            {
                Logger6.log("CastActivity - try to reconnect route: " + routeId);
                List<MediaRouter.RouteInfo> routes = mediaRouter.getRoutes();
                if (routes != null)
                {
                    int count = routes.size();
                    for (int i = 0; i < count; i++)
                    {
                        MediaRouter.RouteInfo route = routes.get(i);
                        if (routeId.equals(route.getId()) && route.supportsControlCategory(CastMediaControlIntent.categoryForCast(CAST_APP_ID)))
                        {
                            routeCallback.onRouteSelected(mediaRouter, route);
                            reconnectDone = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as canUseCast, except it always returns false for one specific manufacturer and model
     * on API level 33.
     */
    public final boolean shouldShowCast()
    {
        return canUseCast()
                && !(Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU
                && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                && "M2105K81AC".equalsIgnoreCase(Build.MODEL));
    }

    /**
     * Assumes the layout has a titleText view. Without one, findViewById returns null and
     * setTypeface throws.
     */
    public final void setTitleText(String title)
    {
        TextView textView = (TextView) findViewById(R.id.titleText);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The handler is created before the cast check, so castPhoto can post to it on any screen.
        handler = new Handler();

        if (!canUseCast())
        {
            return;
        }
        instance = this;

        // The router, selector and route callback are static and built only by the first screen to
        // get here. Later screens reuse them.
        if (mediaRouter == null)
        {
            mediaRouter = MediaRouter.getInstance(getApplicationContext());

            String category = CastMediaControlIntent.categoryForCast(CAST_APP_ID);
            routeSelector = new MediaRouteSelector.Builder().addControlCategory(category).build();

            routeCallback = new MediaRouterCallback(this, (byte) 0);
        }

        reconnectSavedRoute();
    }

    /**
     * While connected, the volume keys change the receiver's volume in steps of 0.05, clamped to
     * 0..1. For example, 0.98 plus 0.05 gives 1.03, which is set as 1.0. Up and down consume the
     * key. Mute sets the volume to 0, then still falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (isCastConnected())
        {
            try
            {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                {
                    double speed = Cast.CastApi.getVolume(castSession) + 0.05D;
                    speed = speed > 1.0D ? 1.0D : speed;
                    Cast.CastApi.setVolume(castSession, speed);
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                {
                    double speed = Cast.CastApi.getVolume(castSession) - 0.05D;
                    speed = speed < 0.0D ? 0.0D : speed;
                    Cast.CastApi.setVolume(castSession, speed);
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)
                {
                    Cast.CastApi.setVolume(castSession, 0.0D);
                }
            }
            catch (Throwable e)
            {
                Logger6.logError("CastActivity - Problem setting volume", e);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        // Only a finishing screen detaches the controller, the session callback and the route
        // callback. A screen that is merely paused keeps discovery running.
        if (isFinishing())
        {
            if (mediaController != null)
            {
                mediaController.hide();
                mediaController = null;
                if (isCastConnected() && mediaSession != null)
                {
                    mediaSession.setCallback(null);
                }
            }
            if (mediaRouter != null)
            {
                mediaRouter.removeCallback(routeCallback);
            }
        }
        super.onPause();
        resumedCount--;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With the lock setting on, the window content is hidden while paused. onResume makes it
        // visible again.
        if (preferences.getBoolean("lock", false))
        {
            getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumedCount++;
        instance = this;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("lock", false))
        {
            getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        // Discovery is stopped while the setting forbids casting. Otherwise it is requested only
        // on an unmetered connection.
        if (!isCastButtonAllowed())
        {
            if (mediaRouter != null && routeCallback != null)
            {
                mediaRouter.removeCallback(routeCallback);
            }
        }
        else if (mediaRouter != null)
        {
            if (SDKHelper.isUnmeteredConnected(this))
            {
                Logger6.log("resume " + getClass().getName());
                mediaRouter.addCallback(routeSelector, routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            }
        }
    }

    /**
     * Sends one photo to the receiver as a JPEG URL on the local server. It does nothing without a
     * server, a live session, an album and an image. Any open video controller is hidden and
     * dropped first.
     */
    public final void castPhoto(SnapAlbum album, SnapImage image)
    {
        if (mediaController != null)
        {
            mediaController.hide();
            mediaController = null;
        }

        if (webServer == null)
        {
            return;
        }
        if (castDevice != null
                && castSession != null
                && castSession.isConnected()
                && album != null
                && image != null)
        {
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);
            String title = (String) image.get("description");
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            // During a running slideshow on the gallery screen, the title comes from settings: the
            // album title takes precedence over the file name. Otherwise the image description is
            // used.
            if (((Object) this) instanceof GalleryActivity && ((GalleryActivity) (Object) this).isTimerScheduled())
            {
                if (preferences.getBoolean("slideshowAlbumTitle", false))
                {
                    title = (String) album.m_data.get("title");
                }
                else if (preferences.getBoolean("slideshowFilename", false))
                {
                    title = (String) image.get("name");
                }
            }

            // Line breaks become <br/> so that fromHtml keeps them. The object replacement
            // character that fromHtml leaves for embedded objects is turned into a space.
            if (title != null && !title.trim().equals(""))
            {
                String replace = title.replaceAll("\n", "<br/>");
                title = Html.fromHtml(replace).toString().replace('\uFFFC', ' ');
                metadata.putString(MediaMetadata.KEY_TITLE, title);
            }

            String url = getPhotoUrl(album, image);

            MediaInfo mediaInfo = new MediaInfo.Builder(url).setContentType("image/jpeg")
                    .setStreamType(MediaInfo.STREAM_TYPE_NONE).setMetadata(metadata).build();

            try
            {
                Logger6.log("CastActivity - casting photo: " + url);
                remoteMediaClient.load(castSession, mediaInfo, true);

                // The photo counts as loaded a fixed second after the load is sent; the activity active
                // then is told.
                handler.postDelayed(() -> instance.onCastEnded(), 1000L);
                currentImage = image;
            }
            catch (Throwable e)
            {
                Logger6.logError("CastActivity - Problem casting image", e);
            }
        }
    }

    public void onCastReady()
    {
    }

    public void onCastEnded()
    {
    }

    /**
     * Sends a video to the receiver, starting at position. The given controller becomes the shared
     * controller and replaces the one before it. The title is the description when captions are
     * enabled, and a single space otherwise.
     */
    public final void castVideo(
            MediaController controller, String url, SnapAlbum album, SnapImage image, long position)
    {
        if (mediaController != null) mediaController.hide();
        mediaController = controller;
        if (castDevice != null && castSession != null && castSession.isConnected())
        {
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            String description = (String) image.get("description");
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            if (preferences.getBoolean("slideshowCaptions", false)
                    && description != null
                    && !description.trim().equals(""))
            {
                String replace = description.replaceAll("\n", "<br/>");
                description = Html.fromHtml(replace).toString().replace('\uFFFC', ' ');
                metadata.putString(MediaMetadata.KEY_TITLE, description);
            }
            else
            {
                metadata.putString(MediaMetadata.KEY_TITLE, " ");
            }

            // Despite its name, this holds the content type. It switches to HLS only when use_hls
            // is on, the user is not a business user or businessOverride is set, and the video is
            // not a local type.
            String mediaUrl = "video/mp4";
            if (preferences.getBoolean("use_hls", false)
                    && (preferences.getBoolean("businessOverride", false)
                    || !SDKHelper.getUserBoolean(this, "business", false)))
            {
                if (!MediaHelper.hasLocalType(image.m_data))
                {
                    mediaUrl = "application/x-mpegURL";
                }
            }

            // A local video gets a URL on the local server. Other videos keep the url passed in.
            String videoUrl = resolveVideoUrl(image, url);

            videoPosition = 0L;

            MediaInfo mediaInfo = new MediaInfo.Builder(videoUrl).setContentType(mediaUrl)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setMetadata(metadata).build();

            try
            {
                // a still image is sent first, then the video itself
                url = getPhotoUrl(album, image);
                MediaInfo photoInfo = new MediaInfo.Builder(url).setContentType("image/jpeg")
                        .setStreamType(MediaInfo.STREAM_TYPE_NONE).setMetadata(metadata).build();

                // The video's still image is loaded first, so the receiver shows a picture while
                // the video is being fetched. The result of the video load is only logged.
                remoteMediaClient.load(castSession, photoInfo, true);

                Logger6.log("CastActivity - casting video: " + videoUrl);

                remoteMediaClient.load(castSession, mediaInfo, true, position).setResultCallback(result -> {
                    if (!result.getStatus().isSuccess())
                    {
                        Logger6.log("CastActivity - Unable to load video " + result.getStatus());
                    }
                });

                currentImage = image;
            }
            catch (Throwable e)
            {
                Logger6.logError("CastActivity - Problem casting video", e);
            }
        }
    }

    /**
     * Empty hook for subclasses. Together with onCastReady and onCastEnded, it lets a screen react
     * to cast events without changing this class.
     */
    public void onCastStateChanged(int state)
    {
    }
}
