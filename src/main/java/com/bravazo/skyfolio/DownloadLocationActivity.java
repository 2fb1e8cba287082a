package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActionClickListener2;
import unnamed.ActivityHolder;
import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.BaseCompatActivity;
import unnamed.ChoiceItem;
import unnamed.SelectionHandler;
import unnamed.TypedHolder2;

/**
 * Where offline sync keeps its downloads ("storageLocation"): one entry per storage volume, then
 * Custom (a typed path). SDKHelper.getStorageRoot uses a location only once its app folder
 * exists and is writable, so saving creates that folder first. No location stored means the
 * default volume. Leaving a stored location asks first and moves its offline photos along.
 */
public class DownloadLocationActivity extends BaseCompatActivity implements View.OnClickListener {
	public static final String APP_FOLDER = "/Android/data/com.bravazo.skyfolio";

	public String currentLocation;
	public ArrayList<ChoiceItem> options = new ArrayList<ChoiceItem>();
	public Spinner spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadlocation);
		SDKHelper.setupToolbar(this);
		findViewById(R.id.back).setOnClickListener(new ActionClickListener2(this, (byte) 9));
		currentLocation = PreferenceManager.getDefaultSharedPreferences(this).getString("storageLocation", null);

		int selected = -1;
		for (File dir : getExternalFilesDirs(null)) {
			if (dir == null) {
				continue;
			}
			String path = dir.getAbsolutePath();
			int pos = path.indexOf("/Android/data/");
			ChoiceItem choice = new ChoiceItem();
			choice.label = pos > 0 ? path.substring(0, pos) : path;
			choice.value = choice.label;
			if (choice.label.equals(currentLocation) || (currentLocation == null && selected == -1)) {
				selected = options.size();
			}
			options.add(choice);
		}
		// Custom is last; it holds a stored location that matches no volume.
		ChoiceItem custom = new ChoiceItem();
		custom.selected = true;
		custom.value = getString(R.string.download_location_custom);
		custom.label = selected == -1 && currentLocation != null ? currentLocation : "";
		options.add(custom);
		if (selected == -1) {
			selected = options.size() - 1;
		}

		ArrayAdapter<ChoiceItem> adapter = new ArrayAdapter<ChoiceItem>(this, android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner = (Spinner) findViewById(R.id.spinnerFolder);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SelectionHandler(this, options, (byte) 0));
		spinner.setSelection(selected);
		findViewById(R.id.buttonSave).setOnClickListener(this);
	}

	/** The new location, saved once the move has finished. */
	public SharedPreferences.Editor pendingEditor;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 98 && resultCode == Activity.RESULT_OK && pendingEditor != null) {
			SDKHelper.applyOrCommit(pendingEditor);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/** Save: the chosen volume, or the typed path for Custom. */
	@Override
	public void onClick(View view) {
		ChoiceItem choice = (ChoiceItem) spinner.getSelectedItem();
		String location = choice.label;
		if (choice.selected) {
			location = ((EditText) findViewById(R.id.settings_targetfield)).getText().toString().trim();
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		File defaultRoot = getExternalFilesDir(null);
		String target = location;
		if (location.isEmpty() || (defaultRoot != null && defaultRoot.getAbsolutePath().startsWith(location + APP_FOLDER))) {
			editor.remove("storageLocation");
			if (defaultRoot != null) {
				String path = defaultRoot.getAbsolutePath();
				int pos = path.indexOf("/Android/data/");
				target = pos > 0 ? path.substring(0, pos) : path;
			}
		}
		else {
			File appFolder = new File(location + APP_FOLDER);
			if (!appFolder.mkdirs() && !(appFolder.isDirectory() && appFolder.canWrite())) {
				Toast.makeText(this, R.string.download_location_unusable, Toast.LENGTH_LONG).show();
				return;
			}
			editor.putString("storageLocation", location);
		}
		// Offline photos kept at the old location move along first (LocationMoveActivity, result 98).
		if (currentLocation != null && !target.isEmpty() && !target.equals(currentLocation) && new File(currentLocation + APP_FOLDER).isDirectory()) {
			pendingEditor = editor;
			AlertBuilder builder = new AlertBuilder(this);
			builder.content(R.string.download_location_move);
			builder.positiveText(R.string.yes);
			builder.onPositive = new TypedHolder2(new ActivityHolder(this, (byte) 0), target, (byte) 0);
			builder.negativeText(R.string.cancel);
			new AlertDialog2(builder).show();
			return;
		}
		SDKHelper.applyOrCommit(editor);
		setResult(Activity.RESULT_OK);
		finish();
	}
}
