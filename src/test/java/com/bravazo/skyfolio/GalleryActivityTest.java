/*
 * Robolectric tests that open the gallery screen with an intent carrying an album and check what
 * it shows and how it reacts to the slideshow, touches, remote keys and menus. Albums come from
 * two helpers: album writes generated images into a temporary folder, and localAlbum also
 * registers them in FakeMediaStore and reads the resulting "Holiday" album back from the album
 * list's local tab. started launches the gallery, records its controller in the static
 * lastController and waits for the progress view to hide; play and loaded then poll in real time
 * while advancing the main looper and the pager's scrolling. Any gallery still running is finished
 * before the next one starts, and the static slideshow hand-over is cleared before each test, so
 * state never carries from one test into the next.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.data.SnapAlbum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * Other test classes make a fresh instance of this class and assign their own folder here, so
     * the files land under their own temporary root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Slides an earlier test's StartSlideshowTask left for a gallery it never opened. */
    @org.junit.Before
    public void clearHandedOverSlides() throws Exception {
        // The field is static and keeps its value from one test to the next unless it is reset
        // here.
        GalleryActivity.pendingRestoreImages = null;
    }

    /**
     * The preferences each test writes before starting an activity, held by the application
     * context.
     */
    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
    }

    /**
     * Creates the folder "album" under the temporary root and writes one file per name. A name
     * ending in ".jpg" gets a JPEG with EXIF tags; any other name gets a 40x30 PNG, whatever its
     * extension. With no names the folder stays empty.
     */
    File album(String... names) throws Exception {
        File dir = folder.newFolder("album");
        for (String name : names) {
            File file = new File(dir, name);
            if (name.endsWith(".jpg")) {
                // A camera's photo: taken in Lisbon on 15 June 2021.
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
                // The tags are written into the JPEG that the previous line just saved at the same
                // path.
                android.media.ExifInterface exif = new android.media.ExifInterface(file.getAbsolutePath());
                exif.setAttribute(android.media.ExifInterface.TAG_DATETIME_ORIGINAL, "2021:06:15 10:30:00");
                // EXIF rationals give degrees, minutes and seconds: 38 + 43/60 + 20.28/3600 =
                // 38.7223…, which the info panel test expects to see as a text starting "38.72".
                exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE, "38/1,43/1,2028/100");
                exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF, "N");
                exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE, "9/1,8/1,2148/100");
                // "W" makes the longitude west of Greenwich, so it is read as a negative value.
                exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
                exif.saveAttributes();
                // Skips the PNG write below, which would otherwise overwrite the JPEG and its
                // tags.
                continue;
            }
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the blank bitmap's
            // bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        return dir;
    }

    /**
     * A local album as the album list's local tab lists it: the device's photos (MediaStore) of a
     * "Holiday" folder, signed in as a new user.
     */
    SnapAlbum localAlbum(String... names) throws Exception {
        // A new device: the app's database is this test's own (TestApplication), with no metadata
        // an earlier test's photos left; closing it here could meet the app still opening it.
        SelectAlbumActivityTest.freshAppState();
        // Everything below must use this one application context, the same one the album list's
        // activity gets.
        android.app.Application app = ApplicationProvider.getApplicationContext();
        // The fake provider must be in place before any photo is added or any query runs.
        com.bravazo.sharedlibrary.FakeMediaStore.install();
        // Reports external storage as mounted, the state a device with readable storage is in.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File dir = album(names);
        // Renaming the folder to "Holiday" sets the album title that the loop below searches for.
        File holiday = new File(dir.getParentFile(), "Holiday");
        dir.renameTo(holiday);
        for (int i = 0; i < names.length; i++) {
            // The third value drops by one for each later name (1500, 1499, 1498 for three names),
            // giving the order that LocalTabTest describes as newest first.
            com.bravazo.sharedlibrary.FakeMediaStore.addPhoto(app.getContentResolver(), new File(holiday, names[i]).getAbsolutePath(), 1500 - i);
        }
        // Grants both media permissions, so the local tab can read photos and videos.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        prefs().edit().putInt("local_tab", com.bravazo.sharedlibrary.LocalTabHelper.TYPE_LOCAL).putBoolean("graphapi", true)
                .putBoolean("sideload_warning", true).putBoolean("localAlwaysList", true).commit();
        // The single account "me" matches the account that intent() puts into the gallery's
        // intent.
        unnamed.AppUtils2.writeAccounts(app, new java.util.ArrayList<>(java.util.List.of(new com.bravazo.skyfolio.storage.Account("me"))));
        SelectAlbumActivity list = Robolectric.buildActivity(SelectAlbumActivity.class).setup().get();
        // Waits until the local tab's adapter exists and holds at least one album.
        SelectAlbumActivityTest.await(() -> list.getAdapter2() != null && list.getAdapter2().getCount() > 0);
        for (int i = 0; i < list.getAdapter2().getCount(); i++) {
            com.bravazo.skyfolio.data.SnapImage item = (com.bravazo.skyfolio.data.SnapImage) list.getAdapter2().getItem(i);
            // Items without a title are skipped, because the string literal is the receiver of
            // equals.
            if ("Holiday".equals(item.get("title"))) {
                return item.toAlbum();
            }
        }
        // Reached when the list loaded but none of its items is titled "Holiday".
        throw new AssertionError("no Holiday album");
    }

    /** The gallery of an album as the thumbnails screen opens it (its account, the slideshow or a photo). */
    static Intent intent(SnapAlbum album, boolean slideshow) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GalleryActivity.class);
        intent.putExtra("account", new com.bravazo.skyfolio.storage.Account("me"));
        intent.putExtra("album", album);
        // Opens the gallery at the album's first image.
        intent.putExtra("selection", 0);
        // True gives the slideshow pager adapter, as the first slideshow test asserts.
        intent.putExtra("slideshow", slideshow);
        return intent;
    }

    static Intent intent(File dir, boolean slideshow) {
        // SnapAlbum.put takes the value first and the key second; the folder path serves as both
        // the album's id and its path.
        SnapAlbum album = new SnapAlbum(0);
        album.put(dir.getAbsolutePath(), "id");
        album.put(dir.getAbsolutePath(), "path");
        album.put("Holiday", "name");
        return intent(album, slideshow);
    }

    /** Lets the loader threads finish and their results reach the main thread. */
    /** An earlier test's gallery stops: its slideshow timer would go on into the next test. */
    static void stopLast() {
        // A gallery the test already finished is left alone, and the slideshow is stopped as well
        // as the activity finished, because the timer's thread would otherwise keep running into
        // the next test.
        if (lastController != null && !lastController.get().isFinishing()) {
            lastController.get().finish();
            lastController.get().stopSlideshow(false);
        }
        // Cleared even when nothing had to be stopped, so play never drives a stale activity.
        lastController = null;
    }

    /**
     * Must be called before play or loaded, because both act through lastController.
     */
    static GalleryActivity started(Intent intent) throws Exception {
        stopLast();
        // setup() runs the activity through create, start and resume before control returns here.
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        GalleryActivity activity = controller.get();
        lastController = controller;
        // The progress view hiding marks the end of the gallery's first load.
        SelectAlbumActivityTest.await(() -> activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        return activity;
    }

    /**
     * Waits for a running slideshow: the timer's thread runs in real time, the pages' scrolling
     * on the looper's clock, a frame (the pager's computeScroll) each turn, so both move on.
     */
    static void play(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each turn sleeps 20 ms of real time and advances the main looper by 50 ms, and gives up
        // with an AssertionError after 60 s of wall-clock time.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Calling computeScroll by hand moves any page-scroll animation on by one frame.
            lastController.get().pager.computeScroll();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** The last gallery started, to drive its lifecycle and frames. */
    static ActivityController<GalleryActivity> lastController;

    static ImageView currentImageView(GalleryActivity activity) {
        // The zoom view of the selected page; it is null until that page's view exists.
        return activity.getSelectedZoomView();
    }

    static String name(GalleryActivity activity, int position) {
        // The name at a given position in the gallery's image list, which can differ from the
        // shown image.
        return (String) ((com.bravazo.skyfolio.data.SnapImage) activity.images.get(position)).get("name");
    }

    static String currentName(GalleryActivity activity) {
        // The name of the image the gallery currently treats as shown.
        return (String) activity.currentImage.get("name");
    }

    /** The device is on a network (the overlay fetches the weather only then). */
    static void online() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi network as the shadow connectivity manager's active network.
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** Waits for the shown page's picture. */
    static ImageView loaded(GalleryActivity activity) throws InterruptedException {
        // Both conditions are needed: the page view can exist before its picture has been decoded.
        play(() -> currentImageView(activity) != null && currentImageView(activity).getDrawable() != null);
        return currentImageView(activity);
    }

    @Test
    public void slideshowOfALocalAlbumShowsItsPhotosWithTheOverlayAndAdvances() throws Exception {
        // A local stub that serves the weather readings from the JSON file; start returns the
        // address that is stored as the weatherServer preference.
        WeatherServer weather = new WeatherServer(new File("stubs/weather/readings.json"));
        SnapAlbum album = localAlbum("a.png", "b.png", "c.png");
        online();
        // The clock, the current weather, the file name and metric units are switched on, with the
        // place set to Lisbon's coordinates.
        prefs().edit().putString("slideshowInterval", "1").putBoolean("slideshowClock", true).putBoolean("weatherCurrent", true).putString("units", "metric").putBoolean("slideshowFilename", true)
                .putString("weatherServer", weather.start(0)).putString("weatherLocation", "Lisbon")
                .putFloat("weatherLat", 38.72f).putFloat("weatherLon", -9.14f).apply();
        GalleryActivity activity = started(intent(album, true));
        assertTrue(activity.pager.getAdapter() instanceof com.bravazo.skyfolio.adapters.SlideshowGalleryPagerAdapter);
        // Both names are read before the slideshow can advance, so the later waits can compare
        // against them.
        String first = currentName(activity);
        String second = name(activity, 1);
        assertEquals(3, activity.images.size());
        assertTrue(loaded(activity) instanceof unnamed.ZoomImageView);

        // The overlay's clock with the current weather, and the photo's file name.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clock).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.clock_time)).getText().length() > 0);
        TextView temp = (TextView) activity.findViewById(R.id.clock_current_temp);
        // The temperature arrives asynchronously from the stub, so it is polled for before the
        // server is stopped.
        play(() -> temp.length() > 0);
        weather.stop();
        // "21°C" is the stub's reading shown in the metric units chosen above.
        assertEquals("21°C", temp.getText().toString());
        assertEquals(first, ((TextView) activity.findViewById(R.id.filenameView)).getText().toString());

        // Waits for the slideshow timer to move on to the second image by itself.
        play(() -> second.equals(currentName(activity)));
        assertEquals(second, ((TextView) activity.findViewById(R.id.filenameView)).getText().toString());

        // The play button stops the running slideshow; no timer is left scheduled afterwards.
        activity.playButton.performClick();
        assertFalse(activity.isTimerScheduled());
        // Real time and looper time both move on by 1.5 s, enough for an advance to happen if the
        // timer were still running.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(second, currentName(activity));
    }

    @Test
    public void kenBurnsMovesTheSlideshowsPhoto() throws Exception {
        SnapAlbum album = localAlbum("a.png", "b.png");
        // The custom Ken Burns preset with a zoom-in direction, with a slideshow interval of "4".
        prefs().edit().putString("slideshowInterval", "4").putString("slideshowAnimation", "kenburns")
                .putString("kenBurnsPreset", "custom").putString("kenBurnsDirection", "zoom_in").apply();
        GalleryActivity activity = started(intent(album, true));
        ImageView view = loaded(activity);
        // The motion starts once the slide's load is done, which may come after its photo shows.
        play(() -> view.getScaleType() == ImageView.ScaleType.MATRIX);
        // A copy, so later changes to the view's own matrix cannot alter this snapshot.
        android.graphics.Matrix start = new android.graphics.Matrix(view.getImageMatrix());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Draws the view once onto an off-screen canvas, so that any per-frame matrix update runs
        // before the comparison.
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertFalse("the photo moves over the slide", start.equals(view.getImageMatrix()));
    }

    @Test
    public void infoPanelShowsTheDateTakenAndPlaceOfAGpsTaggedPhoto() throws Exception {
        // "lisbon.jpg" is the one name that album() writes as a JPEG with date and GPS tags.
        GalleryActivity activity = started(intent(localAlbum("lisbon.jpg"), false));
        loaded(activity);
        activity.showInfo();
        TextView place = activity.infoPanel.panelView.findViewById(R.id.text_location);
        // The place text is filled in after the panel opens, so it is polled for.
        play(() -> place.length() > 0);
        assertEquals(View.VISIBLE, activity.infoPanel.panelView.getVisibility());
        // The date text must contain the year taken from the EXIF date written by album().
        assertTrue(((TextView) activity.infoPanel.panelView.findViewById(R.id.text_date_taken)).getText().toString().contains("2021"));
        // The first argument is the failure message, so a wrong place reports its actual text.
        assertTrue(place.getText().toString(), place.getText().toString().startsWith("38.72"));
        // The panel's map preview opens the photo's place on the map.
        View map = activity.infoPanel.panelView.findViewById(R.id.label_map);
        // The map label gets its click listener only once its preview is ready, so that is waited
        // for first.
        play(map::hasOnClickListeners);
        map.performClick();
        // The tap starts InfoMapActivity, read from the shadow's record of started activities.
        assertEquals(com.bravazo.sharedlibrary.InfoMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doubleTapOrTheRemotesButtonZoomsThePhoto() throws Exception {
        GalleryActivity activity = started(intent(localAlbum("a.png", "b.png"), false));
        unnamed.ZoomImageView view = (unnamed.ZoomImageView) loaded(activity);
        for (long time : new long[]{0, 40, 120, 160}) {
            activity.pager.dispatchTouchEvent(MotionEvent.obtain(1000, 1000 + time, time % 80 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The double tap has to zoom past 1.5 times the fitted size.
        assertTrue("zoomed by a double tap", view.getScale() > 1.5f);
        view.snapBack();
        // One second of looper time lets the snap-back animation bring the scale back to fit.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        // The remote's down button zooms to the first level, its arrows pan, back undoes.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_DOWN, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The first zoom level is compared with a tolerance of 0.05.
        assertEquals(unnamed.ImageZoomController.ZOOM_LEVELS[0], unnamed.ImageZoomController.getFitScale(view), 0.05f);
        assertEquals("Zoomed in: the arrows move, OK zooms further, Back returns", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Back is passed straight to the zoom controller with the pager's size; true means the key
        // was handled.
        assertTrue(activity.zoomController.onKey(android.view.KeyEvent.KEYCODE_BACK, view, activity.pager.getWidth(), activity.pager.getHeight()));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1f, unnamed.ImageZoomController.getFitScale(view), 0.05f);

        // The remote's up button set to zoom.
        prefs().edit().putString("galleryTvUpButton", "zoom").apply();
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_UP, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_UP));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue("zoomed by the remote", view.getScale() > 1.5f);
    }

    /** The player a gallery opens knows its gallery: the photo of the gallery's page stands behind the video. */
    @Test
    public void videoOpenedFromTheGalleryShowsItsPagesPhotoBehind() throws Exception {
        DeviceDecoders.register();
        GalleryActivity activity = started(intent(localAlbum("a.png"), false));
        loaded(activity);
        // The player is started for a result from the gallery, which is how it knows its gallery.
        VideoActivity.start(activity, android.net.Uri.fromFile(DeviceDecoders.sampleVideo(folder.newFile("clip.mp4"))).toString(), false, false, null);
        // The started intent is taken from the gallery's shadow and used to build the player.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        // The device's display: the player's surface (Robolectric's SurfaceView has none).
        video.player.setVideoSurface(new android.view.Surface(new android.graphics.SurfaceTexture(false)));
        // Plays until the player reports its first frame as rendered.
        assertTrue(DeviceDecoders.playUntil(() -> !video.firstRenderPending));
        // The player's background image must hold the same drawable as the gallery's selected
        // page.
        assertEquals(activity.getSelectedDrawable(), ((ImageView) video.findViewById(R.id.backgroundImage)).getDrawable());
    }

    /** With the blurred background, a page shows a blurred copy of its photo behind the photo. */
    @Test
    public void blurBackgroundShowsABlurredCopyBehindThePhoto() throws Exception {
        // Written before the gallery starts, so the page is built with the blurred background.
        prefs().edit().putString("slideBackground", "blur").apply();
        ImageView photo = loaded(started(intent(localAlbum("a.png"), false)));
        // The photo view's tag is its view holder, whose badge field holds the background image
        // view.
        ImageView background = ((unnamed.ListItemViewHolder) photo.getTag()).badge;
        play(() -> background.getDrawable() instanceof unnamed.BitmapDrawer);
        // Index 0 is drawn first by the parent, which puts the blurred copy behind the photo.
        assertEquals(0, ((ViewGroup) photo.getParent()).indexOfChild(background));
    }

    /** The overlay's margin and 80% opacity are the overlay's: the black pages fill the window, opaque. */
    @Test
    public void overlayMarginAndTransparencyLeaveTheBlackPagesWhole() throws Exception {
        GalleryActivity activity = started(intent(localAlbum("a.png"), false));
        View pages = activity.findViewById(R.id.gallery_root);
        // The pages' parent keeps full opacity while the overlay root below is set to 0.8.
        assertEquals(1f, ((View) pages.getParent()).getAlpha(), 0);
        assertEquals(activity.getWindow().getDecorView().getWidth(), pages.getWidth());
        assertEquals(0.8f, activity.findViewById(R.id.rootview).getAlpha(), 0);
    }

    @Test
    public void emptyAlbumShowsTheAppsMessage() throws Exception {
        // An album of a folder with no files, opened as a slideshow.
        GalleryActivity activity = started(intent(album(), true));
        TextView message = (TextView) activity.findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.slideshow_noimages), message.getText().toString());
    }

    static void touch(View view, int action, long time, float x) {
        // The gesture starts at time 0; y stays at 100 and only x varies.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
    }

    @Test
    public void swipeMovesToTheNextPhotoAndATapOpensTheOverlay() throws Exception {
        SnapAlbum album = localAlbum("a.png", "b.png");
        prefs().edit().putBoolean("slideshowFilename", true).apply();
        GalleryActivity activity = started(intent(album, false));
        loaded(activity);
        // x falls by 28 px every 10 ms, from 300 to 20 at 110 ms: a 280 px leftward drag that
        // turns to the next page.
        touch(activity.pager, MotionEvent.ACTION_DOWN, 0, 300);
        for (int i = 1; i <= 10; i++) {
            touch(activity.pager, MotionEvent.ACTION_MOVE, i * 10, 300 - i * 28);
        }
        touch(activity.pager, MotionEvent.ACTION_UP, 110, 20);
        // Waits until the gallery's paused flag is false again before reading the shown image.
        play(() -> !activity.paused);
        assertEquals(name(activity, 1), currentName(activity));

        // A tap: down and up at the same point 50 ms apart, well after the swipe ended.
        touch(activity.pager, MotionEvent.ACTION_DOWN, 2000, 100);
        touch(activity.pager, MotionEvent.ACTION_UP, 2050, 100);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.overlayVisible);
        assertEquals(name(activity, 1), ((TextView) activity.findViewById(R.id.filenameView)).getText().toString());

        // The TV's next_photo button goes on from the last photo to the first.
        activity.handleAction("next_photo");
        // With two photos, next from the second one wraps around to the first.
        assertEquals(name(activity, 0), currentName(activity));
    }

    @Test
    public void swipeUpRunsItsActionAndOpensTheInfoPanel() throws Exception {
        GalleryActivity activity = started(intent(localAlbum("a.png", "b.png"), false));
        loaded(activity);
        // An upward fling past the pager's 300 px threshold.
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 450, 0));
        for (int i = 1; i <= 10; i++) {
            // y falls by 35 px a step over 10 steps, a 350 px move from 450 to 100 in 110 ms.
            activity.pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 160, 450 - i * 35, 0));
        }
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 160, 100, 0));
        // Half a second of looper time lets the fling's action run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Swipe up's default action, show_info.
        assertTrue(activity.infoPanel.panelShown);
    }

    /** A slideshow the user stopped stays stopped when a photo is deleted and the pages are built again. */
    @Test
    public void stoppedSlideshowStaysStoppedAfterADelete() throws Exception {
        // A plain folder of three images opened as a slideshow.
        GalleryActivity activity = started(intent(album("a.png", "b.png", "c.png"), true));
        activity.stopSlideshow(true);
        activity.deleteImage((com.bravazo.skyfolio.data.SnapImage) activity.images.get(0));
        // Runs the posted work that rebuilds the pages after the delete.
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.images.size());
        // The stop from before the delete must still hold after the pages are rebuilt.
        assertFalse(activity.isSlideshowRunning());
    }

    @Test
    public void photoMenuOffersDeleteAndMoveUnlessReadOnlyAndCopiesThroughMoveActivity() throws Exception {
        GalleryActivity activity = started(intent(localAlbum("a.png"), false));
        // Shows the overlay that holds the edit button before it is clicked.
        activity.toggleOverlay();
        activity.editButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(R.id.menu_delete).isVisible());
        assertTrue(popup.getMenu().findItem(R.id.menu_move).isVisible());
        // Calls the popup's listener directly with the copy item, as a tap on that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_copy));
        Intent copy = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoveActivity.class.getName(), copy.getComponent().getClassName());
        // Copy opens MoveActivity with the "copy" extra set, which sets it apart from move.
        assertTrue(copy.getBooleanExtra("copy", false));

        prefs().edit().putBoolean("readonly", true).apply();
        // The menu is opened again after the readonly change, so it is built with the new setting.
        activity.handleAction("show_menu");
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertFalse(menu.findItem(R.id.menu_delete).isVisible());
        assertFalse(menu.findItem(R.id.menu_move).isVisible());
    }

    /** Share of a plain folder's photo hands the chooser a content uri, not the file's own address. */
    @Test
    public void shareOfAFolderPhotoHandsOnAContentUri() throws Exception {
        // A folder under external storage, where a plain device folder's photo would be; create()
        // makes its root because the rule did not set up this instance.
        folder = new TemporaryFolder(android.os.Environment.getExternalStorageDirectory());
        folder.create();
        GalleryActivity activity = started(intent(album("a.png"), false));
        activity.handleMenuItem(R.id.menu_share);
        // The chooser's EXTRA_INTENT holds the send intent that carries the shared stream.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void slideshowPlaysTheChosenMusic() throws Exception {
        // One local track, given as a JSON entry with its uri and display name.
        prefs().edit().putString("slideshowMusicSource", "local").putStringSet("musicUris",
                java.util.Collections.singleton("{\"uri\":\"file:///music/song.mp3\",\"name\":\"song.mp3\"}")).apply();
        GalleryActivity activity = started(intent(localAlbum("a.png"), true));
        ThumbnailActivityTest.waitFor(activity::isPlayingMusic);
        // The track title shown is the entry's "name" field.
        assertEquals("song.mp3", activity.musicPlayer.currentTrack.title);
    }

    @Test
    public void unpaidGalleryShowsTheTrialNotice() throws Exception {
        // No purchase state is set up, so the gallery opens as the trial version.
        GalleryActivity activity = started(intent(localAlbum("a.png"), false));
        TextView notice = (TextView) activity.findViewById(R.id.gallery_notice_text);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(activity.getString(R.string.trial_version_notice), notice.getText().toString());
    }
}
