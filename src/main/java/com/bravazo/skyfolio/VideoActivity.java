package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bravazo.skyfolio.data.SnapImage;

import unnamed.BaseActivity;

/**
 * The video player: plays the video at the "url" extra full screen. In a slideshow it closes
 * itself when the video ends, so that the gallery goes on to the next slide; otherwise it shows
 * the playback controls. "muted" plays without sound (the slideshow music goes on).
 */
public class VideoActivity extends BaseActivity {
    /** True while a player screen is open; the gallery does not start another meanwhile. */
    public static boolean videoOpen = false;
    public static boolean playbackActive = false;
    public static String pendingVideo = null;
    public static SnapImage pendingImage = null;
    /** The gallery that opened the player, told when the video ends. */
    public static GalleryActivity galleryInstance = null;
    public static long renderCheckPosition = 0;

    public VideoView videoView;
    /**
     * The Media3 player and its view, read by the player code built on them (the long press of
     * unnamed.VideoTouchHandler). This screen plays through videoView and leaves them null.
     */
    public ExoPlayer player;
    public PlayerView playerView;
    public boolean slideshow;
    public boolean muted;

    /**
     * Opens the player for a video of the gallery or thumbnail screen. The gallery gets the end
     * of playback back as its request GalleryActivity.VIDEO_REQUEST.
     */
    public static void start(Activity activity, String url, boolean slideshow, boolean muted, SnapImage image) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("slideshow", slideshow);
        intent.putExtra("muted", muted);
        if (image != null) {
            intent.putExtra("image", image);
        }
        pendingVideo = url;
        pendingImage = image;
        activity.startActivityForResult(intent, GalleryActivity.VIDEO_REQUEST);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video);
        Intent intent = getIntent();
        slideshow = intent.getBooleanExtra("slideshow", false);
        muted = intent.getBooleanExtra("muted", false);
        SnapImage image = (SnapImage) intent.getSerializableExtra("image");
        TextView title = (TextView) findViewById(R.id.meta_title);
        title.setText(image == null || image.get("name") == null ? "" : (String) image.get("name"));
        videoView = (VideoView) findViewById(R.id.media_player);
        if (!slideshow) {
            videoView.setMediaController(new MediaController(this));
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (muted) {
                    player.setVolume(0f, 0f);
                }
                playbackActive = true;
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (repeatEnabled) {
                    videoView.start();
                    return;
                }
                finishPlayback(RESULT_OK);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                finishPlayback(RESULT_CANCELED);
                return true;
            }
        });
        String url = intent.getStringExtra("url");
        if (url == null) {
            finishPlayback(RESULT_CANCELED);
            return;
        }
        videoOpen = true;
        videoView.setVideoURI(Uri.parse(url));
    }

    /** True while a dialog or menu covers the player or the screen is closing: touches don't act on playback. */
    public boolean isInteractionBlocked() {
        return isFinishing() || !hasWindowFocus();
    }

    public void finishPlayback(int result) {
        playbackActive = false;
        pendingVideo = null;
        setResult(result);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && isFinishing()) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        videoOpen = false;
        playbackActive = false;
        super.onDestroy();
    }

    /** The player's repeat button (ActionClickListener2): while on, the video starts over at its end. */
    public boolean repeatEnabled;

    public void updateRepeatButton(boolean enabled) {
        repeatEnabled = enabled;
    }
}
