/*
 * Shows the purchase options screen: onCreate forces a purchase refresh, loads the purchase
 * preference layout and drops the "business" and "oneTime" entries when the "iap_pro_is_lifetime"
 * flag is on. Each preference click is first offered to WebViewSupport.showProDialog. Pausing may
 * lock the app, and resuming reapplies padding from the stored "calibrate" margin.
 */
package com.bravazo.skyfolio;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import unnamed.BaseThemedPreferenceActivity;
import unnamed.FeatureFlags;
import unnamed.IapManager;
import unnamed.LockScreenState;
import unnamed.ScriptContext;
import unnamed.MultiModeHelper;
import unnamed.InsetsHelper;
import unnamed.WebViewSupport;

public class SettingsPurchaseFAQActivity extends BaseThemedPreferenceActivity {

   /**
    * Called when the activity is first created.
    */
   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      this.setContentView(R.layout.activity_settings);

      // The title is left blank.
      this.setTitle("");

      // The refresh starts before the purchase layout is inflated; a null second argument is
      // passed.
      IapManager.forceRefreshPurchases(this, null);

      final Toolbar toolbar = findViewById(R.id.toolbar);
      this.setSupportToolbar(toolbar);
      setupToolbarNavigation();

      this.addPreferencesFromResource(R.layout.settings_purchase);

      // When the flag is on, both entries are removed from "purchaseCategory", so the layout must
      // contain that category and both keys.
      if (FeatureFlags.getBoolean("iap_pro_is_lifetime")) {
         final PreferenceCategory category1 = (PreferenceCategory)this.findPreference("purchaseCategory");
         category1.removePreference(this.findPreference("business"));
         category1.removePreference(this.findPreference("oneTime"));

      }

      // Insets are applied to the list, toolbar and root only after the preferences are loaded.
      InsetsHelper.applyInsets(this, getListView(), toolbar, findViewById(R.id.root));
   }

   @Override
   public boolean onOptionsItemSelected(final MenuItem item) {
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
      // Locks only when "lock" is set, a lock screen exists and a current handler is present.
      if (reminderPreferences.getBoolean("lock",false) && LockScreenState.getLockScreen() != null) {
         final ScriptContext lockHandler = LockScreenState.current;
         if (lockHandler != null)
            lockHandler.lock();
      }

      super.onPause();
   }

   @Override
   public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
      // A true result means the dialog handled the key, so the base class never sees the click.
      if (WebViewSupport.showProDialog(this, preference.getKey()))
         return (true);
      return (super.onPreferenceTreeClick(preferenceScreen, preference));
   }

   @Override
   public void onResume() {
      final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
      View rootView = findViewById(R.id.root);
      if (rootView != null) {
         int padding = SDKHelper.dpToPixels(this, 4);
         // Top gets the margin plus 8dp on TV or tablet; the other sides get the margin plus 4dp.
         int marginPadding = preferences.getInt("calibrate", 0);

         int top = marginPadding;
         if (MultiModeHelper.isTvOrTablet(this)) {
            final int stdPadding = SDKHelper.dpToPixels(this, 8);
            top += stdPadding;
         }

         rootView.setPadding(padding + marginPadding, top, padding + marginPadding, padding + marginPadding);
      }

      super.onResume();
   }

}
