/*
 * Robolectric tests of `VideoActivity` playing through Media3 ExoPlayer. They cover a local clip
 * played to its end, a remote clip fetched from a loopback HTTP server, an undecodable file, the
 * back key, a decoder failure, TV remote focus, and settings preferences reaching the player.
 * `DeviceDecoders` supplies the sample clip. Its `playUntil` advances playback until a condition
 * holds and is asserted true, so a timeout fails the test. Preferences are committed before the
 * activity is built, because the assertions read the player straight after `setup`.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.Player;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;
import com.sun.net.httpserver.HttpServer;

import android.preference.PreferenceManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import photoservice.PhotoServiceServer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Gives each test a fresh directory for its clips; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before each test, ahead of any activity being built.
     */
    @Before
    public void registerDecoders() {
        DeviceDecoders.register();
    }

    Intent play(File file) {
        return new Intent(ApplicationProvider.getApplicationContext(), VideoActivity.class)
                .putExtra("url", Uri.fromFile(file).toString());
    }

    @Test
    public void localVideoPlaysThroughExoPlayerToItsEnd() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, play(DeviceDecoders.sampleVideo(folder.newFile("clip.mp4")))).setup().get();
        // `videoOpen` is static, so it is read without going through the activity instance.
        assertTrue(VideoActivity.videoOpen);
        // A null player also ends the wait, so the wait cannot hang on a player the activity has
        // already let go.
        assertTrue(DeviceDecoders.playUntil(() -> activity.player == null || activity.player.getPlaybackState() == Player.STATE_READY));
        // 64 is the width of the sample clip that `sampleVideo` writes.
        assertEquals(64, activity.player.getVideoFormat().width);
        // Playing to the end makes the activity finish itself, and `RESULT_OK` is its result for
        // that case.
        assertTrue(DeviceDecoders.playUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void photoServiceVideoIsReadWithTheAccountsToken() throws Exception {
        File root = folder.newFolder("drive");
        // Port 0 lets the system pick a free port; `getBaseUrl` then reports it.
        PhotoServiceServer service = new PhotoServiceServer(root, 0).start();
        byte[] clip = Files.readAllBytes(DeviceDecoders.sampleVideo(folder.newFile("clip.mp4")).toPath());
        // A one-element array, because the handler lambda may only capture effectively final
        // variables but must hand the header back.
        String[] authorization = new String[1];
        // A second server on loopback answers any path with the clip's bytes and records the
        // `Authorization` header it received.
        HttpServer content = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        content.createContext("/", exchange -> {
            authorization[0] = exchange.getRequestHeaders().getFirst("Authorization");
            // The exact body length is sent, so the response is not chunked.
            exchange.sendResponseHeaders(200, clip.length);
            exchange.getResponseBody().write(clip);
            exchange.close();
        });
        content.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                    .putString("photoServiceUrl", service.getBaseUrl()).commit();
            // The returned repository is not kept. The call sets up the repository for the test
            // account before the activity starts, so the player's request can carry that account's
            // token.
            ImageRepository.getInstance(ApplicationProvider.getApplicationContext(), new Account(PhotoServiceServer.TEST_CODE));
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoActivity.class)
                    .putExtra("url", "http://127.0.0.1:" + content.getAddress().getPort() + "/items/clip/content");
            VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
            assertTrue(DeviceDecoders.playUntil(activity::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // "Bearer " is 7 characters, so `length() > 7` requires a non-empty token after it.
            // The header value is the failure message.
            assertTrue(authorization[0], authorization[0].startsWith("Bearer ") && authorization[0].length() > 7);
        } finally {
            // Both servers are stopped in `finally`, so their ports and threads are released even
            // when an assertion fails.
            content.stop(0);
            service.stop();
        }
    }

    @Test
    public void fileThatCannotBeDecodedShowsThePlayersErrorAndCloses() throws Exception {
        File broken = folder.newFile("broken.mp4");
        // 4096 zero bytes is not a valid container, so the player reports an error instead of
        // playing.
        Files.write(broken.toPath(), new byte[4096]);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, play(broken)).setup().get();
        // The error dialog appears asynchronously, so the test plays until it exists.
        assertTrue(DeviceDecoders.playUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.video_player_error),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the activity's state is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Closing through the error dialog gives `RESULT_CANCELED`, unlike playing to the end.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void backClosesThePlayerAndLetsTheGalleryGo() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, play(DeviceDecoders.sampleVideo(folder.newFile("clip.mp4")))).setup().get();
        // Back is pressed right after `setup`, before playback is ready.
        activity.onBackPressed();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(null, activity.player);
        // `galleryInstance` is static and must be cleared when the player closes.
        assertEquals(null, VideoActivity.galleryInstance);
        // The player is moved out of sight while the screen closes.
        assertEquals(8000f, activity.rootLayout.getTranslationY(), 0f);
    }

    @Test
    public void decoderFailureRebuildsThePlayerOnceThenShowsTheError() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, play(DeviceDecoders.sampleVideo(folder.newFile("clip.mp4")))).setup().get();
        // Waits for a known video format, because the failure built below needs it as the renderer
        // format.
        assertTrue(DeviceDecoders.playUntil(() -> activity.player.getVideoFormat() != null));
        androidx.media3.exoplayer.ExoPlayer first = activity.player;
        // A non-recoverable renderer error carrying `ERROR_CODE_DECODING_FAILED`, built as if the
        // first renderer had failed.
        androidx.media3.exoplayer.ExoPlaybackException failure = androidx.media3.exoplayer.ExoPlaybackException.createForRenderer(
                new IllegalStateException("decoder"), "video", 0, first.getVideoFormat(), androidx.media3.common.C.FORMAT_HANDLED,
                false, androidx.media3.common.PlaybackException.ERROR_CODE_DECODING_FAILED);
        // The listener gets the activity's own `retryFlags` and `retryCounts`, so an error it sees
        // counts against the activity's retry state.
        new unnamed.VideoPlayerListener(activity, first, null, false, activity.retryFlags, activity.retryCounts).onPlayerError(failure);
        // The rebuild happens later, so the looper is advanced 600 ms for it to run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.decoderRestartAttempted);
        // A new player must exist, differ from the failed one, and be attached to `playerView`.
        assertTrue(activity.player != null && activity.player != first && activity.playerView.getPlayer() == activity.player);
        // No dialog yet, because the first failure is handled by the rebuild alone.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());

        // The same failure on the rebuilt player, with the same shared retry state, finds the one
        // rebuild used up.
        new unnamed.VideoPlayerListener(activity, activity.player, null, false, activity.retryFlags, activity.retryCounts).onPlayerError(failure);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, activity.player);
    }

    @Test
    public void tvRemoteMovesFromRewindToFastForwardAndSettings() throws Exception {
        // Removing the touchscreen feature puts the activity into its remote-control layout.
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).setSystemFeature("android.hardware.touchscreen", false);
        // `visible()` attaches the window, without which the views cannot take focus.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, play(DeviceDecoders.sampleVideo(folder.newFile("clip.mp4")))).setup().visible().get();
        assertTrue(DeviceDecoders.playUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY));
        // Pausing keeps the controller from hiding itself while it is checked; the 500 ms idle
        // lets it finish appearing.
        activity.player.pause();
        activity.playerView.showController();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.view.View rewind = activity.findViewById(R.id.exo_rew);
        assertTrue(rewind.isShown() && rewind.requestFocus());
        // Right from rewind must land on fast forward.
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(activity.findViewById(R.id.exo_ffwd).hasFocus());
        // Focus is put back on rewind, and left from there must land on the settings button.
        rewind.requestFocus();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(activity.findViewById(R.id.exo_settings).hasFocus());
    }

    @Test
    public void videoSettingsVolumePlaysTheVideoAtAQuarter() throws Exception {
        // "quarter" must become a player volume of 0.25.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putString("videoVolume", "quarter").commit();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, play(DeviceDecoders.sampleVideo(folder.newFile("clip.mp4")))).setup().get();
        assertEquals(0.25f, activity.player.getVolume(), 0f);
    }

    @Test
    public void videoSettingsLanguagesAndAutoRepeatReachThePlayer() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putBoolean("videoAutoRepeat", true)
                .putString("videoPreferredAudioLanguage", "de").putString("videoPreferredSubtitleLanguage", "fr").commit();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, play(DeviceDecoders.sampleVideo(folder.newFile("clip.mp4")))).setup().get();
        // The first preferred language in each list must be the one from the settings.
        assertEquals("de", activity.player.getTrackSelectionParameters().preferredAudioLanguages.get(0));
        assertEquals("fr", activity.player.getTrackSelectionParameters().preferredTextLanguages.get(0));
        assertEquals(Player.REPEAT_MODE_ONE, activity.player.getRepeatMode());
    }

    @Test
    public void settingsButtonChangesThePlaybackSpeed() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, play(DeviceDecoders.sampleVideo(folder.newFile("clip.mp4")))).setup().visible().get();
        assertTrue(DeviceDecoders.playUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY));
        activity.player.pause();
        activity.playerView.showController();
        activity.findViewById(R.id.exo_settings).performClick();
        android.widget.PopupWindow window = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        // The settings popup lists its rows in a `RecyclerView`. The first click replaces the menu
        // rows with the speed choices.
        androidx.recyclerview.widget.RecyclerView list = window.getContentView().findViewById(androidx.media3.ui.R.id.exo_settings_listview);
        for (int choice : new int[]{0, 6}) {
            // The popup is never laid out by the test, so each pass measures the list at an exact
            // 300 px width and an unspecified height (spec 0) and lays it out. Without that,
            // `getChildAt` has no rows to click.
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 300, list.getMeasuredHeight());
            // The speed row, then the fastest speed.
            list.getChildAt(choice).performClick();
        }
        // Row 6 of the speed list gives a speed of 2.
        assertEquals(2f, activity.player.getPlaybackParameters().speed, 0f);
    }
}
