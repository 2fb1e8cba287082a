package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;

import com.bravazo.skyfolio.exceptions.UserException;

import unnamed.AlertDialog2;
import unnamed.BaseActivity;
import unnamed.BaseAsyncTask;
import unnamed.DialogHost;
import unnamed.ExportTaskCreator;
import unnamed.ImageLoadTask;
import unnamed.TaskRunner;

/**
 * The export screen: saves photos of the service on the device (a folder named after the album
 * under the download folder, or DCIM/album through MediaStore from API 29 on). start() hands it
 * the task factory of what to save; the task then runs while the screen shows the photo being
 * saved and how far the export is. Cancel, or leaving the screen, stops the export. The screen
 * closes by itself when the export is done; after an error it stays under the error message.
 */
public class ExportActivity extends BaseActivity implements DialogHost {
    /** The kind of export the screen runs: 0, saving to the device, the only kind there is. */
    public static int mode;

    /** The factory start() handed over, taken by the screen it started. */
    static ExportTaskCreator pendingFactory;

    public TaskRunner runner;
    public ImageLoadTask task;
    public AlertDialog2 progressDialog;

    /** Opens the export screen, which runs the factory's task. */
    public static void start(Activity activity, ExportTaskCreator factory) {
        pendingFactory = factory;
        activity.startActivity(new Intent(activity, ExportActivity.class));
    }

    /**
     * Called by the export task when it ends, before it shows its result: true when the screen is
     * already gone (so there is nothing to show); a successful export closes the screen.
     */
    public static boolean handleExportError(Activity activity, UserException error) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        if (error == null) {
            activity.finish();
        }
        return false;
    }

    /** handleExportError for the tasks that export several photos. */
    public static boolean checkFinished(BaseActivity activity, UserException error) {
        return handleExportError(activity, error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export);
        setTitle(R.string.export_title);
        runner = new TaskRunner(this);
        ExportTaskCreator factory = pendingFactory;
        pendingFactory = null;
        if (factory == null) {
            finish();
            return;
        }
        findViewById(R.id.export_cancel).setOnClickListener(v -> finish());
        task = factory.create(this);
        ((BaseAsyncTask) task).xexecute();
    }

    /** Below API 29 a saved file is handed to the media scanner, so galleries list it. */
    public void onExported(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    @Override
    public void onDestroy() {
        // Leaving the screen stops the export.
        runner.cancel();
        if (task != null) {
            task.cancel(true);
        }
        dismissDialog();
        super.onDestroy();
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
