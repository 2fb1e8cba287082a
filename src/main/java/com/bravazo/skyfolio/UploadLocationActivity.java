/*
 * Lets the user pick the auto-upload destination album and, below API 29, the local DCIM folder to
 * watch. onCreate fills two spinners. The album spinner gets the repository's filtered albums, or
 * a single entry built from the stored auto-upload preferences or the user's starting location.
 * The folder spinner gets storage paths found on the device plus a trailing Custom entry. Picker
 * screens report back through onActivityResult, which swaps the album spinner to a one-entry
 * adapter and records selectedAlbumId. A progress dialog handed over through setProgressDialog is
 * dismissed on pause.
 */
package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityHolder;
import unnamed.AlbumGridAdapter;
import unnamed.ActionClickListener2;
import unnamed.AlertDialog2;
import unnamed.ChoiceItem;
import unnamed.DialogHost;
import unnamed.ExploreFolderOps;
import unnamed.LifecycleActivity;
import unnamed.Logger6;
import unnamed.SelectionHandler;
import unnamed.TouchDispatcher;

public class UploadLocationActivity extends LifecycleActivity implements DialogHost {
    /**
     * Counts files whose names end in .jpg, in any case, under root, descending into
     * subdirectories. It stops as soon as the running total passes max, so the result is exact
     * only when it is at most max; otherwise it is some value above max. An unreadable or empty
     * directory adds nothing, because listFiles then returns null or an empty array.
     */
    public static int countJpegs(File root, int max) {
        int count = 0;
        File[] list = root.listFiles();
        if (list != null && list.length > 0) {
            for (File f : list) {
                if (f.isDirectory())
                    count += countJpegs(f, max);
                else {
                    if (f.getName().toLowerCase().endsWith(".jpg"))
                        count++;
                }
                // The check runs after each entry, including after a subdirectory's total has been
                // added. With max 10, a subfolder returning 11 makes this level return at once
                // with at least 11.
                if (count > max)
                    return count;
            }
        }
        return count;
    }

    /**
     * Folder path read from the uploadLocation preference; onCreate matches it against the folder
     * entries' labels to choose the initial selection.
     */
    public String uploadLocation = null;
    public AlertDialog2 progressDialog = null;
    public Account account = null;
    public boolean locationChanged = false;
    /**
     * Id of the album the album spinner currently shows; it is set whenever that spinner's adapter
     * or selection is replaced here.
     */
    public String selectedAlbumId = null;

    @Override
    public void setProgressDialog(AlertDialog2 dlg) {
        progressDialog = dlg;
    }

    /**
     * Dismisses and forgets the dialog last handed over by setProgressDialog. A failure to dismiss
     * is only logged, and the field is cleared either way, so a second call does nothing.
     */
    @Override
    public void dismissDialog() {

        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Logger6.i("", e);
            }
            progressDialog = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result without data, including a cancelled picker, closes this screen and skips the
        // superclass call.
        if (data == null) {
            finish();
            return;
        }
        // A folder picked in a dialog replaces the whole album list with one entry built from the
        // returned extras, using the id as both id and path.
        if (requestCode == 204 && resultCode == Constants.DIALOG_OPTION_SELECTED) {
            String id = data.getStringExtra("id");
            Spinner dropdown = (Spinner) this.findViewById(R.id.spinner1);
            SnapAlbum album = new SnapAlbum(0);
            album.setValue(id, "id");
            album.setValue(id, "path");
            album.setValue("folder", "type");
            album.setValue(data.getStringExtra("title"), "title");
            album.setValue(data.getStringExtra("remoteId"), "remoteId");
            SnapAlbum[] albums = new SnapAlbum[1];
            albums[0] = album;
            AlbumGridAdapter adapter = new AlbumGridAdapter(this, ImageRepository.getInstance(this, this.account), albums);
            dropdown.setAdapter(adapter);
            selectedAlbumId = id;
            dropdown.setSelection(0);
        }

