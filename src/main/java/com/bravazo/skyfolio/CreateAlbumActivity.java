package com.bravazo.skyfolio;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import org.json.JSONObject;

import unnamed.ActionClickListener2;
import unnamed.AlertDialog2;
import unnamed.ApiRequests;
import unnamed.BaseActivity;
import unnamed.DialogHost;
import unnamed.ExportTask;
import unnamed.Logger6;
import unnamed.ProgressDialogs;

/**
 * Creates an album (a folder on the photo service) inside the album given by the extras
 * basePath (its id, "root" or "ALBUMLIST") and baseTitle (the album list, uploader and mover), or
 * parentAlbum (the thumbnails, which put no title: the service names it), with remoteId.
 * ExportTask (mode 1) does the work and closes the screen with Constants.resultDone; with the
 * extra "refresh" it reloads the album list first.
 */
public class CreateAlbumActivity extends BaseActivity implements DialogHost {
    public Account account;
    public AlertDialog2 progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_album);
        setTitle(R.string.create_album);
        account = (Account) getIntent().getSerializableExtra("account");
        String baseTitle = getIntent().getStringExtra("baseTitle");
        TextView location = findViewById(R.id.createAlbumLocation);
        String parent = getIntent().getStringExtra("parentAlbum");
        if (baseTitle == null && parent != null) {
            new Thread(() -> showParentName(location, parent), "album-name").start();
        } else {
            location.setText(getString(R.string.create_album_in, baseTitle == null ? "/" : baseTitle));
        }
        findViewById(R.id.createAlbumOk).setOnClickListener(v -> create());
        findViewById(R.id.createAlbumCancel).setOnClickListener(new ActionClickListener2(this, (byte) 8));
    }

    public final void create() {
        String name = ((EditText) findViewById(R.id.createAlbumName)).getText().toString().trim();
        if (name.length() == 0) {
            return;
        }
        String basePath = getIntent().getStringExtra("basePath");
        if (basePath == null) {
            basePath = getIntent().getStringExtra("parentAlbum");
        }
        setProgressDialog(ProgressDialogs.show(this, getString(R.string.progress_loading)));
        ExportTask task = new ExportTask((byte) 1);
        task.activity = this;
        task.operations = ImageRepository.getInstance(this, account);
        task.album = name;
        task.payload = basePath == null ? "root" : basePath;
        task.scratch = getIntent().getStringExtra("remoteId");
        task.xexecute();
    }

    /** Shows the name of the album given only by its id (parentAlbum), as the service has it. */
    private void showParentName(TextView location, String parent) {
        String drive = getIntent().getStringExtra("remoteId");
        String url = drive == null ? "https://graph.microsoft.com/v1.0/me/drive/items/" + parent
                : "https://graph.microsoft.com/v1.0/me/drives/" + drive + "/items/" + parent;
        try {
            String name = new JSONObject(ApiRequests.requestGet(account.refreshSession(this), url, null)).getString("name");
            runOnUiThread(() -> location.setText(getString(R.string.create_album_in, name)));
        } catch (Throwable t) {
            Logger6.error("album name", t);
        }
    }

    @Override
    public void setProgressDialog(AlertDialog2 dialog) {
        progressDialog = dialog;
    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
