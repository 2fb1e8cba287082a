package com.bravazo.skyfolio.http;

import android.app.Activity;

import com.bravazo.skyfolio.data.UploadData;

import unnamed.ActivityHost;
import unnamed.DispatchRunnable;
import unnamed.UploadProgressHolder;

/**
 * Progress of one chunked upload: each published percent is stored on the upload and, while a
 * screen follows the upload, its row is redrawn on the main thread.
 */
public class ProgressMultipartEntity {
    private final UploadData upload;

    public ProgressMultipartEntity(UploadData upload) {
        this.upload = upload;
    }

    public void publishProgress(int progress) {
        UploadData data = this.upload;
        if (data == null) {
            return;
        }
        ActivityHost host = data.progressListener;
        Activity activity = host == null ? null : host.getActivity();
        if (activity == null) {
            data.m_progress = progress;
            return;
        }
        UploadProgressHolder holder = new UploadProgressHolder((byte) 1, false);
        holder.value = data;
        activity.runOnUiThread(new DispatchRunnable(holder, progress, (byte) 4));
    }
}