        // Request 98 returning OK ends this screen; request 206 returning OK installs the chosen
        // location as the single album entry.
        if (requestCode == 98 && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == 206 && resultCode == Activity.RESULT_OK) {
            this.locationChanged = false;
            PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            String id = data.getStringExtra("id");
            String remoteId = data.getStringExtra("remoteId");
            // With no id returned, the user's starting location is used, defaulting to root,
            // together with its stored remote id.
            if (id == null) {
                id = SDKHelper.getUserStringOrDefault(this, "startingLocation", "root");
                remoteId = SDKHelper.getUserStringOrDefault(this, "startingRemoteId", null);
            }
            if (id != null) {
                SnapAlbum album = new SnapAlbum(0);
                album.setValue(id, "id");
                album.setValue(id, "path");
                album.setValue("folder", "type");
                album.setValue(data.getStringExtra("title"), "title");
                album.setValue(remoteId, "remoteId");
                SnapAlbum[] albums = new SnapAlbum[1];
                albums[0] = album;
                Spinner dropdown = (Spinner) this.findViewById(R.id.spinner1);
                AlbumGridAdapter adapter = new AlbumGridAdapter(this, ImageRepository.getInstance(this, this.account), albums);
                dropdown.setAdapter(adapter);
                dropdown.setSelection(0);
                this.selectedAlbumId = id;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Android Methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadlocation);
        setTitle(R.string.nav_settings_autoupload);
        SDKHelper.setupToolbar(this);
        findViewById(R.id.back).setOnClickListener(new ActionClickListener2(this, (byte) 24));
        findViewById(R.id.progressBar).setVisibility(View.GONE);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.getString("currentUser", null);
        // The caller's account selects the ImageRepository used to load albums here and to build
        // the adapters in onActivityResult.
        this.account = (Account) getIntent().getSerializableExtra("account");

        try {
            ImageRepository op = ImageRepository.getInstance(this, this.account);
            // Special albums and excluded albums are dropped from the loaded list, so the spinner
            // offers only ordinary albums.
            SnapAlbum[] albums = ImageRepository.filterAlbums(op.loadAlbums(this, false, true, 0));

            ArrayList<SnapAlbum> aKeepers = new ArrayList<SnapAlbum>();
            for (SnapAlbum a : albums) {
                if (!ExploreFolderOps.isSpecialAlbum(a) && !a.isExcluded())
                    aKeepers.add(a);
            }
            albums = new SnapAlbum[aKeepers.size()];
            aKeepers.toArray(albums);

            AlbumGridAdapter adapter;
            int selection = -1;
            Spinner dropdown = (Spinner) this.findViewById(R.id.spinner1);
            adapter = new AlbumGridAdapter(this, op, albums, false, true);
            dropdown.setAdapter(adapter);
            dropdown.setPrompt(this.getResources().getString(R.string.select_upload_gallery));
            dropdown.setOnTouchListener(new TouchDispatcher(this, (byte) 6));

            // A previously saved auto-upload album takes priority: the spinner then shows only
            // that album, preselected.
            String id = sp.getString("autouploadalbum", null);
            String titleId = sp.getString("autouploadalbumTitle", null);
            String remoteId = sp.getString("autouploadalbumRemoteId", null);
            if (id != null) {
                SnapAlbum album = new SnapAlbum(0);
                album.setValue(id, "id");
                album.setValue("folder", "type");
                album.setValue(titleId, "title");
                album.setValue(remoteId, "remoteId");
                SnapAlbum[] specialAlbums = new SnapAlbum[1];
                specialAlbums[0] = album;
                adapter = new AlbumGridAdapter(this, ImageRepository.getInstance(this, this.account), specialAlbums);
                dropdown.setAdapter(adapter);
                selection = 0;
                this.selectedAlbumId = id;
            } else if (albums != null && albums.length == 0) {
                String startId = SDKHelper.getUserStringOrDefault(this, "startingLocation", "root");
                titleId = SDKHelper.getUserStringOrDefault(this, "startingLocationLabel", "/");
                remoteId = SDKHelper.getUserStringOrDefault(this, "startingRemoteId", null);
                SnapAlbum album = new SnapAlbum(0);
                album.setValue(startId, "id");
                album.setValue("folder", "type");
                album.setValue(titleId, "title");
                album.setValue(remoteId, "remoteId");
                SnapAlbum[] specialAlbums = new SnapAlbum[1];
                specialAlbums[0] = album;
                adapter = new AlbumGridAdapter(this, ImageRepository.INSTANCE, specialAlbums);
                dropdown.setAdapter(adapter);
                selection = 0;
                id = startId;
                this.selectedAlbumId = id;
            }
            // Otherwise the first ordinary album is preselected, and selectedAlbumId is read from
            // albums[0], the same array the adapter was built from. Passing false to setSelection
            // sets the choice without animation.
            if (selection != -1) {
                dropdown.setSelection(selection, false);
                this.selectedAlbumId = id;
            } else if (dropdown.getAdapter().getCount() > 0) {
                dropdown.setSelection(0, false);
                this.selectedAlbumId = (String) albums[0].m_data.get("id");
            }
            ImageButton ibutton = findViewById(R.id.imageButton1);
            ibutton.setOnClickListener(new ActivityHolder(this, this.account, dropdown, (byte) 6));
        } catch (UserException e) {
            Constants.showError(e.getTextResId(), Constants.USE_ERROR_DIALOG ? 1 : 0, this);
        }

        ArrayList<ChoiceItem> directories = new ArrayList<ChoiceItem>();
        this.uploadLocation = sp.getString("uploadLocation", null);

        int selected = 0;
        // Device folders are offered only below API 29; from 29 on, the list holds just the Custom
        // entry and the spinner is hidden.
        if (SDKHelper.sdkVersion < 29) {
            if (SDKHelper.sdkVersion >= 19) {
                // Each volume's app-specific directory is cut before /Android/data and given
                // /DCIM/, e.g. /storage/emulated/0/Android/data/… becomes
                // /storage/emulated/0/DCIM/. Null entries stand for volumes that are not available
                // and are skipped.
                File[] dirs = getExternalFilesDirs(null);
                for (File d : dirs) {
                    if (d != null) {
                        String name = d.getAbsolutePath().substring(0, d.getAbsolutePath().indexOf("/Android/data")) + "/DCIM/";
                        ChoiceItem choice = new ChoiceItem();
                        choice.selected = false;
                        choice.label = name;
                        choice.value = name;
                        directories.add(choice);
                    }
                }
            } else {
                // Below API 19, known mount points are probed one by one, and each is added only
                // if its DCIM folder exists. Here label holds the path and value the display text;
                // the stored location comes first.
                if (this.uploadLocation != null) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = this.uploadLocation;
                    choice.value = "Default (" + this.uploadLocation + ")";
                    directories.add(choice);
                }
                if (new File("/mnt/emmc/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/mnt/emmc/DCIM/";
                    choice.value = "Internal (/mnt/emmc/DCIM/)";
                    directories.add(choice);
                }
                if (new File(Environment.getExternalStorageDirectory() + "/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = Environment.getExternalStorageDirectory() + "/DCIM/";
                    choice.value = "External (" + Environment.getExternalStorageDirectory() + "/DCIM/)";
                    directories.add(choice);
                }
                if (new File("/external_sd/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/external_sd/DCIM/";
                    choice.value = "External (/external_sd/DCIM/)";
                    directories.add(choice);
                }
                if (new File("/mnt/external_sd/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/mnt/external_sd/DCIM/";
                    choice.value = "External (/mnt/external_sd/DCIM/)";
                    directories.add(choice);
                }
                if (new File("/Removable/MicroSD/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/Removable/MicroSD/DCIM/";
                    choice.value = "External (/Removable/MicroSD/DCIM/)";
                    directories.add(choice);
                }
                if (new File("/sdcard/external_sd/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/sdcard/external_sd/DCIM/";
                    choice.value = "External (/sdcard/external_sd/DCIM/)";
                    directories.add(choice);
                }
                if (new File("/mnt/sdcard-ext/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/mnt/sdcard-ext/DCIM/";
                    choice.value = "External (/mnt/sdcard-ext/DCIM/)";
                    directories.add(choice);
                }
                if (new File("/mnt/sdcard/removable_sdcard/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/mnt/sdcard/removable_sdcard/DCIM/";
                    choice.value = "External (/mnt/sdcard/removable_sdcard/DCIM/)";
                    directories.add(choice);
                }
                if (new File("/sdcard/extStorages/SdCard/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/sdcard/extStorages/SdCard/DCIM/";
                    choice.value = "External (/sdcard/extStorages/SdCard/DCIM/)";
                    directories.add(choice);
                }
                if (new File("/mnt/sdcard/ext_sd/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/mnt/sdcard/ext_sd/DCIM/";
                    choice.value = "External (/mnt/sdcard/ext_sd/DCIM/)";
                    directories.add(choice);
                }
                if (new File("/mnt/extSdCard/DCIM/").exists()) {
                    ChoiceItem choice = new ChoiceItem();
                    choice.selected = false;
                    choice.label = "/mnt/extSdCard/DCIM/";
                    choice.value = "External (/mnt/extSdCard/DCIM/)";
                    directories.add(choice);
                }
            }
        }
        // The Custom entry is always added last, so the list is never empty and there is always a
        // fallback to select.
        ChoiceItem choice = new ChoiceItem();
        choice.selected = true;
        choice.label = "";
        choice.value = "Custom";
        directories.add(choice);
        // Finds the entry whose label equals the stored location. With entries A, B and Custom and
        // a stored location equal to B's label, the break leaves selected at 1. If nothing
        // matches, the loop ends with selected equal to the list size, 3, and the decrement turns
        // it into 2.
        found:
        {
            for (ChoiceItem ci : directories) {
                if (ci.label.equals(uploadLocation)) {
                    break found;
                }
                selected++;
            }
            // no entry matched: select the trailing custom entry, holding the stored location
            choice.label = uploadLocation == null ? "" : uploadLocation;
            selected--;
        }

        // ArrayAdapter renders each ChoiceItem through its toString in the textview layout.
        ArrayAdapter<ChoiceItem> aa = new ArrayAdapter<ChoiceItem>(this, R.layout.textview, directories);
        Spinner folders = (Spinner) this.findViewById(R.id.spinnerFolder);
        folders.setAdapter(aa);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (SDKHelper.sdkVersion >= 29) {
            folders.setVisibility(View.GONE);
            (this.findViewById(R.id.textView3)).setVisibility(View.GONE);
        }
        folders.setOnItemSelectedListener(new SelectionHandler(this, directories, (byte) 3));
        folders.setSelection(selected);

        // The save button is given the folder spinner and the preferences; the album choice is
        // wired separately through the image button above.
        findViewById(R.id.buttonSave).setOnClickListener(new ActivityHolder(this, folders, sp, (byte) 7));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen the same way back does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Dismisses any progress dialog before the activity pauses, so the dialog does not outlive
        // the screen's window.
        dismissDialog();
        super.onPause();
    }
}
