/*
 * Shows and edits either the upload or the offline-sync photo settings, picked by the
 * "photoTransferSettingsMode" extra: "upload" selects the upload screen and any other value
 * selects offline. onCreate loads the preference layout for that mode and prunes it through the
 * FlagHolder helper. Preference clicks then start SyncService, open the stats, upload-location and
 * download-location screens, or show dialogs, and the storage-permission results reopen the same
 * screens. onResume re-syncs the auto upload switch and padding with the default
 * SharedPreferences. The auto upload start time survives recreation through the saved instance
 * state.
 */
package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.skyfolio.storage.Account;

import java.io.File;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AnalyticsLogger;
import unnamed.AnalyticsState;
import unnamed.AutoUploadClickListener;
import unnamed.BaseThemedPreferenceActivity;
import unnamed.DialogUtils;
import unnamed.FlagHolder;
import unnamed.LockScreenState;
import unnamed.ScriptContext;
import unnamed.MediaStoreHelper;
import unnamed.MultiModeHelper;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.PreferenceChangeHandler;
import unnamed.NetworkPrefs;
import unnamed.PreferenceScreenHelper;

public class SettingsDownloadActivity extends BaseThemedPreferenceActivity {
   /**
    * Zero default for both the auto upload start time and the "calibrate" margin when nothing is
    * stored.
    */
   public static final int UNSET_VALUE = 0;
   public FlagHolder preferenceHelper;
   public Account account = null;
   public long autoUploadStart = UNSET_VALUE;
   /**
    * Holds only "upload" or "offline" after onCreate; it is forwarded to SyncStatsActivity so the
    * stats screen opens in the same mode.
    */
   public String settingsMode = "offline";

   /**
    * Opens UploadLocationActivity with auto upload armed, first seeding a default upload folder on
    * SDK versions below 29 when none is stored.
    */
   public void launchAutoUploadSetup() {
      final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
      // Read but not used further in this method.
      String currentUser = preferences.getString("currentUser", null);

      // default the upload folder
      if (SDKHelper.sdkVersion < 29) {
         String uploadLocation = preferences.getString("uploadLocation", null);
         // A folder the user already chose is never overwritten; if neither DCIM folder exists,
         // nothing is written and the picker opens with no stored location.
         if (uploadLocation == null) {
            File emmcDcim = new File("/mnt/emmc/DCIM");
            File externalDcim = new File(Environment.getExternalStorageDirectory() + "/DCIM");

            SharedPreferences.Editor editor = preferences.edit();

            if (emmcDcim.exists() && externalDcim.exists()) {
               // The eMMC folder is counted first, and its count is passed as the second argument
               // when counting the external folder.
               int emmcCount = UploadLocationActivity.countJpegs(emmcDcim, 100) ;
               int externalCount = UploadLocationActivity.countJpegs(externalDcim, emmcCount);
               // Ties go to external storage: with 5 JPEGs in each folder, 5 > 5 is false, so the
               // external DCIM path is stored.
               if (emmcCount > externalCount) {
                  editor.putString("uploadLocation", emmcDcim.getAbsolutePath());
                  editor.apply();
               } else {
                  editor.putString("uploadLocation", externalDcim.getAbsolutePath());
                  editor.apply();
               }
            } else if (emmcDcim.exists()) {
               editor.putString("uploadLocation", emmcDcim.getAbsolutePath());
               editor.apply();
            } else if (externalDcim.exists()) {
               editor.putString("uploadLocation", externalDcim.getAbsolutePath());
               editor.apply();
            }
         }
      }

      Intent pickerIntent = new Intent(this, UploadLocationActivity.class);
      pickerIntent.putExtra("account", account);
      // Tells the picker to switch auto upload on once a location is saved, using the start time
      // carried in the next extra.
      pickerIntent.putExtra("enableAutoUploadOnSave", true);
      pickerIntent.putExtra("autoUploadStartTime", autoUploadStart);
      this.startActivity(pickerIntent);
   }

   /**
    * Called when the activity is first created.
    */
   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Restores the value written by onSaveInstanceState so a recreated activity keeps the same
      // start time.
      if (savedInstanceState != null) {
         autoUploadStart = savedInstanceState.getLong("autoUploadStartTime", UNSET_VALUE);
      }

      final Intent settingsActivity = this.getIntent();
      settingsMode = settingsActivity.getStringExtra("photoTransferSettingsMode");
      // A missing extra (null) also falls to "offline", so later "upload".equals checks never see
      // null.
      if (!"upload".equals(settingsMode))
         settingsMode = "offline";

      this.setContentView(R.layout.activity_settings);
      this.setTitle("upload".equals(settingsMode) ? R.string.settings_upload_title : R.string.settings_offline_title);

