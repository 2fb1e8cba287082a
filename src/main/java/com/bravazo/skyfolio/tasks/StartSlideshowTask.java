package com.bravazo.skyfolio.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHost;
import unnamed.Logger6;
import unnamed.ProgressDialogHost;

/**
 * Collects the photos (and, with slideshowVideos on, the videos) of the albums chosen for a
 * slideshow off the main thread, searching into the folders they hold, then opens the gallery in
 * slideshow mode on them. With inGallery the task runs for a gallery that is already open (the
 * screensaver, a refresh): the slides are left in GalleryActivity.pendingRestoreImages for it to
 * take (loadSlideshowAlbums) instead of opening another one. No slides shows the app's message.
 */
public class StartSlideshowTask extends AsyncTask<Void, Void, Object> {
    /** Key of an album built by buildSelectionAlbums that holds the chosen items themselves. */
    public static final String SELECTION_KEY = "slideshowItems";

    public final Activity activity;
    public final ImageRepository repository;
    public final List albums;
    /** Set when the person already agreed to a slideshow despite low memory. */
    public final boolean overrideLowMemory;
    /** Id of the image the slideshow starts on; null starts on the first. */
    public final String startImageId;
    public final boolean inGallery;
    public ArrayList images = null;
    /** Ids of the slides collected: the album list's root entry stands beside its own folders, which are not taken twice. */
    public final java.util.HashSet<Object> collected = new java.util.HashSet<>();

    public StartSlideshowTask(Activity activity, ImageRepository repository, List albums, boolean overrideLowMemory) {
        this(activity, repository, albums, overrideLowMemory, null, false);
    }

    public StartSlideshowTask(Activity activity, ImageRepository repository, List albums, boolean overrideLowMemory, boolean inGallery) {
        this(activity, repository, albums, overrideLowMemory, null, inGallery);
    }

    public StartSlideshowTask(Activity activity, ImageRepository repository, List albums, boolean overrideLowMemory, String startImageId, boolean inGallery) {
        this.activity = activity;
        this.repository = repository;
        this.albums = albums;
        this.overrideLowMemory = overrideLowMemory;
        this.startImageId = startImageId;
        this.inGallery = inGallery;
    }

    /**
     * The albums a slideshow of the chosen items runs over: each chosen folder or album, and the
     * chosen photos and videos together as one album under the starting album's data.
     */
    public static List<SnapAlbum> buildSelectionAlbums(SnapAlbum startingAlbum, List items) {
        ArrayList<SnapAlbum> albums = new ArrayList<>();
        ArrayList<SnapImage> chosen = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof SnapImage && ((SnapImage) item).isContainer()) {
                    albums.add(((SnapImage) item).toAlbum());
                } else if (item instanceof SnapImage) {
                    chosen.add((SnapImage) item);
                }
            }
        }
        if (!chosen.isEmpty()) {
            SnapAlbum selection = new SnapAlbum(0);
            if (startingAlbum != null) {
                selection.m_data.putAll(startingAlbum.m_data);
            }
            selection.put(chosen, SELECTION_KEY);
            albums.add(selection);
        }
        return albums;
    }

    /** The slideshow menu item is enabled while the chosen items give at least one album. */
    public static boolean canStart(List items) {
        return !buildSelectionAlbums(null, items).isEmpty();
    }

    @Override
    public Object doInBackground(Void... params) {
        boolean videos = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("slideshowVideos", false);
        ArrayList list = new ArrayList();
        try {
            for (Object album : albums) {
                if (isCancelled()) {
                    return null;
                }
                collect((SnapAlbum) album, videos, list, 0);
            }
        } catch (Throwable e) {
            Logger6.error("Unable to start slideshow", e);
        }
        images = list;
        return list;
    }

    /** Adds the album's slides to the list, searching folders up to a few levels down. */
    public void collect(SnapAlbum album, boolean videos, List list, int depth) throws Exception {
        List items = (List) album.get(SELECTION_KEY);
        if (items == null) {
            items = repository != null
                    ? repository.getImages(activity, album, 0, false, null, true, true)
                    : GalleryActivity.listFolder(album, videos ? 0 : 1);
        }
        if (items == null) {
            return;
        }
        for (Object item : items) {
            SnapImage image = (SnapImage) item;
            if (image.isContainer()) {
                if (depth < 4 && !isCancelled()) {
                    collect(image.toAlbum(), videos, list, depth + 1);
                }
            } else if ((videos || !image.isVideo()) && (image.get("id") == null || collected.add(image.get("id")))) {
                list.add(image);
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        if (activity instanceof ProgressDialogHost) {
            ((ProgressDialogHost) activity).stopProgress();
        }
        if (activity instanceof DialogHost) {
            ((DialogHost) activity).dismissProgress();
        }
        if (isCancelled() || activity.isFinishing() || images == null) {
            return;
        }
        if (inGallery) {
            GalleryActivity.pendingRestoreImages = images.isEmpty() ? null : images;
            return;
        }
        if (images.isEmpty()) {
            Toast.makeText(activity, R.string.slideshow_noimages, Toast.LENGTH_LONG).show();
            return;
        }
        GalleryActivity.pendingRestoreImages = images;
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("slideshow", true);
        if (albums.size() == 1) {
            intent.putExtra("album", (SnapAlbum) albums.get(0));
        }
        if (startImageId != null) {
            intent.putExtra("selectedImage", startImageId);
        }
        activity.startActivity(intent);
    }
}
