package com.bravazo.skyfolio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.BaseCompatActivity;
import unnamed.DispatchRunnable4;

/**
 * Moves the offline downloads from the old download location ("oldLocation", a volume root) to
 * the new one ("newLocation") when the download location changes (DownloadLocationActivity, result
 * code 98). Files are copied off the UI thread and each original is deleted once its copy is
 * written. Success ends with RESULT_OK; a failure shows the error (DispatchRunnable4 kind 11),
 * whose OK ends the screen with RESULT_CANCELED.
 */
public class LocationMoveActivity extends BaseCompatActivity {
	public TextView status;
	public ProgressBar progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationmove);
		status = (TextView) findViewById(R.id.move_status);
		progress = (ProgressBar) findViewById(R.id.move_progress);
		String oldLocation = getIntent().getStringExtra("oldLocation");
		String newLocation = getIntent().getStringExtra("newLocation");
		if (oldLocation == null || newLocation == null || oldLocation.equals(newLocation)) {
			setResult(Activity.RESULT_OK);
			finish();
			return;
		}
		File from = new File(oldLocation + DownloadLocationActivity.APP_FOLDER);
		File to = new File(newLocation + DownloadLocationActivity.APP_FOLDER);
		new Thread(() -> moveAll(from, to), "location-move").start();
	}

	public void moveAll(File from, File to) {
		try {
			ArrayList<File> files = new ArrayList<File>();
			listFiles(from, files);
			for (int i = 0; i < files.size(); i++) {
				File file = files.get(i);
				File target = new File(to, file.getAbsolutePath().substring(from.getAbsolutePath().length()));
				File parent = target.getParentFile();
				if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
					throw new IOException("Unable to create " + parent);
				}
				copy(file, target);
				file.delete();
				int done = i + 1;
				int total = files.size();
				runOnUiThread(() -> showProgress(done, total));
			}
			runOnUiThread(() -> {
				setResult(Activity.RESULT_OK);
				finish();
			});
		} catch (Throwable error) {
			runOnUiThread(new DispatchRunnable4(this, error, (byte) 11));
		}
	}

	public void showProgress(int done, int total) {
		progress.setMax(total);
		progress.setProgress(done);
		status.setText(getString(R.string.location_move_progress, done, total));
	}

	private static void listFiles(File dir, ArrayList<File> out) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				listFiles(child, out);
			} else {
				out.add(child);
			}
		}
	}

	private static void copy(File from, File to) throws IOException {
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[65536];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		}
	}
}
