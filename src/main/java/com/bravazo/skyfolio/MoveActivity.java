/*
 * Moves or copies the photos passed in the intent into another album of the same account. onCreate
 * reads the extras and wires the spinner and buttons, then loadAlbums fetches the albums on a
 * worker thread. showAlbums fills the spinner on the UI thread, leaving out the photos' own album,
 * and picks the requested or remembered target. The OK button stays disabled until at least one
 * target is listed. Results from the album selector (206) pick or append an album. Results from
 * album creation (204) reload the list with the new album selected.
 */
package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.AlertDialog2;
import unnamed.BaseActivity;
import unnamed.ClickActionHandler2;
import unnamed.DialogHost;
import unnamed.TouchDispatcher;

/**
 * Moves (or, with the extra "copy", copies) the selected photos into another album of the account.
 * Extras: account, album (where they are now), images. The album spinner lists the account's
 * albums, preselecting the one last chosen ("movealbum" + current user); touching it opens
 * AlbumSelector (206), the create button CreateAlbumActivity (204). OK runs the move through
 * ClickActionHandler2, which closes the screen with RESULT_OK when done.
 */
public class MoveActivity extends BaseActivity implements DialogHost {
    /**
     * The account passed in the intent; ImageRepository.getInstance is given it, so albums load
     * from this account.
     */
    public Account account;
    public boolean copyMode;
    /**
     * Set through DialogHost.setProgressDialog and cleared by dismissDialog.
     */
    public AlertDialog2 progressDialog;
    /**
     * Cleared when the album selector returns with request code 206.
     */
    public boolean selectorOpen;
    /**
     * Id of the album the photos are in, or null when no album extra was given; showAlbums skips
     * this album.
     */
    public String currentPath;
    public ImageRepository operations;
    public ArrayAdapter<SnapAlbum> albumsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.move);
        Intent intent = getIntent();
        account = (Account) intent.getSerializableExtra("account");
        copyMode = intent.getBooleanExtra("copy", false);
        setTitle(copyMode ? R.string.copy_to : R.string.move_to);
        SnapAlbum album = (SnapAlbum) intent.getSerializableExtra("album");
        // A missing extra becomes an empty list, so the count reads 0 and toArray below still
        // works.
        ArrayList images = (ArrayList) intent.getSerializableExtra("images");
        if (images == null) {
            images = new ArrayList();
        }
        currentPath = album == null ? null : (String) album.m_data.get("id");
        operations = ImageRepository.getInstance(this, account);
        ((TextView) findViewById(R.id.moveCount)).setText(getString(copyMode ? R.string.copy_count : R.string.move_count, images.size()));

        Spinner spinner = (Spinner) findViewById(R.id.albums);
        // A plain ArrayAdapter would show each album's toString, so both the closed spinner and
        // its drop-down rows are relabelled with the album's title.
        albumsAdapter = new ArrayAdapter<SnapAlbum>(this, android.R.layout.simple_spinner_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return titled(super.getView(position, convertView, parent), position);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return titled(super.getDropDownView(position, convertView, parent), position);
            }

            // The two stock spinner layouts are single TextViews, which makes the cast hold.
            private View titled(View view, int position) {
                ((TextView) view).setText((String) getItem(position).m_data.get("title"));
                return view;
            }
        };
        albumsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(albumsAdapter);
        spinner.setOnTouchListener(new TouchDispatcher(this, (byte) 2));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The handler gets the image array and source album as they are now; later changes to the
        // spinner are not passed here.
        findViewById(R.id.moveOk).setOnClickListener(new ClickActionHandler2(this, prefs, images.toArray(), operations, album));
        findViewById(R.id.moveCreateAlbum).setOnClickListener(new ActionClickListener(this, spinner, (byte) 4));
        findViewById(R.id.moveCancel).setOnClickListener(v -> finish());
        // A null id means the remembered album is preselected.
        loadAlbums(null);
    }

    /** Loads the account's albums off the UI thread; selects the album with the given id, or the last one chosen. */
    public final void loadAlbums(final String selectId) {
        // Disabled until showAlbums knows there is at least one target.
        findViewById(R.id.moveOk).setEnabled(false);
        new Thread(() -> {
            SnapAlbum[] albums;
            try {
                // The last argument is true only when a specific album id is to be selected.
                albums = operations.loadAlbumsArray(0, this, selectId != null);
            } catch (UserException e) {
                // On a UserException the list becomes empty, so showAlbums still runs and leaves
                // OK disabled while the error dialog shows.
                albums = new SnapAlbum[0];
                runOnUiThread(() -> Constants.showErrorDialog(this, R.string.error, e.getUserMessage(), null));
            }
            final SnapAlbum[] loaded = albums;
            runOnUiThread(() -> showAlbums(loaded, selectId));
        }).start();
    }

    public final void showAlbums(SnapAlbum[] albums, String selectId) {
        // The worker thread can finish after the screen has closed, so no views are touched then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String user = PreferenceManager.getDefaultSharedPreferences(this).getString("currentUser", null);
        // An explicit id wins over the stored choice, whose key is "movealbum" followed by the
        // current user, or just "movealbum" when no user is stored.
        String wanted = selectId != null ? selectId
                : PreferenceManager.getDefaultSharedPreferences(this).getString("movealbum" + (user == null ? "" : user), null);
        albumsAdapter.clear();
        int selected = 0;
        for (SnapAlbum album : albums) {
            // The photos' own album is no target.
            if (currentPath != null && currentPath.equals(album.m_data.get("id"))) {
                continue;
            }
            if (wanted != null && wanted.equals(album.m_data.get("id"))) {
                // The count is read before the add, so it equals the index the album is about to
                // take. Example: albums A (current), B and C, with C wanted: A is skipped, B goes
                // to index 0, and C gets selected = 1.
                selected = albumsAdapter.getCount();
            }
            albumsAdapter.add(album);
        }
        // With no albums, selection is skipped and position 0 does not exist.
        if (albumsAdapter.getCount() > 0) {
            ((Spinner) findViewById(R.id.albums)).setSelection(selected);
        }
        findViewById(R.id.moveOk).setEnabled(albumsAdapter.getCount() > 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 206) {
            // The selector is closed: the next touch on the spinner may open it again.
            selectorOpen = false;
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("id") != null) {
                String id = data.getStringExtra("id");
                // An album already in the list is simply selected.
                for (int i = 0; i < albumsAdapter.getCount(); i++) {
                    if (id.equals(albumsAdapter.getItem(i).m_data.get("id"))) {
                        ((Spinner) findViewById(R.id.albums)).setSelection(i);
                        return;
                    }
                }
                // Otherwise an entry is built from the result's id, title and remoteId, appended,
                // and selected.
                SnapAlbum album = new SnapAlbum(0);
                album.setAttribute(id, "id");
                album.setAttribute(data.getStringExtra("title"), "title");
                album.setAttribute(data.getStringExtra("remoteId"), "remoteId");
                albumsAdapter.add(album);
                ((Spinner) findViewById(R.id.albums)).setSelection(albumsAdapter.getCount() - 1);
                // The appended album is a valid target, so OK is enabled even if the list was
                // empty before.
                findViewById(R.id.moveOk).setEnabled(true);
            }
        } else if (requestCode == 204 && resultCode != RESULT_CANCELED) {
            // A new album was created: reload the list from the service.
            loadAlbums(data == null ? null : data.getStringExtra("id"));
        }
    }

    @Override
    public void setProgressDialog(AlertDialog2 dialog) {
        progressDialog = dialog;
    }

    @Override
    public void dismissDialog() {
        // The null check makes repeated calls harmless.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