      View rootView = findViewById(R.id.root);
      final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
      // The stored margin pads all four sides; on TV or tablet, 8dp is added to the top only, e.g.
      // margin 10 and 8dp = 16px gives top 26.
      int marginPadding = preferences.getInt("calibrate", UNSET_VALUE);

      int top = marginPadding;
      if (MultiModeHelper.isTvOrTablet(this)) {
         final int secondaryPadding = SDKHelper.dpToPixels(this, 8);
         top += secondaryPadding;
      }

      rootView.setPadding(marginPadding, top, marginPadding, marginPadding);
      final Toolbar toolbar = findViewById(R.id.toolbar);
      this.setSupportToolbar(toolbar);
      setupToolbarNavigation();
      final Intent intent = this.getIntent();
      this.account = (Account)intent.getSerializableExtra("account");

      // The helper is created before either branch because both use its target to load the layout
      // and then prune or enable preferences through it.
      preferenceHelper = new FlagHolder(this);
      if ("upload".equals(settingsMode)) {
         // A stored current user counts as linked; in that case the real auto upload controls are
         // removed and the "fakeAutoUpload" entry is kept instead.
         final boolean alreadyLinked = preferences.getString("currentUser", null) != null;
         final boolean enabled = !Constants.autoUploadDisabled;
         // The stored string is parsed as an integer, and the resize option stays visible only
         // when that number is non-zero.
         final boolean resizeUpload = Integer.parseInt(preferences.getString("resizeUpload", "0")) != 0;

         final SettingsDownloadActivity activity = (SettingsDownloadActivity) preferenceHelper.target;
         // The Wi-Fi setting is migrated before the layout is inflated.
         NetworkPrefs.migrateUploadWifi(PreferenceManager.getDefaultSharedPreferences(activity));
         activity.addPreferencesFromResource(R.layout.settings_upload_photos);
         // Recorded on the helper so onResume knows whether it should refresh the dependent upload
         // preferences.
         preferenceHelper.enabled = enabled;
         preferenceHelper.removePreferences("uploadCategory", "filenameCaptions");
         preferenceHelper.removePreferences("uploadCategory", "autouploadprivacy");
         if (!resizeUpload) {
            preferenceHelper.removePreferences("uploadCategory", "resizeUpload");
         }
         if (alreadyLinked) {
            preferenceHelper.removePreferences("uploadCategory", "autoupload");
            preferenceHelper.removePreferences("statusCategory", "uploadWifi");
            preferenceHelper.removePreferences("uploadCategory", "uploadLocation");
            preferenceHelper.removePreferences("uploadCategory", "autouploadvideos");
            preferenceHelper.removePreferences("uploadCategory", "autouploadInstantly");
            preferenceHelper.removePreferences("uploadCategory", "instantuploadWIFI");
         } else {
            // Unlinked users get the real controls, so the placeholder entry goes and, when auto
            // upload is enabled, the dependent rows are set from the stored switch values.
            preferenceHelper.removePreferences("uploadCategory", "fakeAutoUpload");
            if (enabled) {
               final SharedPreferences uploadPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
               preferenceHelper.updateUploadPreferences(uploadPrefs.getBoolean("autoupload", false), uploadPrefs.getBoolean("autouploadInstantly", false));
            }
         }
      } else {
         String make = Build.MANUFACTURER;
         // True when the manufacturer matches none of the four listed names, compared without
         // case.
         final boolean otherMake = !"google".equalsIgnoreCase(make) &&
                 !"oneplus".equalsIgnoreCase(make) &&
                 !"huawei".equalsIgnoreCase(make)  &&
                 !"oppo".equalsIgnoreCase(make);

         final SettingsDownloadActivity activity = (SettingsDownloadActivity) preferenceHelper.target;
         final SharedPreferences offlinePreferences = PreferenceManager.getDefaultSharedPreferences(activity);
         NetworkPrefs.migrateUploadWifi(offlinePreferences);
         activity.addPreferencesFromResource(R.layout.settings_offline_photos);
         // The three download options are enabled only while syncing is on; the stored flag
         // defaults to off here.
         final boolean synchronize = offlinePreferences.getBoolean("synchronize", false);
         preferenceHelper.setPreferenceEnabled("downloadFrequency", synchronize);
         preferenceHelper.setPreferenceEnabled("synchronizeVideos", synchronize);
         preferenceHelper.setPreferenceEnabled("thumbnailsOnly", synchronize);
         // The sync-location row is kept only for other makers and is removed for the four listed
         // ones.
         if (!otherMake) {
            preferenceHelper.removePreferences("offlineCategory", "syncLocation");
         }
      }
      // listen for changes to the auto upload switch
      final PreferenceChangeHandler changeHandler = new PreferenceChangeHandler(this, (byte) 1);
      final Preference autoUploadPref = ((SettingsDownloadActivity) preferenceHelper.target).findPreference("autoupload");
      // The listeners are attached only when the loaded layout contains an "autoupload"
      // preference.
      if (autoUploadPref != null) {
         autoUploadPref.setOnPreferenceChangeListener(changeHandler);
         autoUploadPref.setOnPreferenceClickListener(new AutoUploadClickListener());
      }

