/*
 * Lets the user pick which albums a slideshow uses. onCreate reads the first stored account, binds
 * the image repository for it, and restores the members or all-albums filter for the current local
 * tab by clicking the matching radio button. It then disables the buttons and starts
 * LoadSlideshowAlbumsTask on the thread pool with a session for that tab. A tap on a grid item
 * toggles its position in the AlbumGridAdapter's checkedPositions, and setAllChecked selects or
 * clears every position; both save the selection and refresh the grid.
 */
package com.bravazo.skyfolio;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.io.FileNotFoundException;
import java.util.concurrent.CancellationException;

import unnamed.AlbumFilterClickListener;
import unnamed.AlbumGridAdapter;
import unnamed.AlbumTabBar;
import unnamed.AppStateUtil;
import unnamed.AppUtils2;
import unnamed.BaseListActivity;
import unnamed.LoadSlideshowAlbumsTask;
import unnamed.LocalMediaContext;
import unnamed.Logger6;
import unnamed.MultiModeHelper;
import unnamed.SlideshowAlbumsButtonListener;

public class SlideshowAlbumsActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_TAB = 0;
    public ImageRepository operations = null;
    public SnapAlbum[] albums = null;
    /**
     * Holds the running album load so onDestroy can cancel it; set to null once cancelled.
     */
    public AsyncTask task;
    /**
     * Keeps the title view's text from the layout, saved before it is replaced by the loading
     * message.
     */
    public CharSequence titleText;
    /**
     * Index of the local tab from the local_tab setting, 0 when unset; it picks the filter setting
     * key and the session used for loading.
     */
    public int local_tab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.slideshowalbums);
        {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            View footer = findViewById(R.id.footer);
            // This footer gets only calibrate on each side, plus dpToPixels(8) on top on a TV or
            // tablet; unlike the settings screens it has no dpToPixels(4) base padding.
            int calibrate = settings.getInt("calibrate", 0);
            int bottomPadding = MultiModeHelper.isTvOrTablet(this) ? SDKHelper.dpToPixels(this, 8) : 0;

            footer.setPadding(calibrate, bottomPadding + calibrate, calibrate, calibrate);
        }

        setTitle(R.string.slideshowAlbums);
        SDKHelper.setupToolbar(this);

        Account account;
        getIntent();
        // Uses the first account read from the user file ACCOUNTS. A missing file is logged as a
        // message and any other failure with its stack trace; in both cases the screen finishes
        // before the buttons are wired up.
        try {
            account = (Account) AppUtils2.readAccounts(SDKHelper.openUserFileInput(this, "ACCOUNTS")).get(0);
        } catch (FileNotFoundException fnf) {
            Logger6.logMessage("Account file " + "ACCOUNTS" + " was not found.");
            account = null;
        } catch (Throwable th) {
            Logger6.logThrowable("Error opening account file '" + "ACCOUNTS" + "'", th);
            account = null;
        }

        if (account == null) {
            finish();
            return;
        }

        operations = ImageRepository.getInstance(this, account);
        local_tab = PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        RadioButton membersAlbumRadioButton = findViewById(R.id.radioButtonMembers);
        membersAlbumRadioButton.setOnClickListener(new AlbumFilterClickListener(this, settings, (byte) 0));

        RadioButton allAlbumRadioButton = findViewById(R.id.radioButtonAllAlbums);
        allAlbumRadioButton.setOnClickListener(new AlbumFilterClickListener(this, settings, (byte) 1));
        // The saved filter for this tab is applied by clicking the matching radio button, so its
        // AlbumFilterClickListener runs just as for a user tap; 0, also the default, selects
        // members and any other value selects all albums.
        int i = settings.getInt(AlbumTabBar.getSsAlbumsKey(this, local_tab), 0);
        if (i == 0) {
            membersAlbumRadioButton.performClick();
        } else {
            allAlbumRadioButton.performClick();
        }

        Button okButton = findViewById(R.id.okButton);
        okButton.setOnClickListener(new SlideshowAlbumsButtonListener(this, (byte) 0));
        Button cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new SlideshowAlbumsButtonListener(this, (byte) 1));

        TextView titleTextView = findViewById(R.id.textViewTitleName);
        titleText = titleTextView.getText();
        titleTextView.setText(R.string.loadingAlbums);


        // The buttons are disabled before loading starts, and the load itself starts only once a
        // session for the tab has been created.
        setButtonsEnabled(false);
        ImageRepository operations = this.operations;
        LocalMediaContext session;

        try {
            session = AppStateUtil.createSession(local_tab, getApplicationContext(), AppStateUtil.getCurrentUser(this));
        } catch (CancellationException ce) {
            finish();
            return;
        }
        // Runs on the thread pool executor rather than the default serial one, so it does not
        // queue behind other AsyncTasks.
        task = new LoadSlideshowAlbumsTask(this, operations, session, local_tab).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        if (task != null) {
            // Requests cancellation with interruption allowed, then drops the reference.
            task.cancel(true);
            task = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setButtonsEnabled(boolean enabled) {
        RadioButton membersAlbumRadioButton = findViewById(R.id.radioButtonMembers);
        membersAlbumRadioButton.setEnabled(enabled);
        RadioButton allAlbumRadioButton = findViewById(R.id.radioButtonAllAlbums);
        allAlbumRadioButton.setEnabled(enabled);
        Button okButton = findViewById(R.id.okButton);
        okButton.setEnabled(enabled);
        Button cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setEnabled(enabled);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Taps are ignored until the list is backed by an AlbumGridAdapter.
        if ((!(listView.getAdapter() instanceof AlbumGridAdapter))) {
            return;
        }
        AlbumGridAdapter albumGridAdapter = (AlbumGridAdapter) listView.getAdapter();
        // checkedPositions serves as a set of positions: a tap removes a checked position or adds
        // it with a null value, then the selection is saved and the grid redrawn.
        if (albumGridAdapter.checkedPositions.containsKey(position)) {
            albumGridAdapter.checkedPositions.remove(position);
        } else {
            albumGridAdapter.checkedPositions.put(position, null);
        }
        albumGridAdapter.saveSelection();
        ((AlbumGridAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void setAllChecked(boolean check) {
        if ((!(listView.getAdapter() instanceof AlbumGridAdapter))) {
            return;
        }
        if (check) {
            AlbumGridAdapter albumGridAdapter = (AlbumGridAdapter) listView.getAdapter();
            // Checking all puts every index of the adapter's images array, for example 0, 1 and 2
            // for three albums; unchecking clears the map. Either way the selection is saved and
            // the grid refreshed.
            for (int i = 0; i < albumGridAdapter.images.length; i++) {
                albumGridAdapter.checkedPositions.put(i, null);
            }
            albumGridAdapter.saveSelection();
            ((AlbumGridAdapter) listView.getAdapter()).notifyDataSetChanged();
        } else {
            AlbumGridAdapter albumGridAdapter = (AlbumGridAdapter) listView.getAdapter();
            albumGridAdapter.checkedPositions.clear();
            albumGridAdapter.saveSelection();
            ((AlbumGridAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
