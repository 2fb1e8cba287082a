package com.bravazo.skyfolio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;

import java.util.ArrayList;

import unnamed.AlbumsLoadTask;
import unnamed.AlertDialog2;
import unnamed.DispatchRunnable4;
import unnamed.LifecycleActivity;
import unnamed.SelectorClickListener;

/**
 * Album picker: browses the account's albums and folders and returns the one shown when the
 * confirm button is pressed (extras path, title, id, remoteId; RESULT_OK). With the extra "action"
 * set to ACTION_PICK (1) the choice is also saved as the starting location (SelectorClickListener).
 * The extra "path" names the album the caller has now; "musicSourceType" lists folders only.
 * AlbumsLoadTask does the loading and calls showAdapter and setCurrentLocation.
 */
public class AlbumSelector extends LifecycleActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int ACTION_PICK = 1;
    public static int selectAction = ACTION_PICK;

    /** The location shown now; AlbumsLoadTask clears it while loading. */
    public String currentId;
    public String currentTitle;
    public String currentRemoteId;
    public String currentParentPath;
    /** The location the confirm button returns. */
    public String location;
    public String locationTitle;
    public String remoteId;
    public String path;
    /** Raised by each AlbumsLoadTask; a task whose number is no longer current drops its result. */
    public long requestCounter;
    public Runnable pendingProgress;
    public AlertDialog2 progressDialog;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The albums opened, the last one shown; empty at the root. */
    public final ArrayList<SnapAlbum> opened = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albumselector);
        setTitle(R.string.select_location);
        GridView grid = (GridView) findViewById(R.id.albumGrid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof SnapImage) {
                    open((SnapImage) item);
                }
            }
        });
        int action = getIntent().getIntExtra("action", DEFAULT_CODE);
        findViewById(R.id.freespace).setOnClickListener(new SelectorClickListener(this, action, PreferenceManager.getDefaultSharedPreferences(this), (byte) 0));
        load(null);
    }

    /** Opens a folder or album; "folderup" goes back one level. Photos are not locations. */
    public final void open(SnapImage item) {
        if ("folderup".equals(item.get("id"))) {
            onBackPressed();
            return;
        }
        if (item instanceof SnapAlbum || item.isFolder() || "folder".equals(item.get("type"))) {
            SnapAlbum album = item.toAlbum();
            opened.add(album);
            load(album);
        }
    }

    public final void load(SnapAlbum album) {
        showProgress(getString(R.string.progress_loading));
        new AlbumsLoadTask(this, album, 0, false).execute();
    }

    @Override
    public void onBackPressed() {
        if (opened.isEmpty()) {
            super.onBackPressed();
            return;
        }
        opened.remove(opened.size() - 1);
        load(opened.isEmpty() ? null : opened.get(opened.size() - 1));
    }

    /** Shows the progress dialog after a short delay, so fast loads don't flash it. */
    public final void showProgress(String message) {
        hideProgress();
        pendingProgress = new DispatchRunnable4(this, null, message);
        handler.postDelayed(pendingProgress, 300);
    }

    public final void hideProgress() {
        if (pendingProgress != null) {
            handler.removeCallbacks(pendingProgress);
            pendingProgress = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void showAdapter(ListAdapter adapter) {
        ((GridView) findViewById(R.id.albumGrid)).setAdapter(adapter);
    }

    public final void setCurrentLocation(String id, String title, String parentPath, String remoteId) {
        this.currentId = id;
        this.currentTitle = title;
        this.currentParentPath = parentPath;
        this.currentRemoteId = remoteId;
        this.location = id;
        this.locationTitle = title;
        this.path = parentPath;
        this.remoteId = remoteId;
        ((TextView) findViewById(R.id.albumSelectorLocation)).setText(title);
        findViewById(R.id.freespace).setEnabled(id != null);
    }

    @Override
    public void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