      PreferenceScreenHelper.setup(this, getListView(), toolbar, rootView, "fakeAutoUpload");
   }
   
   @Override
   public boolean onOptionsItemSelected(final MenuItem item) {
      // The toolbar's home item closes this screen; every other item goes to the base class.
      switch (item.getItemId()) {
         case android.R.id.home:
            this.finish();
            return (true);
      }
      return (super.onOptionsItemSelected(item));
   }

   @Override
   public void onPause() {
      final SharedPreferences reminderPreferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
      // Locks only when the "lock" preference is set, a lock screen exists and a current lock
      // handler is present.
      if (reminderPreferences.getBoolean("lock",false) && LockScreenState.getLockScreen() != null) {
         final ScriptContext lockHandler = LockScreenState.current;
         if (lockHandler != null)
            lockHandler.lock();
      }

      super.onPause();
   }

   @Override
   public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
      if (preference.getKey().equals("synchronize")) {
         AnalyticsLogger.logEvent("action_offline", null);
         final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
         // The stored switch value is read after the click and defaults to on here, unlike
         // onCreate.
         final boolean synchronize = preferences.getBoolean("synchronize", true);

         // enable/disable dependencies when the parent pref changes
         preferenceHelper.setPreferenceEnabled("downloadFrequency", synchronize);
         preferenceHelper.setPreferenceEnabled("synchronizeVideos", synchronize);
         preferenceHelper.setPreferenceEnabled("thumbnailsOnly", synchronize);

         // Turning sync off starts SyncService with "forceoff"; any exception from starting the
         // service is swallowed so the click still completes.
         if (!synchronize) {
            try {
               final Intent intent = new Intent();
               intent.setClass(this, SyncService.class);
               intent.putExtra("forceoff", true);
               this.startService(intent);
            } catch (final Throwable e) {
            }
         }
      } else if (preference.getKey().equals("syncStats")) {
         final Intent intent = new Intent();
         intent.setClass(this, SyncStatsActivity.class);
         // Passes the current mode so the stats screen matches this one.
         intent.putExtra("photoTransferSettingsMode", this.settingsMode);
         this.startActivity(intent);
         return (true);
      } else if (preference.getKey().equals("forceSync")) {
         final Intent intent = new Intent();
         intent.setClass(this, SyncStatsActivity.class);
         // Same stats screen, but with "startSync" set.
         intent.putExtra("startSync", true);
         this.startActivity(intent);
         return (true);
      } else if (preference.getKey().equals("uploadLocation")) {
         final Intent intent = new Intent();
         intent.setClass(this, UploadLocationActivity.class);
         intent.putExtra("account", this.account);
         this.startActivity(intent);
         return (true);
      } else if (preference.getKey().equals("autouploadvideos")) {
         final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
         final boolean autoupload = preferences.getBoolean("autouploadvideos", false);
         // The warning shows only when the switch ended up on; turning it off shows nothing.
         if (autoupload) {
            final AlertBuilder alert = new AlertBuilder(this);
            alert.setTitle(R.string.autouploadvideos_warning_title);
            alert.setMessage(R.string.autouploadvideos_warning);
            alert.setPositiveButton(R.string.ok);
            alert.cancelable = true;
            final AlertDialog2 dlg = new AlertDialog2(alert);
            MultiModeHelper.sizeDialog(dlg);
            dlg.show();
         }
      } else if (preference.getKey().equals("autouploadInstantly")) {
         // Starts SyncService on every toggle, ignoring any failure, and then refreshes the
         // dependent rows from both stored switches.
         try {
            final Intent intent = new Intent();
            intent.setClass(this, SyncService.class);
            this.startService(intent);
         } catch (final Throwable e) {
         }
         final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
         final boolean enableAutoUpload = preferences.getBoolean("autoupload", false);
         final boolean instantUpload = preferences.getBoolean("autouploadInstantly", false);
         preferenceHelper.updateUploadPreferences(enableAutoUpload, instantUpload);
      } else if (preference.getKey().equals("downloadFrequency")) {

         // Eight labels; the stored "downloadFrequency" is an index into this array, defaulting to
         // 1 ("Connect Power (every 2 days)").
         final CharSequence[] frequencyOptions =
                 {
                         "Connect Power (daily)", "Connect Power (every 2 days)", "Connect Power (every 3 days)", "Connect Power (every week)",
                         "Always Powered (daily)", "Always Powered (every 2 days)", "Always Powered (every 3 days)", "Always Powered (every week)"
                 };
         final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
         final int currentFrequency = preferences.getInt("downloadFrequency", 1);

         final AlertBuilder builder = DialogUtils.createBuilder(this);
         builder.setTitle(R.string.downloadFrequency);
         builder.setItems(frequencyOptions);
         final AnalyticsState listener = new AnalyticsState((byte) 13, this, preferences, false);
         // Preselects the stored index, and the single-choice listener handles the pick instead of
         // an item listener.
         builder.checkedItem = currentFrequency;
         builder.itemListener = null;
         builder.choiceListener = listener;
         DialogUtils.show(new AlertDialog2(builder));
         return (true);
      } else if (preference.getKey().equals("syncLocation")) {
         // From API 33 the permission counts as granted and is not requested.
         int currentPermissionCheck = Build.VERSION.SDK_INT >= 33 ?
                 PackageManager.PERMISSION_GRANTED :
                 ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
         if (currentPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            // request code 3: write access for the offline folder
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            return (true);
         } else {
            final Intent intent = new Intent();
            intent.setClass(this, DownloadLocationActivity.class);
            intent.putExtra("account", this.account);
            this.startActivityForResult(intent, 87);
            return (true);
         }
      }

      // Runs on API 24 and later for every click that was not consumed above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         SyncWorker.rescheduleWork(this);
      }

      return (super.onPreferenceTreeClick(preferenceScreen, preference));
   }

   @Override
   public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
      // request code 2: photo access for auto upload
      if (requestCode == 2) {
         // Code 2 checks the media permission state directly instead of reading grantResults.
         if (MediaStoreHelper.getPermissions(this).isGranted()) {
            launchAutoUploadSetup();
         } else {
            // On denial the switch is turned back off; this cast assumes the preference is a
            // SwitchPreference that is present.
            SwitchPreference enableAutoUploadPref = (SwitchPreference)(this.getPreferenceScreen().getPreferenceManager().findPreference("autoupload"));
            enableAutoUploadPref.setChecked(false);
         }
      } else if (requestCode == 3) {
         // An empty result array, as when the request is cancelled, and a denied first result both
         // leave the screen unchanged.
         if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               final Intent intent = new Intent();
               intent.setClass(this, DownloadLocationActivity.class);
               intent.putExtra("account", this.account);
               this.startActivityForResult(intent, 87);
            }
         }
      }
   }

   @Override
   public void onResume() {
      final SettingsDownloadActivity activity = (SettingsDownloadActivity) preferenceHelper.target;
      final Preference enableAutoUploadPref = activity.findPreference("autoupload");
      // Refreshes the switch from storage each time the activity resumes, and refreshes dependent
      // rows only when onCreate marked auto upload enabled.
      if (enableAutoUploadPref instanceof SwitchPreference) {
         final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
         final boolean enableAutoUpload = preferences.getBoolean("autoupload", false);
         ((SwitchPreference) enableAutoUploadPref).setChecked(enableAutoUpload);
         if (preferenceHelper.enabled) {
            final boolean instantUpload = preferences.getBoolean("autouploadInstantly", false);
            preferenceHelper.updateUploadPreferences(enableAutoUpload, instantUpload);
         }
      }

      final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
      View rootView = findViewById(R.id.root);
      if (rootView != null) {
         int padding = SDKHelper.dpToPixels(this, 4);
         int marginPadding = preferences.getInt("calibrate", UNSET_VALUE);

         int top = marginPadding;
         if (MultiModeHelper.isTvOrTablet(this)) {
            final int stdPadding = SDKHelper.dpToPixels(this, 8);
            top += stdPadding;
         }

         // Unlike onCreate, 4dp is added to the left, right and bottom but not the top: with 4dp =
         // 8px and margin 10, the sides get 18 and the top stays 10.
         rootView.setPadding(padding + marginPadding, top, padding + marginPadding, padding + marginPadding);
      }

      super.onResume();
   }
   
   @Override
   public void onSaveInstanceState(final Bundle outState) {
      // Read back in onCreate and passed on to UploadLocationActivity by launchAutoUploadSetup.
      outState.putLong("autoUploadStartTime", autoUploadStart);
      super.onSaveInstanceState(outState);
   }
}
