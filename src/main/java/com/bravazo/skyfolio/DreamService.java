package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bravazo.skyfolio.data.SnapAlbum;

/**
 * The screensaver (daydream): it starts the slideshow (GalleryActivity with the "daydream" and
 * "slideshow" extras) on the album the dream settings chose, then ends itself once the gallery
 * has had time to come up over it.
 */
public class DreamService extends android.service.dreams.DreamService {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable finishRunnable = null;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setInteractive(false);
        setFullscreen(true);
    }

    @Override
    public void onDreamingStarted() {
        super.onDreamingStarted();
        startActivity(createSlideshowIntent());
        finishRunnable = new unnamed.DispatchRunnable3(this, (byte) 13);
        handler.postDelayed(finishRunnable, 2000L);
    }

    /**
     * Dream scope 0 shows the slideshow's starting location; scope 1 the album picked in the dream
     * settings ("dreamalbum", its id). A location that is a folder on this device is shown as its device
     * album (MediaStore), any other through the photo service account.
     */
    public Intent createSlideshowIntent() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String location = prefs.getInt("dreamscope", 0) == 0
                ? prefs.getString("startingLocation", "/")
                : prefs.getString("dreamalbum", prefs.getString("startingLocation", "/"));
        SnapAlbum album = new SnapAlbum(0);
        // The root of the photos ("/") is the album "root", as the album list's slideshow names it.
        album.put(location.equals("/") ? "root" : location, "id");
        album.put("slideshow", "type");
        java.io.File folder = new java.io.File(location);
        if (location.startsWith("/") && !location.equals("/") && folder.isDirectory()) {
            // A folder on this device is its MediaStore album, as the local tab lists it.
            album.put(com.bravazo.sharedlibrary.LocalTabHelper.TYPE_LOCAL, "local_type");
            album.put(folder.getParent(), "parent_path");
            unnamed.MediaStoreHelper2.fillAlbumFields(folder.getName(), folder.getAbsolutePath(), album.m_data);
        }
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("album", album);
        intent.putExtra("selection", 0);
        intent.putExtra("slideshow", true);
        intent.putExtra("daydream", true);
        // The gallery reaches the photo service with the first signed-in account, as the album list does.
        unnamed.StartupInit.init(this);
        try {
            java.util.ArrayList accounts = unnamed.AppUtils2.readAccounts(SDKHelper.openUserFileInput(this, "ACCOUNTS"));
            if (!accounts.isEmpty()) {
                intent.putExtra("account", (com.bravazo.skyfolio.storage.Account) accounts.get(0));
            }
        } catch (java.io.IOException e) {
            // No account yet: only a folder on this device can be shown.
        }
        return intent;
    }

    @Override
    public void onDreamingStopped() {
        if (finishRunnable != null) {
            handler.removeCallbacks(finishRunnable);
            finishRunnable = null;
        }
        super.onDreamingStopped();
    }
}
