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
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Slides an earlier test's StartSlideshowTask left for a gallery it never opened. */
    @org.junit.Before
    public void clearHandedOverSlides() {
        GalleryActivity.pendingRestoreImages = null;
        // An earlier test's player, finished but never destroyed, still counts as open.
        VideoActivity.videoOpen = false;
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
    }

    File album(String... names) throws Exception {
        File dir = folder.newFolder("album");
        for (String name : names) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        return dir;
    }

    static Intent intent(File dir, boolean slideshow) {
        SnapAlbum album = new SnapAlbum(0);
        album.put(dir.getAbsolutePath(), "id");
        album.put(dir.getAbsolutePath(), "path");
        album.put("Holiday", "name");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GalleryActivity.class);
        intent.putExtra("album", album);
        intent.putExtra("selection", 0);
        intent.putExtra("slideshow", slideshow);
        return intent;
    }

    /** Lets the loader threads finish and their results reach the main thread. */
    static GalleryActivity started(Intent intent) throws Exception {
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        GalleryActivity activity = controller.get();
        SelectAlbumActivityTest.await(() -> activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        return activity;
    }

    static ImageView currentImageView(GalleryActivity activity) {
        return (ImageView) ((ViewGroup) activity.pager.findViewWithTag(activity.currentImage)).getChildAt(0);
    }

    static String currentName(GalleryActivity activity) {
        return (String) activity.currentImage.get("name");
    }

    @Test
    public void slideshowShowsFirstPhotoWithOverlaysAdvancesOnItsTimerAndStopsWhenPaused() throws Exception {
        WeatherServer weather = new WeatherServer(new File("stubs/weather/readings.json"));
        prefs().edit().putString("slideshowInterval", "2").putBoolean("slideshowClock", true)
                .putString("weatherServer", weather.start(0)).putString("weatherLocation", "Lisbon")
                .putFloat("weatherLat", 38.72f).putFloat("weatherLon", -9.14f).apply();
        GalleryActivity activity = started(intent(album("a.png", "b.png", "c.png"), true));

        assertEquals("a.png", currentName(activity));
        for (int i = 0; i < 100 && currentImageView(activity).getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(currentImageView(activity).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.caption_clock).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.clock)).getText().length() > 0);
        TextView temp = (TextView) activity.findViewById(R.id.clock_current_temp);
        for (int i = 0; i < 300 && temp.length() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        weather.stop();
        assertEquals("21°C", temp.getText().toString());

        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("b.png", currentName(activity));

        activity.toggleOverlay();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.caption_info).getVisibility());
        assertEquals("b.png", ((TextView) activity.findViewById(R.id.caption_filename)).getText().toString());
        assertEquals("Holiday", ((TextView) activity.findViewById(R.id.caption_albumtitle)).getText().toString());

        activity.playButton.performClick();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(1, activity.pager.getCurrentItem());

        activity.pager.setCurrentItem(2, false);
        assertEquals("c.png", currentName(activity));
    }

    @Test
    public void kenBurnsAndCropToFillSettingsChangeThePhotoTransform() throws Exception {
        prefs().edit().putString("slideshowInterval", "4").putString("slideshowAnimation", "kenburns")
                .putString("kenBurnsPreset", "custom").putString("kenBurnsDirection", "zoom_in")
                .putString("cropToFill", "always").apply();
        GalleryActivity activity = started(intent(album("a.png", "b.png"), true));
        ImageView view = currentImageView(activity);
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertTrue("zooms in over the slide", view.getScaleX() > 1.05f);

        prefs().edit().putString("slideshowAnimation", "normal").putString("cropToFill", "never").apply();
        GalleryActivity plain = started(intent(folder.getRoot().toPath().resolve("album").toFile(), true));
        ImageView plainView = currentImageView(plain);
        assertEquals(ImageView.ScaleType.FIT_CENTER, plainView.getScaleType());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1f, plainView.getScaleX(), 0.001f);
    }

    @Test
    public void emptyAlbumShowsTheAppsMessage() throws Exception {
        GalleryActivity activity = started(intent(album(), true));
        TextView message = (TextView) activity.findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.slideshow_noimages), message.getText().toString());
    }

    @Test
    public void videoSlideIsPlayedByThePlayerAndTheSlideshowGoesOnAfterIt() throws Exception {
        prefs().edit().putString("slideshowInterval", "2").putString("slideshowAnimation", "none").apply();
        File dir = album("a.png");
        DeviceDecoders.register();
        DeviceDecoders.sampleVideo(new File(dir, "b.mp4"));
        GalleryActivity gallery = started(intent(dir, true));

        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent play = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").endsWith("b.mp4"));

        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        assertTrue(VideoActivity.videoOpen);
        assertTrue(DeviceDecoders.playUntil(player::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        shadowOf(gallery).receiveResult(play, Activity.RESULT_OK, null);
        assertEquals(0, gallery.pager.getCurrentItem());
    }

    static void touch(View view, int action, long time, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
    }

    @Test
    public void swipeMovesToTheNextPhotoAndATapOpensItsInfo() throws Exception {
        GalleryActivity activity = started(intent(album("a.png", "b.png"), false));
        touch(activity.pager, MotionEvent.ACTION_DOWN, 0, 300);
        for (int i = 1; i <= 10; i++) {
            touch(activity.pager, MotionEvent.ACTION_MOVE, i * 10, 300 - i * 28);
        }
        touch(activity.pager, MotionEvent.ACTION_UP, 110, 20);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("b.png", currentName(activity));

        touch(activity.pager, MotionEvent.ACTION_DOWN, 2000, 100);
        touch(activity.pager, MotionEvent.ACTION_UP, 2050, 100);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.caption_info).getVisibility());
        assertEquals("b.png", ((TextView) activity.findViewById(R.id.caption_filename)).getText().toString());

        // The TV's next_photo button goes on from the last photo to the first.
        activity.handleAction("next_photo");
        assertEquals("a.png", currentName(activity));
    }

    @Test
    public void photoMenuOffersDeleteAndMoveUnlessReadOnlyAndCopiesThroughMoveActivity() throws Exception {
        GalleryActivity activity = started(intent(album("a.png"), false));
        activity.toggleOverlay();
        activity.editButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(R.id.menu_delete).isVisible());
        assertTrue(popup.getMenu().findItem(R.id.menu_move).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_copy));
        Intent copy = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoveActivity.class.getName(), copy.getComponent().getClassName());
        assertTrue(copy.getBooleanExtra("copy", false));

        prefs().edit().putBoolean("readonly", true).apply();
        activity.handleAction("show_menu");
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertFalse(menu.findItem(R.id.menu_delete).isVisible());
        assertFalse(menu.findItem(R.id.menu_move).isVisible());
    }

    @Test
    public void swipingOntoAVideoPlaysItWhenPlayOnSwipeIsOn() throws Exception {
        prefs().edit().putBoolean("videoAutoPlayOnSwipe", true).apply();
        File dir = album("a.png");
        DeviceDecoders.register();
        DeviceDecoders.sampleVideo(new File(dir, "b.mp4"));
        GalleryActivity activity = started(intent(dir, false));
        touch(activity.pager, MotionEvent.ACTION_DOWN, 0, 300);
        for (int i = 1; i <= 10; i++) {
            touch(activity.pager, MotionEvent.ACTION_MOVE, i * 10, 300 - i * 28);
        }
        touch(activity.pager, MotionEvent.ACTION_UP, 110, 20);
        Intent play = null;
        // The pager settles as frames are drawn; the video waits for its page's picture.
        for (int i = 0; i < 100 && play == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.pager.computeScroll();
            play = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the swiped-to video starts playing by itself", play);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").endsWith("b.mp4"));
    }

    @Test
    public void slideshowPlaysTheChosenMusic() throws Exception {
        prefs().edit().putString("slideshowMusicSource", "local").putStringSet("musicUris",
                java.util.Collections.singleton("{\"uri\":\"file:///music/song.mp3\",\"name\":\"song.mp3\"}")).apply();
        GalleryActivity activity = started(intent(album("a.png"), true));
        for (int i = 0; i < 100 && !activity.isPlayingMusic(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("song.mp3", activity.musicPlayer.currentTrack.title);
    }

    @Test
    public void unpaidGalleryShowsTheTrialNotice() throws Exception {
        GalleryActivity activity = started(intent(album("a.png"), false));
        TextView notice = (TextView) activity.findViewById(R.id.gallery_notice_text);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(activity.getString(R.string.trial_version_notice), notice.getText().toString());
    }
}
