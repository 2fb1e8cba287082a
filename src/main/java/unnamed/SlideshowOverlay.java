/*
 * Builds and maintains the widgets drawn over a slideshow: a clock, current weather and forecast,
 * caption and photo metadata text, and a static map snapshot of the photo's location. buildLayout
 * is the main entry point. It stops pending refreshes, empties the eight location containers and
 * places each widget in the container its preference names. It then styles all text from one
 * shared size computation and starts the periodic clock and weather refreshes on a Handler it
 * owns. Per-photo calls such as showMap, bindMetadata, updateInfoOverlay and updateCaptions update
 * those widgets afterwards, while hideWidgets and hideMap take them down. A request counter shared
 * by showMap, buildLayout, hideMap and dispose lets map callbacks for superseded requests drop
 * their bitmaps, and dispose makes later buildLayout and showMap calls do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.model.LatLng;
import com.bravazo.sharedlibrary.FontTextView;
import com.bravazo.sharedlibrary.OpticalEdgeLinearLayout;
import com.bravazo.sharedlibrary.weather.WeatherOperations;
import com.bravazo.sharedlibrary.weather.WeatherUpdater;
import com.bravazo.skyfolio.R;

import kotlinx.coroutines.Job;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.Locale;

public final class SlideshowOverlay implements DefaultLifecycleObserver {
    /**
     * Receives the map snapshot of one showMap or buildLayout request and shows it in the map
     * frame, unless a later request, hideMap or dispose made it stale.
     */
    public static final class MapSnapshotCallback implements BitmapCallback {
        /**
         * The overlay whose current map fields onBitmapReady checks when the snapshot arrives,
         * which may be well after the request was made.
         */
        public final SlideshowOverlay overlay;
        /**
         * Copy of overlay.mapRequestId taken right after the request bumped it; any later bump by
         * showMap, buildLayout, hideMap or dispose makes this callback stale.
         */
        public final long requestId;

        public MapSnapshotCallback(SlideshowOverlay overlay, long requestId) {
            this.overlay = overlay;
            this.requestId = requestId;
        }

        /**
         * Runs when the snapshotter delivers a bitmap. bitmapId is not consulted; only the request
         * id and the overlay's current state decide whether the bitmap is shown.
         */
        @Override
        public void onBitmapReady(String bitmapId, Bitmap bitmap) {
            SlideshowOverlay overlay = this.overlay;
            // Drops the bitmap in four cases: a newer request was made (for example this callback
            // holds 4 while the field is now 5), the map was hidden, the overlay was disposed, or
            // no bitmap was produced.
            if (requestId != overlay.mapRequestId || !overlay.mapVisible || overlay.destroyed || bitmap == null) {
                return;
            }
            // Looks the frame up at delivery time rather than keeping a view reference, because
            // buildLayout inflates a fresh map frame each time it runs.
            FrameLayout mapContainer = (FrameLayout) overlay.activity.findViewById(R.id.slideshow_map);
            ImageView mapImage = mapContainer == null ? null : (ImageView) mapContainer.findViewById(R.id.slideshow_map_image);
            // If the frame or its image view is no longer in the hierarchy, the bitmap is silently
            // discarded.
            if (mapImage != null) {
                mapImage.setImageBitmap(bitmap);
                mapImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Kept as a string because the text size preference is stored as a string and parsed by
     * getTextSize. 48 is also the fallback there and the reference size that the new text sizing
     * scales against.
     */
    public static final String DEFAULT_TEXT_SIZE = String.valueOf(48);

    public final Activity activity;
    /**
     * Supplies the expanded, playing, paused and video-playing states that gate the map and the
     * weather timing, and receives updateLabels calls from setCaptionsVisible.
     */
    public final ToggleState slideshowState;
    /**
     * When true, buildLayout fills the current conditions with fixed sample values instead of
     * starting the live conditions refresh.
     */
    public final boolean useNewWeather;
    /**
     * Shared snapshotter obtained through getInstance; every map request and observer registration
     * goes through it.
     */
    public final MapSnapshotter mapRenderer;
    /**
     * Null when the activity is not a LifecycleOwner. In that case nothing calls dispose
     * automatically, and the owner has to call it.
     */
    public final LifecycleOwner lifecycleOwner;
    /**
     * A single long-lived instance, so refreshClock can remove its pending posts from
     * refreshHandler before running it again. Other ClockUpdater instances are created for each
     * post.
     */
    public final ClockUpdater clockUpdater = new ClockUpdater(this, (byte) 1);

    /**
     * Posts the periodic clock and weather refreshes. buildLayout replaces it after clearing the
     * old one's queue, and dispose sets it to null. refreshCurrentWeather and refreshForecast post
     * to it without a check, so they must run only after buildLayout has created it.
     */
    public Handler refreshHandler;
    /**
     * The only running Job that is tracked. It is started by refreshCurrentConditions and
     * cancelled and forgotten by cancelWeatherTask.
     */
    public Job weatherTask;
    /**
     * Location of the map currently shown, set by showMap and used by buildLayout to request the
     * map again after a rebuild; hideMap and dispose clear it together with mapLabel and mapUrl.
     */
    public LatLng mapLocation;
    public String mapLabel;
    public String mapUrl;
    /**
     * True from a successful showMap until hideMap or dispose; buildLayout requests the map again
     * only while it is set.
     */
    public boolean mapVisible;
    /**
     * Incremented before each snapshot request and on every hide or dispose, so only the callback
     * carrying the latest value draws its bitmap.
     */
    public long mapRequestId;
    /**
     * Set once by dispose and never reset. buildLayout and showMap return at once while it is set,
     * and pending map callbacks drop their bitmaps.
     */
    public boolean destroyed;

    /**
     * Convenience constructor that leaves useNewWeather off.
     */
    public SlideshowOverlay(BaseActivity activity, ToggleState slideshowState) {
        this(activity, slideshowState, false);
    }

    /**
     * Needs a live activity: the snapshotter is fetched from it, and every later view lookup goes
     * through it.
     */
    public SlideshowOverlay(Activity activity, ToggleState slideshowState, boolean useNewWeather) {
        this.activity = activity;
        this.slideshowState = slideshowState;
        this.useNewWeather = useNewWeather;
        this.mapRenderer = MapSnapshotter.getInstance(activity);
        lifecycleOwner = activity instanceof LifecycleOwner ? (LifecycleOwner)activity : null;
        // Registering here is what lets the owner's onDestroy reach dispose.
        if (lifecycleOwner != null)
            lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * Formats an epoch-millis time as clock text, following the device's 24-hour setting. The
     * 12-hour pattern has no AM/PM marker, so 15:04 shows as 3:04, the same as 3:04 in the
     * morning.
     */
    public static String formatClockTime(Context context, long date) {
        String format;
        // API 24 and later take the first locale from the resource configuration; older versions
        // fall back to the JVM default locale.
        Locale locale = Build.VERSION.SDK_INT >= 24 ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        if (DateFormat.is24HourFormat(context))
            format = "HH:mm";
        else
            format = "h:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
        return sdf.format(new Date(date));
    }

    /**
     * Reads the overlay margin in dp from a string preference, clamps it to 0..96 and converts it
     * to pixels with the screen density. For example, "120" at density 2.0 becomes 96 dp and then
     * 192 px. A non-numeric value is logged and treated as 32, which gives 64 px at density 2.0.
     */
    public static int getOverlayMargin(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int margin;
        try {
            margin = Integer.parseInt(prefs.getString("overlayMargin", String.valueOf(32)));
        }
        catch (Throwable e) {
            Logger6.i("Invalid overlay margin", e);
            margin = 32;
        }
        // Negative values clamp to 0, which means no margin at all.
        margin = Math.max(0, Math.min(96, margin));
        // The cast truncates the pixel value, so 25 dp at density 1.5 (37.5) yields 37 px.
        return (int)(margin * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the map for one photo. It hides it instead when widgets or the map preference are off,
     * no Maps key is available, slideshowState is neither expanded nor playing, or the photo has
     * no location.
     */
    public final void showMap(HashMap map) {
        // A disposed overlay ignores further photos, so no new snapshot requests start.
        if (destroyed)
            return;
        Activity activity = this.activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        FrameLayout mapFrame = (FrameLayout)activity.findViewById(R.id.slideshow_map);
        // With widgets switched off, any map left from before is hidden, even when the map frame
        // is present.
        if (isWidgetsEnabled() == false) {
            hideMap();
            return;
        }
        // Without a map frame in the layout, nothing changes here and the previously stored map
        // fields stay as they were.
        if (mapFrame == null)
            return;
        // The map is shown only while the slideshow view is expanded or playing.
        boolean visible = slideshowState.isExpanded() || slideshowState.isSlideshowPlaying();
        if (visible == false || prefs.getBoolean("slideshowMap", false) == false || AppUtils2.hasMapsApiKey(activity) == false) {
            hideMap();
            return;
        }
        // A photo without a parseable location clears the map instead of leaving the previous
        // photo's map on screen.
        LatLng newLocation = AppUtils2.parseGeolocation(map);
        if (newLocation == null) {
            hideMap();
            return;
        }
        Object label = map.get("geo_label");
        // The fields are set before the container check; if the container turns out to be missing,
        // hideMap below clears them again.
        mapLocation = newLocation;
        mapLabel = label instanceof String ? (String)label : null;
        mapVisible = true;
        // findMapContainer also resizes the inner container to the current map size.
        FrameLayout mapContainer = findMapContainer(mapFrame);
        if (mapContainer == null) {
            hideMap();
            return;
        }
        FrameLayout.LayoutParams layoutParams = mapLayoutParams();
        int zoom = getMapZoom();
        // The key combines location, zoom and pixel size, so a change of text size or zoom gives a
        // different key for the same place.
        mapUrl = MapSnapshotter.buildKey(newLocation, zoom, layoutParams.width, layoutParams.height);
        // Bumped before the request, so the callback created below is the only one that can still
        // draw.
        long requestId = ++mapRequestId;
        mapFrame.setClickable(true);
        mapFrame.setFocusable(true);
        // Makes the frame clickable and focusable so it can take clicks and focus; hideMap clears
        // the listener again.
        mapFrame.setOnClickListener(new ActionClickListener2(this));
        // Moves the box background to the location container when the map shares that container
        // with other widgets.
        clearParentBackground(mapFrame);
        mapFrame.setVisibility(View.VISIBLE);
        // The bitmap arrives through MapSnapshotCallback, which checks the request id before
        // showing it.
        mapRenderer.requestSnapshot(this, mapContainer, newLocation, zoom, layoutParams.width, layoutParams.height, false, new MapSnapshotCallback(this, requestId));
    }

    /**
     * Rotates and sizes the overlay root view from the "rotatetv" preference, applies the overlay
     * margin and sets the overlay's transparency. Each call first resets translation, rotation,
     * padding and margins, so repeated calls do not add up.
     */
    public final void applyRotation() {
        Activity activity = this.activity;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());

        View rootView = activity.findViewById(R.id.rootview);
        // The root view is made visible here, even if it was hidden earlier.
        rootView.setVisibility(View.VISIBLE);

        int overlayMargin = getOverlayMargin(activity);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        // Rotation defaults to 0. Any value other than 90 or 270 takes the unswapped branch but is
        // still applied as a rotation there, so 180 turns the overlay upside down.
        int rotation = 0;
        try {
            rotation = Integer.parseInt(prefs.getString("rotatetv", "0"));
        } catch (Throwable e) {
            // an invalid value keeps the view unrotated
        }

        // At 90 or 270 degrees the root view is laid out wider or taller than its parent before
        // rotation, so the parent must not clip it.
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).setClipChildren(false);
            ((ViewGroup)parent).setClipToPadding(false);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include the system bar areas, so the swapped size covers the whole physical
        // display.
        manager.getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // The cast needs FrameLayout layout params, so the root view is expected to sit in a
        // FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        rootView.setTranslationX(0);
        rootView.setTranslationY(0);
        rootView.setRotation(0);
        rootView.setPadding(0, 0, 0, 0);
        layoutParams.setMargins(0, 0, 0, 0);
        if (rotation == 90 || rotation == 270) {
            // Swaps the sides. On a 1920x1080 display the view is laid out 1080 wide and 1920
            // tall, centred, and then turned 90 degrees so it covers the screen again.
            layoutParams.width = height;
            layoutParams.height = width;
            layoutParams.gravity = Gravity.CENTER;
            // Uses padding rather than margins, because padding lies inside the view and turns
            // with it, which keeps the margin on the visible edges after rotation.
            rootView.setPadding(overlayMargin, overlayMargin, overlayMargin, overlayMargin);
            rootView.setLayoutParams(layoutParams);

            rootView.setRotation(rotation);
        } else {
            // Without a quarter turn, the view fills the parent and the margin is applied outside
            // it.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.setMargins(overlayMargin, overlayMargin, overlayMargin, overlayMargin);
            rootView.setLayoutParams(layoutParams);
            rootView.setRotation(rotation);
        }
        rootView.requestLayout();

        // Transparency defaults to on, which draws the whole overlay at 80% opacity.
        boolean use_transparency = preferences.getBoolean("use_transparency", true);
        if (use_transparency)
            rootView.setAlpha(0.8f);
        else
            rootView.setAlpha(1.0f);
        rootView.requestLayout();
    }

    /**
     * Rebuilds the whole overlay from the current preferences, in a fixed order. Pending weather
     * and clock refreshes are stopped and a new Handler is created before the containers are
     * emptied, so no runnable posted earlier is left queued for the new views. Widgets are then
     * placed and styled, and their refreshes are started again on the new Handler. Does nothing
     * after dispose.
     */
    public final void buildLayout(boolean applyRotation) {
        if (destroyed)
            return;
        // restart passes true, since the rotation preference may have changed.
        if (applyRotation)
            applyRotation();
        Activity activity = this.activity;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        boolean widgetsEnabled = isWidgetsEnabled();
        // The map needs three things: widgets on, the map preference on, and a Maps API key.
        boolean mapEnabled = widgetsEnabled && preferences.getBoolean("slideshowMap", false) && AppUtils2.hasMapsApiKey(activity);
        // Cancels the running conditions fetch, because its target TextViews are about to be
        // removed.
        cancelWeatherTask();
        // Clearing every queued message drops all pending clock, weather and forecast posts made
        // on the previous Handler.
        if (refreshHandler != null)
            refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler = new Handler();
        // A disabled map also resets the stored map state, so a later rebuild does not request it
        // again.
        if (mapEnabled == false)
            hideMap();
        mapRenderer.registerObserver(this);

        // clear the location containers
        resetLocation("top-left");
        resetLocation("top-center");
        resetLocation("top-right");
        resetLocation("left");
        resetLocation("right");
        resetLocation("bottom-left");
        resetLocation("bottom-center");
        resetLocation("bottom-right");

        // With widgets disabled, the containers stay empty after the resets above.
        if (widgetsEnabled) {
            View clockView = View.inflate(activity, R.layout.clock, null);
            String clockLocation = preferences.getString("slideshowClockLocation", "top-left");
            // addToLocation returns the view that is actually in the container; the clock is later
            // found by id through the activity.
            View clockContainer = addToLocation(clockView, clockLocation, false);

            String forecastLocation = preferences.getString("slideshowForecastLocation", "bottom-right");
            LinearLayout forecastView = (LinearLayout)View.inflate(activity, R.layout.forecast, null);
            WindowManager manager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            forecastView = (LinearLayout)addToLocation(forecastView, forecastLocation, false);
            LinearLayout table = (LinearLayout)forecastView.findViewById(R.id.weather_conditions_forecast);
            // The forecast table turns vertical on a portrait screen (height greater than width)
            // or in a side location; otherwise it keeps the orientation from its layout.
            if (metrics.heightPixels > metrics.widthPixels)
                table.setOrientation(LinearLayout.VERTICAL);
            else if (forecastLocation.equals("left") || forecastLocation.equals("right"))
                table.setOrientation(LinearLayout.VERTICAL);


            String infoLocation = preferences.getString("slideshowInformationLocation", "bottom-left");
            View infoView = addToLocation(View.inflate(activity, R.layout.information, null), infoLocation, false);

            // The map location has the same default as the information block, so by default both
            // land in bottom-left and share one background.
            String mapLocation = preferences.getString("slideshowMapLocation", "bottom-left");
            View mapContainer = null;
            if (mapEnabled) {
                // The true flag forces the container vertical, so the map stacks with the other
                // widgets in that location.
                mapContainer = addToLocation((FrameLayout)View.inflate(activity, R.layout.slideshow_map, null), mapLocation, true);
                FrameLayout settledMapContainer = findMapContainer((FrameLayout)mapContainer);
                if (settledMapContainer != null) {
                    // Requests the previously shown map again after a rebuild, because the new map
                    // view starts empty. Otherwise the frame stays hidden until showMap runs.
                    if (mapVisible && this.mapLocation != null) {
                        FrameLayout.LayoutParams layoutParams = mapLayoutParams();
                        int zoom = getMapZoom();
                        mapUrl = MapSnapshotter.buildKey(this.mapLocation, zoom, layoutParams.width, layoutParams.height);
                        // This bump invalidates callbacks from requests made before the rebuild.
                        long requestId = ++mapRequestId;
                        ((FrameLayout)mapContainer).setClickable(true);
                        mapContainer.setFocusable(true);
                        ((FrameLayout)mapContainer).setOnClickListener(new ActionClickListener2(this));
                        clearParentBackground((FrameLayout)mapContainer);
                        mapContainer.setVisibility(View.VISIBLE);
                        mapRenderer.requestSnapshot(this, settledMapContainer, this.mapLocation, zoom, layoutParams.width, layoutParams.height, false, new MapSnapshotCallback(this, requestId));
                    } else
                        mapContainer.setVisibility(View.GONE);
                }
            }

            hasAnyInfoEnabled();

            // The clock block is styled only when the clock preference is on. Its view comes from
            // the activity, so it must have been added above.
            if (preferences.getBoolean("slideshowClock", false)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());

                String fontString = prefs.getString("slideshowFont", "Default");
                // A fontId of -1 skips the text appearance change, leaving the inflated style in
                // place.
                int fontId = FontStyleAdapter.findFontStyle(fontString);

                View view = activity.findViewById(R.id.clock);
                TextView time = (TextView)view.findViewById(R.id.clock_time);
                TextView date = (TextView)view.findViewById(R.id.date);
                if (fontId != -1)
                    time.setTextAppearance(fontId);
                // The clock time uses the full scaled text size; the date and current weather
                // beside it get a quarter of it through styleDateText.
                time.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledTextSize());
                if (time instanceof FontTextView)
                    ((FontTextView)time).applyFontPadding(fontId);

                // The date line defaults to on.
                if (prefs.getBoolean("slideshowDate", true)) {
                    date.setVisibility(View.VISIBLE);
                    styleDateText(date, fontId);
                }
                else
                    date.setVisibility(View.GONE);

                // Current weather next to the clock needs a stored weather location and the
                // current-weather preference, which defaults to on.
                String currentWeather = prefs.getString("weatherLocation", null);
                if (currentWeather != null && prefs.getBoolean("weatherCurrent", true)) {
                    view.findViewById(R.id.clock_current_icon).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.clock_current_temp).setVisibility(View.VISIBLE);
                    TextView currentIcon = (TextView)view.findViewById(R.id.clock_current_icon);
                    TextView currentTemp = (TextView)view.findViewById(R.id.clock_current_temp);
                    // The icon gets -1, so it keeps its own typeface while being sized like the
                    // date.
                    styleDateText(currentIcon, -1);
                    styleDateText(currentTemp, fontId);
                    // Starts the current weather refresh on the new Handler.
                    refreshCurrentWeather();
                }
                else {
                    view.findViewById(R.id.clock_current_icon).setVisibility(View.GONE);
                    view.findViewById(R.id.clock_current_temp).setVisibility(View.GONE);
                }

                view.setVisibility(View.VISIBLE);

                // The box background goes on the clock view itself; clearSharedBackground may
                // later move it to the container.
                applyTextBackground(view);
                // Writes the time and date now and queues the next clock update.
                updateClockText();
            }
            boolean currentConditions = preferences.getBoolean("weatherCurrentConditions", false);
            boolean forecast = preferences.getBoolean("weatherForecast", false);
            // Either setting shows the weather block; its two halves are switched on separately
            // below.
            if (currentConditions || forecast) {
                View cc = activity.findViewById(R.id.weather_conditions);
                if (cc != null) {
                    cc.setVisibility(View.VISIBLE);
                    applyTextBackground(cc);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                    // Horizontal alignment follows the forecast location: a location naming left
                    // or right aligns that way, and all others centre.
                    int gravity = Gravity.CENTER_HORIZONTAL;
                    String conditionsLocation = prefs.getString("slideshowForecastLocation", "bottom-right");
                    String fontString = prefs.getString("slideshowFont", "Default");
                    int fontId = FontStyleAdapter.findFontStyle(fontString);
                    if (conditionsLocation.contains("left"))
                        gravity = Gravity.LEFT;
                    else if (conditionsLocation.contains("right"))
                        gravity = Gravity.RIGHT;

                    View current = cc.findViewById(R.id.current);
                    LinearLayout object = (LinearLayout)cc.findViewById(R.id.current_temps);
                    TextView currentTemp = (TextView)cc.findViewById(R.id.current_temp);
                    TextView currentIcon = (TextView)cc.findViewById(R.id.current_icon);
                    TextView currentDesc = (TextView)cc.findViewById(R.id.current_desc);
                    ((LinearLayout)cc).setGravity(gravity | Gravity.TOP);
                    object.setGravity(gravity | Gravity.CENTER_VERTICAL);
                    currentDesc.setGravity(gravity);
                    currentDesc.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    currentDesc.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    if (currentConditions) {
                        current.setVisibility(View.VISIBLE);
                        ((LinearLayout)cc).setBaselineAlignedChildIndex(0);
                        if (fontId != -1)
                            currentTemp.setTextAppearance(fontId);
                        // The temperature is sized at 58% and the icon at 60% of the scaled text
                        // size, each with a 14 dp floor under the old sizing.
                        float size = scaleTextSize(0.58f, 14);
                        currentTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        if (currentTemp instanceof FontTextView)
                            ((FontTextView)currentTemp).applyFontPadding(fontId);
                        float _size = scaleTextSize(0.60f, 14);
                        currentIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, _size);
                        styleText(currentDesc, fontId);

                        WindowManager descManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        DisplayMetrics descMetrics = new DisplayMetrics();
                        descManager.getDefaultDisplay().getMetrics(descMetrics);
                        // The description wraps at 85% of the screen width, for example 918 px on
                        // a 1080 px wide display.
                        currentDesc.setMaxWidth((int) (descMetrics.widthPixels * 0.85f));

                        // Without the sample path, the live refresh starts with the TextViews just
                        // styled. They also serve as its identity check in
                        // refreshCurrentConditions.
                        if (useNewWeather) {
                            // fixed sample conditions instead of live weather
                            String items = prefs.getString("units", "metric");
                            Float wind = 4.0f;
                            boolean imperial = items.equals("imperial");
                            WeatherConditions previewWeather = new WeatherConditions(imperial ? 72f : 22f, imperial ? 70f : 21f, 0.58f, 1015f, wind, wind, 42f, WeatherOperations.getOpenWeatherIcon(25, "02d", false, false));
                            WeatherOperations.bindCurrentConditions(previewWeather, items, currentIcon, currentTemp, currentDesc);
                        } else
                            refreshCurrentConditions(currentIcon, currentTemp, currentDesc);
                    }
                    else
                        current.setVisibility(View.GONE);
                    // The forecast part has four columns, and each gets spacing and alignment for
                    // the table's current orientation.
                    LinearLayout fc = (LinearLayout)cc.findViewById(R.id.weather_conditions_forecast);
                    if (forecast) {
                        fc.setVisibility(View.VISIBLE);
                        View column1 = cc.findViewById(R.id.column1);
                        View column2 = cc.findViewById(R.id.column2);
                        View column3 = cc.findViewById(R.id.column3);
                        View column4 = cc.findViewById(R.id.column4);
                        int orientation = fc.getOrientation();
                        // The gap between columns is the larger of 4 dp and three quarters of the
                        // minimum text size. At density 2.0 with a minimum text size of 26.88 px,
                        // this is max(8, 20) = 20 px.
                        int spacing = Math.max((int)((activity.getResources().getDisplayMetrics().density) * 4), Math.round((float)getMinTextSize() * 0.75f));
                        gravity = Gravity.CENTER_HORIZONTAL;
                        if (conditionsLocation.contains("left"))
                            gravity = Gravity.LEFT;
                        else if (conditionsLocation.contains("right"))
                            gravity = Gravity.RIGHT;
                        // The first three columns get the gap after them: below when vertical, at
                        // the end when horizontal. The fourth gets none, so no trailing gap is
                        // added.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)column1.getLayoutParams();
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        params.topMargin = 0;
                        params.bottomMargin = orientation == LinearLayout.VERTICAL ? spacing : 0;
                        params.setMarginStart(0);
                        params.setMarginEnd(orientation == LinearLayout.HORIZONTAL ? spacing : 0);
                        // A vertical table aligns its columns to the location side; a horizontal
                        // one centres them vertically in the row.
                        params.gravity = orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_VERTICAL;
                        column1.setLayoutParams(params);
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)column2.getLayoutParams();
                        params2.leftMargin = 0;
                        params2.rightMargin = 0;
                        params2.topMargin = 0;
                        params2.bottomMargin = orientation == LinearLayout.VERTICAL ? spacing : 0;
                        params2.setMarginStart(0);
                        params2.setMarginEnd(orientation == LinearLayout.HORIZONTAL ? spacing : 0);
                        params2.gravity = orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_VERTICAL;
                        column2.setLayoutParams(params2);
                        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)column3.getLayoutParams();
                        params3.leftMargin = 0;
                        params3.rightMargin = 0;
                        params3.topMargin = 0;
                        params3.bottomMargin = orientation == LinearLayout.VERTICAL ? spacing : 0;
                        params3.setMarginStart(0);
                        params3.setMarginEnd(orientation == LinearLayout.HORIZONTAL ? spacing : 0);
                        params3.gravity = orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_VERTICAL;
                        column3.setLayoutParams(params3);
                        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)column4.getLayoutParams();
                        params4.leftMargin = 0;
                        params4.rightMargin = 0;
                        params4.topMargin = 0;
                        params4.bottomMargin = 0;
                        params4.setMarginStart(0);
                        params4.setMarginEnd(0);
                        params4.gravity = orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_VERTICAL;
                        column4.setLayoutParams(params4);
                        ((LinearLayout)column1).setGravity(orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_HORIZONTAL);
                        for (int i = 0; i < (((LinearLayout)column1).getChildCount()); i++) {
                            View v = ((LinearLayout)column1).getChildAt(i);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)v.getLayoutParams();
                            lp.gravity = orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_HORIZONTAL;
                            v.setLayoutParams(lp);
                        }
                        ((LinearLayout)column2).setGravity(orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_HORIZONTAL);
                        for (int i = 0; i < (((LinearLayout)column2).getChildCount()); i++) {
                            View v = ((LinearLayout)column2).getChildAt(i);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)v.getLayoutParams();
                            lp.gravity = orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_HORIZONTAL;
                            v.setLayoutParams(lp);
                        }
                        ((LinearLayout)column3).setGravity(orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_HORIZONTAL);
                        for (int i = 0; i < (((LinearLayout)column3).getChildCount()); i++) {
                            View v = ((LinearLayout)column3).getChildAt(i);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)v.getLayoutParams();
                            lp.gravity = orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_HORIZONTAL;
                            v.setLayoutParams(lp);
                        }
                        ((LinearLayout)column4).setGravity(orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_HORIZONTAL);
                        for (int i = 0; i < (((LinearLayout)column4).getChildCount()); i++) {
                            View v = ((LinearLayout)column4).getChildAt(i);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)v.getLayoutParams();
                            lp.gravity = orientation == LinearLayout.VERTICAL ? gravity : Gravity.CENTER_HORIZONTAL;
                            v.setLayoutParams(lp);
                        }
                        // The day labels use the minimum text size and are then made bold on top
                        // of the chosen font.
                        TextView temp1 = (TextView)column1.findViewById(R.id.date);
                        TextView temp2 = (TextView)column2.findViewById(R.id.date);
                        TextView temp3 = (TextView)column3.findViewById(R.id.date);
                        TextView temp4 = (TextView)column4.findViewById(R.id.date);
                        styleText(temp1, fontId);
                        temp1.setTypeface(temp1.getTypeface(), Typeface.BOLD);
                        styleText(temp2, fontId);
                        temp2.setTypeface(temp2.getTypeface(), Typeface.BOLD);
                        styleText(temp3, fontId);
                        temp3.setTypeface(temp3.getTypeface(), Typeface.BOLD);
                        styleText(temp4, fontId);
                        temp4.setTypeface(temp4.getTypeface(), Typeface.BOLD);
                        TextView hilo1 = (TextView)column1.findViewById(R.id.forecast_hilo);
                        TextView hilo2 = (TextView)column2.findViewById(R.id.forecast_hilo);
                        TextView hilo3 = (TextView)column3.findViewById(R.id.forecast_hilo);
                        TextView hilo4 = (TextView)column4.findViewById(R.id.forecast_hilo);
                        // High/low text is half the scaled size, with a 14 dp floor under the old
                        // sizing.
                        hilo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(0.50f, 14));
                        hilo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(0.50f, 14));
                        hilo3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(0.50f, 14));
                        hilo4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(0.50f, 14));
                        TextView desc1 = (TextView)column1.findViewById(R.id.forecast_desc);
                        TextView desc2 = (TextView)column2.findViewById(R.id.forecast_desc);
                        TextView desc3 = (TextView)column3.findViewById(R.id.forecast_desc);
                        TextView desc4 = (TextView)column4.findViewById(R.id.forecast_desc);
                        styleText(desc1, fontId);
                        styleText(desc2, fontId);
                        styleText(desc3, fontId);
                        styleText(desc4, fontId);

                        // The arrays are passed in column order, and refreshForecast reads the
                        // first day label to detect an empty forecast.
                        refreshForecast(new TextView[]{temp1, temp2, temp3, temp4}, new TextView[]{hilo1, hilo2, hilo3, hilo4}, new TextView[]{desc1, desc2, desc3, desc4});
                    }
                    else
                        fc.setVisibility(View.GONE);
                }
            }

            // The info block is filled only if at least one caption, metadata field, info clock or
            // custom text is enabled.
            if (hasAnyInfoEnabled())
                updateInfoOverlay(false);
            // Each pair of widgets placed in the same location shares one background on their
            // container. The map container is null when the map is off, and pairs involving it are
            // then skipped.
            clearSharedBackground(clockContainer, forecastView, clockLocation, forecastLocation);
            clearSharedBackground(clockContainer, infoView, clockLocation, infoLocation);
            clearSharedBackground(forecastView, infoView, forecastLocation, infoLocation);
            clearSharedBackground(clockContainer, mapContainer, clockLocation, mapLocation);
            clearSharedBackground(forecastView, mapContainer, forecastLocation, mapLocation);
            clearSharedBackground(infoView, mapContainer, infoLocation, mapLocation);
        }
    }

    /**
     * Cancels the conditions fetch job, if there is one, and clears the reference; calling it
     * again with no job does nothing.
     */
    public final void cancelWeatherTask() {
        if (weatherTask != null)
            weatherTask.cancel((CancellationException) null);
        weatherTask = null;
    }

    /**
     * Empties one location container and removes any shared background left there by
     * clearSharedBackground or clearParentBackground. Side containers go back to vertical and all
     * others to horizontal, which undoes orientation changes made by addToLocation.
     */
    public final void resetLocation(String location) {
        LinearLayout container = getLocationContainer(location);
        container.removeAllViews();
        container.setBackground(null);
        if (location.equals("left") || location.equals("right"))
            container.setOrientation(LinearLayout.VERTICAL);
        else
            container.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * When two widgets sit in the same location, the box background moves to their common
     * container and both widgets lose their own, so they read as one box. For example, clock and
     * information both at "top-left" get a single background around both. left and leftLocation
     * must be non-null; a null right view or right location is skipped.
     */
    public final void clearSharedBackground(View left, View right, String leftLocation, String rightLocation) {
        if (right != null && rightLocation != null && leftLocation.equals(rightLocation) && left.getParent() instanceof View) {
            applyTextBackground((View)left.getParent());
            left.setBackground(null);
            right.setBackground(null);
        }
    }

    /**
     * Returns the user text size from a string preference: 48 by default or when the value does
     * not parse. It is not clamped here; mapLayoutParams and the new text sizing clamp it to
     * 24..192.
     */
    public final int getTextSize() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        int textSize;
        try {
            textSize = Integer.parseInt(prefs.getString("slideshowTextSize", DEFAULT_TEXT_SIZE));
        }
        catch (Throwable e) {
            Logger6.i("Invalid slideshow text size", e);
            textSize = 48;
        }
        return textSize;
    }

    /**
     * Rebuilds the overlay with the rotation applied again.
     */
    public final void restart() {
        buildLayout(true);
    }

    /**
     * A non-forced hide, which leaves the widgets up while the slideshow plays on a TV or tablet.
     */
    public final void hide() {
        hideWidgets(false);
    }

    /**
     * Unless forced, widgets stay up while the slideshow plays on TV or tablet. The
     * containers are emptied only when the clock view exists, and the weather and caption views
     * are then expected to exist too.
     */
    public final void hideWidgets(boolean force) {
        Activity activity = this.activity;
        if (!force && slideshowState.isSlideshowPlaying() && MultiModeHelper.isTvOrTablet(activity))
            return;
        // The weather job and every queued refresh are stopped first, so nothing refills the
        // widgets after they are hidden.
        cancelWeatherTask();
        if (refreshHandler != null)
            refreshHandler.removeCallbacksAndMessages(null);
        hideMap();
        // The clock view decides for the whole widget set: when it is present, the weather and
        // caption views are looked up without null checks.
        if (activity.findViewById(R.id.clock) != null) {
            activity.findViewById(R.id.clock).setVisibility(View.GONE);
            activity.findViewById(R.id.weather_conditions).setVisibility(View.GONE);
            activity.findViewById(R.id.caption_info).setVisibility(View.GONE);
            View mapFrame = activity.findViewById(R.id.slideshow_map);
            if (mapFrame != null)
                mapFrame.setVisibility(View.GONE);
            // Unlike resetLocation, this leaves the containers' backgrounds and orientations as
            // they are.
            getLocationContainer("top-left").removeAllViews();
            getLocationContainer("top-center").removeAllViews();
            getLocationContainer("top-right").removeAllViews();
            getLocationContainer("left").removeAllViews();
            getLocationContainer("right").removeAllViews();
            getLocationContainer("bottom-left").removeAllViews();
            getLocationContainer("bottom-center").removeAllViews();
            getLocationContainer("bottom-right").removeAllViews();
        }
    }

    /**
     * Stops all refreshes and drops the map state for good. The destroyed flag makes repeat calls
     * return at once and also blocks later buildLayout and showMap calls.
     */
    public final void dispose() {
        if (destroyed)
            return;
        destroyed = true;
        cancelWeatherTask();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        mapVisible = false;
        // The bump makes any snapshot still in flight fail the id check in MapSnapshotCallback.
        ++mapRequestId;
        mapRenderer.registerObserver(this);
        mapLocation = null;
        mapLabel = null;
        mapUrl = null;
        // Removing the observer releases the lifecycle's reference to this overlay.
        if (lifecycleOwner != null)
            lifecycleOwner.getLifecycle().removeObserver(this);
    }

    /**
     * Fills the metadata TextViews from the photo's map and returns whether any of them ends up
     * visible. A field shows only when its preference is on and a value exists; otherwise its text
     * is cleared and it is hidden, so no value from the previous photo remains. Returns false
     * without changes when widgets are off or any of these views is missing.
     */
    public final boolean bindMetadata(HashMap map) {
        Activity activity = this.activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        if (isWidgetsEnabled() == false)
            return false;

        TextView metaTitle = (TextView)activity.findViewById(R.id.meta_title);
        TextView metaDescription = (TextView)activity.findViewById(R.id.meta_description);
        TextView metaLocation = (TextView)activity.findViewById(R.id.meta_location);
        TextView metaTags = (TextView)activity.findViewById(R.id.meta_tags);
        TextView metaCamera = (TextView)activity.findViewById(R.id.meta_camera);
        TextView metaLens = (TextView)activity.findViewById(R.id.meta_lens);
        TextView metaSettings = (TextView)activity.findViewById(R.id.meta_settings);
        TextView metaDateTaken = (TextView)activity.findViewById(R.id.meta_datetaken);
        TextView metaCopyright = (TextView)activity.findViewById(R.id.meta_copyright);
        if (metaTitle == null || metaDescription == null || metaLocation == null || metaTags == null || metaCamera == null || metaLens == null || metaSettings == null
                || metaDateTaken == null || metaCopyright == null)
            return false;

        boolean success = false;
        // String-valued keys are cast directly, so these entries are expected to be String or
        // absent.
        String value = (String)map.get("exif_title");
        if (prefs.getBoolean("slideshowMetaTitle", false) && value != null) {
            metaTitle.setText(value);
            metaTitle.setVisibility(View.VISIBLE);
            success = true;
        }
        else {
            metaTitle.setText("");
            metaTitle.setVisibility(View.GONE);
        }
        value = (String)map.get("exif_description");
        if (prefs.getBoolean("slideshowMetaDescription", false) && value != null) {
            metaDescription.setText(value);
            metaDescription.setVisibility(View.VISIBLE);
            success = true;
        }
        else {
            metaDescription.setText("");
            metaDescription.setVisibility(View.GONE);
        }
        value = (String)map.get("geo_label");
        if (prefs.getBoolean("slideshowMetaLocation", false) && value != null) {
            metaLocation.setText(value);
            metaLocation.setVisibility(View.VISIBLE);
            success = true;
        }
        else {
            metaLocation.setText("");
            metaLocation.setVisibility(View.GONE);
        }
        // Tags go through TagFormatter; a null result becomes an empty string and counts as no
        // tags.
        if (prefs.getBoolean("slideshowMetaTags", false)) {
            value = java.util.Objects.toString(TagFormatter.format(map.get("tags")), "");
            if (value.isEmpty() == false) {
                metaTags.setText(value);
                metaTags.setVisibility(View.VISIBLE);
                success = true;
            }
            else {
                metaTags.setText("");
                metaTags.setVisibility(View.GONE);
            }
        }
        else {
            metaTags.setText("");
            metaTags.setVisibility(View.GONE);
        }
        value = (String)map.get("camera");
        if (prefs.getBoolean("slideshowMetaCamera", false) && value != null) {
            metaCamera.setText(value);
            metaCamera.setVisibility(View.VISIBLE);
            success = true;
        }
        else {
            metaCamera.setText("");
            metaCamera.setVisibility(View.GONE);
        }
        value = (String)map.get("lens");
        if (prefs.getBoolean("slideshowMetaLens", false) && value != null) {
            metaLens.setText(value);
            metaLens.setVisibility(View.VISIBLE);
            success = true;
        }
        else {
            metaLens.setText("");
            metaLens.setVisibility(View.GONE);
        }
        String iso = (String)map.get("iso");
        String focal = (String)map.get("focal");
        String exposure = (String)map.get("exposure");
        String evcomp = (String)map.get("ev_comp");
        String aperture = (String)map.get("aperture");
        // Builds the settings line from the parts that are present, in the order aperture,
        // exposure, ISO, exposure compensation and focal length, joined by a spaced separator.
        // With aperture "f/2.8", exposure "1/250", iso "100", ev_comp "0 ev" and focal "35", the
        // parts are "f/2.8", "1/250", "ISO 100" and "35mm". The zero compensation is left out.
        String settingsLine = "";
        if (aperture != null)
            settingsLine += aperture;
        if (exposure != null) {
            if (settingsLine.isEmpty())
                settingsLine += exposure;
            else
                settingsLine += " \u2027 " + exposure;
        }
        if (iso != null) {
            if (settingsLine.isEmpty())
                settingsLine += ("ISO " + iso);
            else
                settingsLine += (" \u2027 ISO " + iso);
        }
        if (evcomp != null && evcomp.equals("0 ev") == false) {
            if (settingsLine.isEmpty() == false)
                settingsLine += " \u2027 ";
            settingsLine += evcomp;
        }
        if (focal != null) {
            if (settingsLine.isEmpty())
                settingsLine += focal + "mm";
            else
                settingsLine += " \u2027 " + focal + "mm";
        }
        // An empty line becomes null, which the visibility check below treats as nothing to show.
        if (settingsLine.isEmpty())
            settingsLine = null;
        if (prefs.getBoolean("slideshowMetaISOCombined", false) && settingsLine != null && settingsLine.isEmpty() == false) {
            metaSettings.setText(settingsLine);
            metaSettings.setVisibility(View.VISIBLE);
            success = true;
        }
        else {
            metaSettings.setText("");
            metaSettings.setVisibility(View.GONE);
        }

        // A missing or non-positive timestamp counts as no date.
        Long timeTaken = IntUtils.toLong(map.get("date_taken_exif"));
        if (prefs.getBoolean("slideshowMetaDateTaken", false) && timeTaken != null && timeTaken > 0) {
            java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
            // Formatted in GMT rather than the device zone, so the same timestamp shows the same
            // calendar date on every device.
            dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
            metaDateTaken.setText(dateFormat.format(new Date(timeTaken)));
            metaDateTaken.setVisibility(View.VISIBLE);
            success = true;
        }
        else {
            metaDateTaken.setText("");
            metaDateTaken.setVisibility(View.GONE);
        }
        // The time joins the date in the same TextView. If the date is shown, it is followed by a
        // space and the short localized time; otherwise only the time appears. This block must run
        // after the date block, because it reads that block's text.
        if (prefs.getBoolean("slideshowMetaTimeTaken", false) && timeTaken != null && timeTaken > 0) {
            String text = "";
            String dateTaken = metaDateTaken.getText().toString();
            if (dateTaken.isEmpty() == false)
                text = dateTaken + " ";
            Logger6.logDebug("Alex - date taken: " + timeTaken);
            // Uses GMT like the date, so date and time come from the same zone.
            LocalTime localtime = Instant.ofEpochMilli(timeTaken).atZone(ZoneId.of("GMT")).toLocalTime();
            String time = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault()).format(localtime);
            metaDateTaken.setText(text + time);
            metaDateTaken.setVisibility(View.VISIBLE);
            success = true;
        }
        value = (String)map.get("copyright");
        if (prefs.getBoolean("slideshowMetaCopyright", false) && value != null) {
            metaCopyright.setText(value);
            metaCopyright.setVisibility(View.VISIBLE);
            success = true;
        }
        else {
            metaCopyright.setText("");
            metaCopyright.setVisibility(View.GONE);
        }
        return success;
    }

    /**
     * Computes the map zoom from a step preference: each step moves the zoom by 2 around 11,
     * clamped to 1..21. Step 2 gives 15, step -3 gives 5, and step 6 would give 23 and clamps to
     * 21. A non-numeric value counts as step 0, which is zoom 11.
     */
    public final int getMapZoom() {
        int preferredZoom;
        try {
            preferredZoom = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getString("slideshowMapZoom", "0"));
        }
        catch (Throwable e) {
            Logger6.i(null, e);
            preferredZoom = 0;
        }
        return Math.max(1, Math.min(21, 11 + preferredZoom * 2));
    }

    /**
     * Styles and shows the clock line inside the information block and restarts its update. The
     * caption clock is sized at 80% of the scaled text size and held to one line.
     */
    public final void refreshClock() {
        Activity activity = this.activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());

        String fontString = prefs.getString("slideshowFont", "Default");
        int fontId = FontStyleAdapter.findFontStyle(fontString);

        View info = activity.findViewById(R.id.caption_info);
        if (info != null) {
            info.setVisibility(View.VISIBLE);
            TextView time = (TextView)info.findViewById(R.id.caption_clock);
            if (fontId != -1)
                time.setTextAppearance(fontId);
            time.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledTextSize() * 0.8f);
            time.setSingleLine(false);
            time.setMaxLines(1);
            time.setHorizontallyScrolling(false);
            time.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            if (time instanceof FontTextView)
                ((FontTextView)time).applyFontPadding(fontId);
            time.setVisibility(View.VISIBLE);
            // Removing pending posts of the shared clockUpdater before running it stops repeated
            // calls from leaving extra posts of it queued.
            if (refreshHandler != null)
                refreshHandler.removeCallbacks(clockUpdater);
            // Runs it at once on the calling thread instead of waiting for the next post.
            clockUpdater.run();
        }
    }

    /**
     * Writes the current time and a weekday-month-day date into the main clock and queues the next
     * update 10 s later. The clock view must exist. Nothing is written or queued when the Handler
     * is gone or the clock is not visible, so after hideWidgets or dispose no further update is
     * queued from here.
     */
    public final void updateClockText() {
        Activity activity = this.activity;
        View clock = activity.findViewById(R.id.clock);
        if (refreshHandler != null && clock.getVisibility() == View.VISIBLE) {
            Date today = new Date();
            String time = formatClockTime(activity, today.getTime());

            // Right-to-left layouts use the platform's time formatting instead of the fixed
            // pattern.
            if (activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                time = DateUtils.formatDateTime(activity, today.getTime(), DateUtils.FORMAT_SHOW_TIME);
            }

            TextView textClock = (TextView) clock.findViewById(R.id.clock_time);
            textClock.setText(time);
            TextView textDate = (TextView)clock.findViewById(R.id.date);
            // getBestDateTimePattern orders and punctuates weekday, month and day for the locale,
            // so the same skeleton reads naturally in each language.
            String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMdEEEE");
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            String datetext = sdf.format(today);
            textDate.setText(datetext);
            // With a 10 s period, a change of minute shows within 10 s.
            refreshHandler.postDelayed(new ClockUpdater(this, (byte)2), 10000l);
        }
    }

    /**
     * Fetches the temperature and icon next to the clock when due, and always posts a ClockUpdater
     * to run after the refresh interval, which is 30 minutes unless configured otherwise. The due
     * time is kept in the "lastCurrent" preference, so a rebuild does not fetch early.
     * refreshHandler must be set.
     */
    public final void refreshCurrentWeather() {
        Activity activity = this.activity;
        long delay = WeatherOperations.getRefreshIntervalMillis(30L, "weather_current_conditions_refresh_minutes");
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // When offline, no fetch starts, but the next check is still posted.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
            String units = prefs.getString("units", "metric");
            // A missing stamp reads as 0, so the first check after install is always due.
            long lastCurrentWeatherUpdate = prefs.getLong("lastCurrent", 0);
            long since = System.currentTimeMillis() - lastCurrentWeatherUpdate;
            TextView temp = (TextView)activity.findViewById(R.id.clock_current_temp);
            // A fetch is due once the interval less 5 s has passed since the stored stamp. The 5 s
            // slack lets a timer that fires right on the interval count as due. Before it is due,
            // an empty temperature still triggers a fetch, but only while slideshowState is not
            // paused.
            if ((since > delay - 5000 || temp.getText().equals("")) && (since >= delay - 5000 || slideshowState.isPaused() == false)) {
                // The stamp is written before the fetch starts, so a rebuild right afterwards does
                // not start a second fetch, even if this one fails.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("lastCurrent", System.currentTimeMillis());
                editor.apply();
                WeatherUpdater.updateCurrentWeather(units, (TextView)activity.findViewById(R.id.clock_current_icon), temp);
            }
        }
        // Posted whether or not a fetch ran; with the default interval this is every 30 minutes.
        refreshHandler.postDelayed(new ClockUpdater(this, (byte)0), delay);
    }

    /**
     * Refreshes the detailed current conditions block and posts a TaskRunnable3 for the next
     * check. It returns without posting anything when the block is hidden, the preference is off,
     * or icon is not the icon view now in the layout. A call holding TextViews from an earlier
     * build therefore stops here.
     */
    public final void refreshCurrentConditions(TextView icon, TextView currentTemp, TextView currentDesc) {
        Activity activity = this.activity;
        View current = activity.findViewById(R.id.current);
        if (current == null || current.getVisibility() != View.VISIBLE || current.findViewById(R.id.current_icon) != icon)
            return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        if (!prefs.getBoolean("weatherCurrentConditions", false))
            return;
        long delay = WeatherOperations.getRefreshIntervalMillis(30L, "weather_current_conditions_refresh_minutes");
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            String units = prefs.getString("units", "metric");
            long lastCurrentConditionsUpdate = prefs.getLong("lastCurrentConditions", 0);
            long since = System.currentTimeMillis() - lastCurrentConditionsUpdate;
            // Unlike the clock weather, there is no pause check: an empty temperature always
            // triggers a fetch. This uses its own stamp, "lastCurrentConditions".
            if (since > delay - 5000 || currentTemp.getText().equals("")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("lastCurrentConditions", System.currentTimeMillis());
                editor.apply();
                // Only one conditions job runs at a time, because a new fetch cancels the previous
                // one.
                cancelWeatherTask();
                weatherTask = WeatherUpdater.updateCurrentConditions(units, icon, currentTemp, currentDesc);
            }
        }
        // The field is read once; if dispose has cleared it, no follow-up is posted.
        Handler handler = refreshHandler;
        if (handler != null)
            handler.postDelayed(new TaskRunnable3(this, handler, icon, currentTemp, currentDesc, (byte)0), delay);
    }

    /**
     * Fetches the multi-day forecast into the given column views when due, and posts a
     * DetectionRunnable for the next check after the interval, which is 120 minutes by default.
     * The due time is kept in the "lastWeather" preference. refreshHandler must be set, and
     * temperatures must have at least one entry.
     */
    public final void refreshForecast(TextView[] temperatures, TextView[] highsAndLows, TextView[] descriptions) {
        long delay = WeatherOperations.getRefreshIntervalMillis(120L, "weather_forecast_refresh_minutes");
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
            String units = prefs.getString("units", "metric");
            long lastForecastUpdate = prefs.getLong("lastWeather", 0);
            long since = System.currentTimeMillis() - lastForecastUpdate;
            // Same timing rule as refreshCurrentWeather, with a 120-minute default. An early fetch
            // for an empty first column is held back while a video plays.
            if ((since > delay - 5000 || temperatures[0].getText().equals("")) && (since >= delay - 5000 || slideshowState.isVideoPlaying() == false)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("lastWeather", System.currentTimeMillis());
                editor.apply();
                WeatherUpdater.updateWeatherForecasts(units, temperatures, highsAndLows, descriptions);
            }
        }
        // Posted whether or not a fetch ran and whether or not the device is online.
        refreshHandler.postDelayed(new DetectionRunnable(this, temperatures, highsAndLows, descriptions, (byte)2), delay);
    }

    /**
     * Master switch for all widgets. It defaults to on, and most entry points return early when it
     * is off.
     */
    public final boolean isWidgetsEnabled() {
        Activity activity = this.activity;
        return PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getBoolean("enableWidgets", true);
    }

    /**
     * Maps a location name to its container view. Any name other than the seven listed, including
     * an unrecognised preference value, resolves to the bottom-right container.
     */
    public final LinearLayout getLocationContainer(String position) {
        Activity activity = this.activity;
        return position.equals("top-left") ? (LinearLayout)activity.findViewById(R.id.topleft) : position.equals("top-center") ? (LinearLayout)activity.findViewById(R.id.topcenter)
                : position.equals("top-right") ? (LinearLayout)activity.findViewById(R.id.topright) : position.equals("left") ? (LinearLayout)activity.findViewById(R.id.left)
                : position.equals("right") ? (LinearLayout)activity.findViewById(R.id.right) : position.equals("bottom-left")
                ? (LinearLayout)activity.findViewById(R.id.bottomleft) : position.equals("bottom-center") ? (LinearLayout)activity.findViewById(R.id.bottomcenter) : (LinearLayout)activity.findViewById(R.id.bottomright);
    }

    /**
     * Adds a widget to a location container with gravity derived from the name and returns the
     * view now in the container. If a view with the same id is already there, that view is
     * returned and the new one is not added, so callers must use the return value.
     */
    public final View addToLocation(View view, String preference, boolean vertical) {
        LinearLayout container = getLocationContainer(preference);
        if (container.findViewById(view.getId()) != null)
            return container.findViewById(view.getId());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Vertical is forced for the map and on phone-sized devices; TVs, tablets and large touch
        // devices keep the orientation set by resetLocation.
        if (vertical)
            getLocationContainer(preference).setOrientation(LinearLayout.VERTICAL);
        else if (!MultiModeHelper.isLargeTouchDevice(activity) && !MultiModeHelper.isTvOrTablet(activity))
            getLocationContainer(preference).setOrientation(LinearLayout.VERTICAL);

        if (view instanceof OpticalEdgeLinearLayout) {
            OpticalEdgeLinearLayout oel = (OpticalEdgeLinearLayout)view;
            if (preference.contains("top"))
                oel.setAlignmentEdge(1);
            else if (preference.contains("bottom"))
                oel.setAlignmentEdge(2);
            else
                oel.setAlignmentEdge(0);
        }

        // Gravity combines a vertical and a horizontal part from the name. "top-left" gives
        // TOP|START, "bottom-center" gives BOTTOM|CENTER_HORIZONTAL, and "left" gives START alone.
        // START and END follow layout direction, so left and right swap in right-to-left locales.
        int g = Gravity.NO_GRAVITY;
        if (preference.contains("top")) {
            g |= Gravity.TOP;
            // Top and bottom containers align their children on text baselines.
            getLocationContainer(preference).setBaselineAligned(true);
        }
        else if (preference.contains("bottom")) {
            g |= Gravity.BOTTOM;
            getLocationContainer(preference).setBaselineAligned(true);
        }

        if (preference.contains("left"))
            g |= Gravity.START;
        else if (preference.contains("right"))
            g |= Gravity.END;
        else if (preference.contains("center"))
            g |= Gravity.CENTER_HORIZONTAL;

        lp.gravity = g;
        view.setLayoutParams(lp);
        container.addView(view);
        return view;
    }

    /**
     * Same as addToLocation without forcing a vertical container; the resulting view is not
     * returned.
     */
    public final void addViewAt(View view, String what) {
        addToLocation(view, what, false);
    }

    /**
     * Sets or removes the solid box background behind text according to the text box preference;
     * null views are ignored.
     */
    public final void applyTextBackground(View p) {
        if (p == null) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        if (prefs.getBoolean("slideshowTextBox", false))
            p.setBackgroundResource(R.drawable.solid_bg);
        else
            p.setBackground(null);
    }

    /**
     * Returns the base text size in pixels for all widgets. Old sizing converts the user size in
     * dp, times a device factor of 1.2 on TV/tablet and about 4/3 otherwise; 48 on a phone at
     * density 2.0 gives 64 dp, which is 128 px. New sizing starts from 48 with the same factor,
     * raises it to 6% of the longer screen side on large devices, and then scales it by the
     * clamped user size over 48.
     */
    public final float getScaledTextSize() {
        float size = getTextSize();
        float textSize;
        if (isNewTextSizing() == false) {
            WindowManager manager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            boolean isTV = MultiModeHelper.isTvOrTablet(activity);
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size * (isTV ? 1.2f : 1.333333f), metrics);
        }
        else {
            WindowManager manager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            boolean isTV = MultiModeHelper.isTvOrTablet(activity);
            // New sizing leaves the user size out until the last step, so this base depends only
            // on the device.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (isTV ? 1.2f : 1.333333f) * 48, metrics);
            boolean high = MultiModeHelper.isTvOrTablet(activity) || MultiModeHelper.isLargeTouchDevice(activity);
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            // large screens get at least 6% of the longer screen side
            if (high) textSize = Math.max(textSize, Math.max(w, h) * 0.06f);
            float newsize = size;
            newsize = Math.max(24, Math.min(192, newsize));
            // Worked example on a 1920x1080 TV at density 1.0: the base is 57.6 px and is raised
            // to 115.2 px (6% of 1920). A user size of 96 doubles it to 230.4 px, while 300 clamps
            // to 192 and gives 460.8 px.
            textSize = textSize * newsize / 48.0f;
        }
        return textSize;
    }

    /**
     * Applies the font and the minimum text size. Used for captions, metadata, forecast labels and
     * descriptions.
     */
    public final void styleText(TextView view, final int fontId) {
        if (fontId != -1)
            view.setTextAppearance(fontId);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getMinTextSize());
        if (view instanceof FontTextView)
            ((FontTextView)view).applyFontPadding(fontId);
    }

    /**
     * Returns a fraction of the scaled size. Only the old sizing enforces a floor of minDip dp,
     * truncated to whole pixels. With a scaled size of 128 px, 0.25 gives 32 px, which is above
     * the 20 px floor for 10 dp at density 2.0.
     */
    public final float scaleTextSize(float fraction, int minDip) {
        float size = getScaledTextSize() * fraction;
        if (isNewTextSizing() == false) {
            float minSize = activity.getResources().getDisplayMetrics().density * minDip;
            size = Math.max((int)minSize, size);
        }
        return size;
    }

    /**
     * Returns the smallest text size the overlay uses. Under new sizing it is 25% of the scaled
     * size. Under old sizing it is 21% of it, but at least 8 dp in whole pixels: with 128 px at
     * density 2.0, max(16, 26.88) = 26.88 px.
     */
    public final float getMinTextSize() {
        if (isNewTextSizing()) {
            return getScaledTextSize() * 0.25f;
        }
        float minSize = activity.getResources().getDisplayMetrics().density * 8;
        return Math.max((int)minSize, getScaledTextSize() * 0.21f);
    }

    /**
     * Sizes secondary text beside the clock at a quarter of the scaled size, with a 10 dp floor
     * under the old sizing.
     */
    public final void styleDateText(TextView view, final int fontId) {
        if (fontId != -1)
            view.setTextAppearance(fontId);
        float size = scaleTextSize(0.25f, 10);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        if (view instanceof FontTextView)
            ((FontTextView)view).applyFontPadding(fontId);
    }

    /**
     * Chooses between the two sizing rules used by every size method; it is off by default.
     */
    public final boolean isNewTextSizing() {
        Activity activity = this.activity;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        boolean isNew = preferences.getBoolean("newOverlayTextSizing", false);
        preferences.getString("crashlyticsUserId", null);
        return isNew;
    }

    /**
     * Gives the box background to the map's location container and strips it from each child
     * there, so the map and any widget beside it share one box. A map frame outside a LinearLayout
     * gets the background itself.
     */
    public final void clearParentBackground(FrameLayout fl) {
        if (fl.getParent() instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout)fl.getParent();
            applyTextBackground((View)linearLayout);
            for (int x = 0; x < linearLayout.getChildCount(); ++x) {
                View child = linearLayout.getChildAt(x);
                child.setBackground(null);
            }
        }
        else {
            applyTextBackground((View)fl);
        }
    }


    /**
     * Requests the snapshot again for the photo's location while the map is actually on screen. It
     * passes no callback and leaves mapRequestId and the stored map fields untouched. If any
     * condition fails, it returns silently and the map stays as it is.
     */
    public final void refreshMap(HashMap map) {
        if (destroyed || map == null || isWidgetsEnabled() == false)
            return;
        Activity activity = this.activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        boolean visible = slideshowState.isExpanded() || slideshowState.isSlideshowPlaying();
        if (visible == false || prefs.getBoolean("slideshowMap", false) == false || AppUtils2.hasMapsApiKey(activity) == false)
            return;
        LatLng newLocation = AppUtils2.parseGeolocation(map);
        FrameLayout mapFrame = (FrameLayout)activity.findViewById(R.id.slideshow_map);
        FrameLayout mapContainer = findMapContainer(mapFrame);
        // isShown needs the view and every ancestor to be visible and attached, so a map hidden
        // anywhere up the tree is not requested.
        if (newLocation == null || mapContainer == null || mapFrame.isShown() == false || mapContainer.isShown() == false)
            return;
        FrameLayout.LayoutParams layoutParams = mapLayoutParams();
        int zoom = getMapZoom();
        int snapshotWidth = layoutParams.width;
        int snapshotHeight = layoutParams.height;
        mapRenderer.requestSnapshot(this, mapContainer, newLocation, zoom, snapshotWidth, snapshotHeight, true, null);
    }

    /**
     * True when the information block has anything to show: any of the caption, metadata or info
     * clock preferences is on, or the custom text is not blank. Always false while widgets are
     * off.
     */
    public final boolean hasAnyInfoEnabled() {
        if (isWidgetsEnabled() == false)
            return false;
        Activity activity = this.activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        if (prefs.getBoolean("slideshowInfoClock", false) || prefs.getBoolean("slideshowCaptions2", false) || prefs.getBoolean("slideshowCaptions", false) || prefs.getBoolean("slideshowDescription", false)
                || prefs.getBoolean("slideshowFilename", false) || prefs.getBoolean("slideshowDateTaken", false) || prefs.getBoolean("slideshowDateUpdated", false)
                || prefs.getBoolean("slideshowAlbumTitle", false) || prefs.getBoolean("slideshowMetaTitle", false) || prefs.getBoolean("slideshowMetaDescription", false)
                || prefs.getBoolean("slideshowMetaLocation", false) || prefs.getBoolean("slideshowMetaTags", false) || prefs.getBoolean("slideshowMetaCamera", false)
                || prefs.getBoolean("slideshowMetaLens", false) || prefs.getBoolean("slideshowMetaISOCombined", false) || prefs.getBoolean("slideshowMetaDateTaken", false)
                || prefs.getBoolean("slideshowMetaTimeTaken", false) || prefs.getBoolean("slideshowMetaCopyright", false))
            return true;
        // Custom text made only of whitespace counts as none.
        String customText = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getString("slideshowCustomText", "");
        if (customText.trim().equals("") == false)
            return true;
        return false;
    }

    /**
     * Sizes the map from the text size. The width in dp is 192 × size / 60, with size clamped to
     * 24..192, and the height is 9/16 of the width. At size 48 and density 2.0 the width is 153.6
     * dp, or 307 px, and the height rounds from 172.69 to 173 px. Both sides are at least 1 px.
     */
    public final FrameLayout.LayoutParams mapLayoutParams() {
        int textSize = Math.max(24, Math.min(192, getTextSize()));
        float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize / 60.0f * 192.0f, activity.getResources().getDisplayMetrics());
        int width = Math.max(1, Math.round(widthPx));
        int height = Math.max(1, Math.round(width * 0.5625f));
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Clears the map state and hides the frame. When no map frame exists, only the fields change.
     */
    public final void hideMap() {
        FrameLayout mapContainer = (FrameLayout)activity.findViewById(R.id.slideshow_map);
        mapVisible = false;
        // The bump makes any snapshot callback still in flight drop its bitmap.
        ++mapRequestId;
        mapUrl = null;
        mapLocation = null;
        mapLabel = null;
        mapRenderer.registerObserver(this);
        if (mapContainer != null) {
            mapContainer.setOnClickListener(null);
            ImageView mapImage = (ImageView)mapContainer.findViewById(R.id.slideshow_map_image);
            if (mapImage != null) {
                // The image is cleared and made invisible, so the previous map does not appear
                // when the frame is shown again before a new bitmap arrives.
                mapImage.setImageDrawable(null);
                mapImage.setVisibility(View.INVISIBLE);
            }
            mapContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Pads the bottom of the root view by the bottom system window inset. Before API 28 the inset
     * is taken as 0, which removes any bottom padding.
     */
    public final void applyBottomInset() {
        Activity activity = this.activity;
        View rootView = activity.findViewById(R.id.rootview);
        View screen = activity.findViewById(R.id.rootview);
        int bottomInset = 0;
        // getRootWindowInsets returns null when the view is not attached, and the padding then
        // stays at 0.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets insets = rootView.getRootWindowInsets();
            if (insets != null)
                bottomInset = insets.getSystemWindowInsetBottom();
        }
        screen.setPadding(0, 0, 0, bottomInset);
    }

    /**
     * Removes all padding from the root view, including any set by applyBottomInset or
     * applyRotation.
     */
    public final void clearBottomPadding() {
        Activity activity = this.activity;
        View screen = activity.findViewById(R.id.rootview);
        screen.setPadding(0, 0, 0, 0);
    }

    /**
     * Shows and styles the information block: the width, font and alignment of every caption and
     * metadata line, then the custom text and the info clock. With restart true, the custom text
     * and info clock are hidden and true is passed to setCaptionsVisible. Does nothing when
     * widgets are off or the block is absent; when the block exists, all caption and meta views
     * are expected to exist too.
     */
    public final void updateInfoOverlay(boolean restart) {
        if (!isWidgetsEnabled())
            return;
        Activity activity = this.activity;
        View info = activity.findViewById(R.id.caption_info);
        if (info != null) {
            info.setVisibility(View.VISIBLE);
            applyTextBackground(info);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());

            String fontString = prefs.getString("slideshowFont", "Default");
            int fontId = FontStyleAdapter.findFontStyle(fontString);

            TextView clockText = (TextView)activity.findViewById(R.id.caption_clock);
            TextView captionText = (TextView)activity.findViewById(R.id.caption_caption);
            TextView descriptionText = (TextView)activity.findViewById(R.id.caption_description);
            TextView albumTitleText = (TextView)activity.findViewById(R.id.caption_albumtitle);
            TextView fileNameText = (TextView)activity.findViewById(R.id.caption_filename);
            TextView customCaptionText = (TextView)activity.findViewById(R.id.caption_custom);
            TextView metaTitleText = (TextView)activity.findViewById(R.id.meta_title);
            TextView metaDescriptionText = (TextView)activity.findViewById(R.id.meta_description);
            TextView metaLocationText = (TextView)activity.findViewById(R.id.meta_location);
            TextView metaTagsText = (TextView)activity.findViewById(R.id.meta_tags);
            TextView metaCameraText = (TextView)activity.findViewById(R.id.meta_camera);
            TextView metaLensText = (TextView)activity.findViewById(R.id.meta_lens);
            TextView metaSettingsText = (TextView)activity.findViewById(R.id.meta_settings);
            TextView metaDateTakenText = (TextView)activity.findViewById(R.id.meta_datetaken);
            TextView metaCopyrightText = (TextView)activity.findViewById(R.id.meta_copyright);

            Context context = activity;
            WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            // Lines wrap at 66% of the screen width on TVs, tablets and large touch devices, and
            // at 90% elsewhere: 1267 px on a 1920 px wide screen, 972 px on a 1080 px wide phone.
            float widthf = MultiModeHelper.isTvOrTablet(context) || MultiModeHelper.isLargeTouchDevice(context) ? 0.66f : 0.90f;
            clockText.setMaxWidth((int) (metrics.widthPixels * widthf));
            captionText.setMaxWidth((int) (metrics.widthPixels * widthf));
            descriptionText.setMaxWidth((int) (metrics.widthPixels * widthf));
            albumTitleText.setMaxWidth((int) (metrics.widthPixels * widthf));
            fileNameText.setMaxWidth((int) (metrics.widthPixels * widthf));
            customCaptionText.setMaxWidth((int) (metrics.widthPixels * widthf));
            metaTitleText.setMaxWidth((int) (metrics.widthPixels * widthf));
            metaDescriptionText.setMaxWidth((int) (metrics.widthPixels * widthf));
            metaLocationText.setMaxWidth((int) (metrics.widthPixels * widthf));
            metaTagsText.setMaxWidth((int) (metrics.widthPixels * widthf));
            metaCameraText.setMaxWidth((int) (metrics.widthPixels * widthf));
            metaLensText.setMaxWidth((int) (metrics.widthPixels * widthf));
            metaSettingsText.setMaxWidth((int) (metrics.widthPixels * widthf));
            metaDateTakenText.setMaxWidth((int) (metrics.widthPixels * widthf));
            metaCopyrightText.setMaxWidth((int) (metrics.widthPixels * widthf));

            // The clock line is not styled here; refreshClock styles it.
            styleText(captionText, fontId);
            styleText(descriptionText, fontId);
            styleText(albumTitleText, fontId);
            styleText(fileNameText, fontId);
            styleText(customCaptionText, fontId);
            styleText(metaTitleText, fontId);
            styleText(metaDescriptionText, fontId);
            styleText(metaLocationText, fontId);
            styleText(metaTagsText, fontId);
            styleText(metaCameraText, fontId);
            styleText(metaLensText, fontId);
            styleText(metaSettingsText, fontId);
            styleText(metaDateTakenText, fontId);
            styleText(metaCopyrightText, fontId);

            // Vertical placement inside the block follows the location. The side locations "left"
            // and "right" keep the layout's default.
            String captionLocation = prefs.getString("slideshowInformationLocation", "bottom-left");
            if (captionLocation.contains("top"))
                ((LinearLayout)info).setGravity(Gravity.TOP);
            else if (captionLocation.contains("bottom"))
                ((LinearLayout)info).setGravity(Gravity.BOTTOM);
            // Horizontal alignment is START for any left location, END plus view-end alignment for
            // right ones, and centred for the rest.
            if (captionLocation.contains("left")) {
                clockText.setGravity(Gravity.START);
                captionText.setGravity(Gravity.START);
                descriptionText.setGravity(Gravity.START);
                albumTitleText.setGravity(Gravity.START);
                fileNameText.setGravity(Gravity.START);
                customCaptionText.setGravity(Gravity.START);
                metaTitleText.setGravity(Gravity.START);
                metaDescriptionText.setGravity(Gravity.START);
                metaLocationText.setGravity(Gravity.START);
                metaTagsText.setGravity(Gravity.START);
                metaCameraText.setGravity(Gravity.START);
                metaLensText.setGravity(Gravity.START);
                metaSettingsText.setGravity(Gravity.START);
                metaDateTakenText.setGravity(Gravity.START);
                metaCopyrightText.setGravity(Gravity.START);
            }
            else if (captionLocation.contains("right")) {
                clockText.setGravity(Gravity.END);
                captionText.setGravity(Gravity.END);
                descriptionText.setGravity(Gravity.END);
                albumTitleText.setGravity(Gravity.END);
                fileNameText.setGravity(Gravity.END);
                customCaptionText.setGravity(Gravity.END);
                metaTitleText.setGravity(Gravity.END);
                metaDescriptionText.setGravity(Gravity.END);
                metaLocationText.setGravity(Gravity.END);
                metaTagsText.setGravity(Gravity.END);
                metaCameraText.setGravity(Gravity.END);
                metaLensText.setGravity(Gravity.END);
                metaSettingsText.setGravity(Gravity.END);
                metaDateTakenText.setGravity(Gravity.END);
                metaCopyrightText.setGravity(Gravity.END);

                clockText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                captionText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                descriptionText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                albumTitleText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                fileNameText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                customCaptionText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                metaTitleText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                metaDescriptionText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                metaLocationText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                metaTagsText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                metaCameraText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                metaLensText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                metaSettingsText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                metaDateTakenText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                metaCopyrightText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            }
            else {
                clockText.setGravity(Gravity.CENTER_HORIZONTAL);
                captionText.setGravity(Gravity.CENTER_HORIZONTAL);
                descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                albumTitleText.setGravity(Gravity.CENTER_HORIZONTAL);
                fileNameText.setGravity(Gravity.CENTER_HORIZONTAL);
                customCaptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                metaTitleText.setGravity(Gravity.CENTER_HORIZONTAL);
                metaDescriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                metaLocationText.setGravity(Gravity.CENTER_HORIZONTAL);
                metaTagsText.setGravity(Gravity.CENTER_HORIZONTAL);
                metaCameraText.setGravity(Gravity.CENTER_HORIZONTAL);
                metaLensText.setGravity(Gravity.CENTER_HORIZONTAL);
                metaSettingsText.setGravity(Gravity.CENTER_HORIZONTAL);
                metaDateTakenText.setGravity(Gravity.CENTER_HORIZONTAL);
                metaCopyrightText.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            // Runs first, so the custom text and clock settings below override anything it changed
            // on those two lines.
            setCaptionsVisible(restart);
            String customText = prefs.getString("slideshowCustomText", "");
            if (!restart && customText.trim().equals("") == false) {
                customCaptionText.setText(customText);
                customCaptionText.setVisibility(View.VISIBLE);
            }
            else {
                customCaptionText.setText("");
                customCaptionText.setVisibility(View.GONE);
            }
            // The clock line shows only when not restarting and when the info clock preference is
            // on.
            if (restart || prefs.getBoolean("slideshowInfoClock", false) == false) {
                clockText.setVisibility(View.GONE);
            }
            else {
                clockText.setVisibility(View.VISIBLE);
                refreshClock();
            }
        }
    }

    /**
     * Passes the flag to slideshowState.updateLabels. When hiding, non-blank custom text keeps the info block
     * visible, and the info clock is refreshed.
     */
    public final void setCaptionsVisible(boolean visible) {
        if (isWidgetsEnabled() == false)
            return;
        Activity activity = this.activity;
        View captionInfo = activity.findViewById(R.id.caption_info);
        if (captionInfo != null) {
            // updateLabels is called only when the caption block exists.
            slideshowState.updateLabels(visible);
            if (!visible) {
                String customText = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getString("slideshowCustomText", "");
                if (customText.trim().equals("") == false)
                    activity.findViewById(R.id.caption_info).setVisibility(View.VISIBLE);
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
            if (!visible && prefs.getBoolean("slideshowInfoClock", false))
                refreshClock();
        }
    }

    /**
     * Brings the captions in line with the slideshow state. While expanded or playing, it passes
     * false to setCaptionsVisible. Otherwise it passes true only when "alwaysShowCaptions" is on,
     * and does nothing when that is off.
     */
    public final void updateCaptions() {
        if (isWidgetsEnabled() == false)
            return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        boolean visible = slideshowState.isExpanded() || slideshowState.isSlideshowPlaying();
        if (visible || preferences.getBoolean("alwaysShowCaptions", false)) {
            setCaptionsVisible(!visible);
        }
    }

    /**
     * Finds the inner map container inside a map frame and, as a side effect, resizes it to the
     * current map size. Returns null for a null frame, or when the found view is missing or not a
     * FrameLayout.
     */
    public final FrameLayout findMapContainer(FrameLayout fl) {
        if (fl == null)
            return null;
        View mapContainer = fl.findViewById(R.id.slideshow_map_container);
        if (mapContainer instanceof FrameLayout == false)
            return null;
        mapContainer.setLayoutParams(mapLayoutParams());
        return (FrameLayout)mapContainer;
    }

    /**
     * Start, resume, pause and stop have no effect here; queued refreshes keep running until
     * hideWidgets, buildLayout or dispose clears them.
     */
    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        dispose();
    }
}
