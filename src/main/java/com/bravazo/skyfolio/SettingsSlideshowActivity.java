/*
 * Builds the slideshow settings screen from a preference resource, then removes, disables and
 * relabels entries based on Android version, device mode, entitlement checks and stored flags.
 * Both onCreate and onResume pad the layout by the stored "calibrate" offset and refresh the
 * animation summaries. onResume also re-syncs the boot switch with the overlay permission, so a
 * change made in system settings shows when the screen returns. onPreferenceTreeClick routes taps:
 * it opens sub-screens, toggles dependent entries, shows the paywall for gated switches, or opens
 * time pickers for the sleep window. updateSleepPreferences rebuilds the sleep summaries, and both
 * onCreate and the sleep click path call it.
 */
package com.bravazo.skyfolio;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseThemedPreferenceActivity;
import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.FeatureFlags;
import unnamed.FormatterHolder;
import unnamed.IapManager;
import unnamed.LoaderHost;
import unnamed.LockScreenState;
import unnamed.MultiModeHelper;
import unnamed.ScriptContext;
import unnamed.SettingsLauncher;
import unnamed.SettingsUtils;
import unnamed.TargetWrapper;
import unnamed.TypedHolder3;
import unnamed.InsetsHelper;

public class SettingsSlideshowActivity extends BaseThemedPreferenceActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		setTitle(R.string.slideshow);
		
		View landing = findViewById(R.id.settingsLayout);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The stored value goes straight into setPadding as pixels, with no dp conversion; an
		// unset value gives 0, which adds no inset.
		int dp = prefs.getInt("calibrate", 0);

		// On TV or tablet the top gets 8 dp more; for example, calibrate 10 at density 2 gives a
		// top of 26 px and 10 px on the other sides.
		int pixels = MultiModeHelper.isTvOrTablet(this) ? SDKHelper.dpToPixels(this, 8) : 0;
		landing.setPadding(dp, dp + pixels, dp, dp);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportToolbar(toolbar);
		setupToolbarNavigation();
		
		// The flag is cleared before the hierarchy is inflated, so the switch is created unchecked
		// when the overlay permission is missing.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && !Settings.canDrawOverlays(this))
		{
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("startOnBootNew", false);
			edit.apply();
		}

		// Every findPreference call below depends on this inflation; before it they return null
		// and the removals would throw.
		addPreferencesFromResource(R.layout.settings_slideshow);
		
		SettingsUtils.bindListPreference(this, "slideshowAnimation", "0", R.array.slideshowAnimations, R.array.slideshowAnimationValues, null, new SettingsLauncher((byte) 4));
		SettingsUtils.bindListPreference(this, "slideshowAnimationSpeed", "100", R.array.TransitionSpeedArray, R.array.TransitionSpeedValues, null, new SettingsLauncher((byte) 5));

		// The defaults "0" and "100" must match the ones given to bindListPreference, so an unset
		// value shows the same summary.
		SettingsUtils.refreshSummary(this, "slideshowAnimation", "0", R.array.slideshowAnimations, R.array.slideshowAnimationValues);
		KenBurnsSettingsActivity.updateKenBurnsPreference(this);
		SettingsUtils.refreshSummary(this, "slideshowAnimationSpeed", "100", R.array.TransitionSpeedArray, R.array.TransitionSpeedValues);

		// Mute and repeat are usable only while videos are on; the slideshowVideos click branch
		// repeats this same rule.
		boolean enableVideos = prefs.getBoolean("slideshowVideos", false);
		if (enableVideos)
		{
			getPreferenceScreen().getPreferenceManager().findPreference("slideshowMuteVideos").setEnabled(true);
			findPreference("slideshowRepeatVideos").setEnabled(true);
		}
		else
		{
			getPreferenceScreen().getPreferenceManager().findPreference("slideshowMuteVideos").setEnabled(false);
			findPreference("slideshowRepeatVideos").setEnabled(false);
		}

		// Exactly one of slideshowRefresh and slideshowAutoRefresh stays in contentCategory: auto
		// refresh when newAutoUpdate is set, manual refresh otherwise.
		if (prefs.getBoolean("newAutoUpdate", false))
		{
            Preference contentCategory = findPreference("contentCategory");
            Preference removePref = findPreference("slideshowRefresh");
            ((PreferenceCategory)contentCategory).removePreference(removePref);

            // The business-only label is added to the existing summary only when the entitlement
            // is missing and the flag is on.
            if (!IapManager.hasBusinessEntitlement(this) && FeatureFlags.isEnabled("iap_show_business"))
            {
                Preference refresh = findPreference("slideshowAutoRefresh");
                if (refresh != null)
                    refresh.setSummary(refresh.getSummary() + " " + getResources().getString(R.string.business_only));
            }
		}
		else
		{
			Preference contentCategory = findPreference("contentCategory");
			Preference removePref = findPreference("slideshowAutoRefresh");
			((PreferenceCategory)contentCategory).removePreference(removePref);
		}
		
		// Only one boot entry survives. startOnBootNew is kept only on Q and later without
		// legacyStartOnBoot, the same case in which syncStartOnBootPreference does its work;
		// otherwise startOnBoot is kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			if (Constants.legacyStartOnBoot)
			{
				Preference startup = findPreference("startCategory");
				Preference startOnBoot = findPreference("startOnBoot");
				startOnBoot.setSummary(R.string.windows_only);
				Preference startOnBootNew = findPreference("startOnBootNew");
				((PreferenceCategory) startup).removePreference(startOnBootNew);
			}
			else
			{
				Preference startup = findPreference("startCategory");
				Preference startOnBoot = findPreference("startOnBoot");
				((PreferenceCategory) startup).removePreference(startOnBoot);
			}
		}
		else
		{
			Preference startup = findPreference("startCategory");
			Preference startOnBootNew = findPreference("startOnBootNew");
			((PreferenceCategory)startup).removePreference(startOnBootNew);
		}
		
		// TV and tablet builds drop tapToStop and reword the slideshowStart summary.
		if (MultiModeHelper.isTvOrTablet(this))
		{
			Preference lockCategory = findPreference("startCategory");
			Preference tapToStop = findPreference("tapToStop");
			((PreferenceCategory)lockCategory).removePreference(tapToStop);

			Preference startup = findPreference("slideshowStart");
			if (startup != null)
			{
				startup.setSummary(R.string.manual_or_battery_start);
			}
		}

		// This must run after inflation, because updateSleepPreferences calls setEnabled and
		// setSummary on sleepStart and sleepEnd without null checks.
		updateSleepPreferences();
		
		// Since && binds tighter than ||, the pro labels apply when an upgrade is needed, or when
		// pro is not lifetime and the user is either on trial or not entitled.
		if (IapManager.needsUpgrade(this) || !FeatureFlags.isEnabled("iap_pro_is_lifetime") && (IapManager.isOnTrial(this) || !IapManager.isEntitled(this)))
		{
            Preference startOnBootNew = findPreference("startCategory");
            startOnBootNew = findPreference("startOnBootNew");
            if (startOnBootNew != null)
            {
                startOnBootNew.setTitle(getResources().getString(R.string.start_at_boot));
                startOnBootNew.setSummary(startOnBootNew.getSummary() + " " + getResources().getString(R.string.pro_only));
            }
            Preference sleep = findPreference("sleep");
            if (sleep != null)
            {
                sleep.setTitle(getResources().getString(R.string.sleep));
                sleep.setSummary(sleep.getSummary() + " " + getResources().getString(R.string.pro_only));
            }
		}

		// The notice is shown only on TV or tablet, with legacy boot, below Android R.
		if (MultiModeHelper.isTvOrTablet(this) && Constants.legacyStartOnBoot && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
		{
			((TextView)findViewById(R.id.bug_text)).setText(R.string.android_bug_message);
			findViewById(R.id.bug_holder).setVisibility(View.VISIBLE);
		}
		// The combine-sources switch stays only when local photos are on, and its summary then
		// names the local photos source.
		if (prefs.getBoolean("enable_local_photos", false))
		{
			((SwitchPreference)findPreference("slideshowCombineSources")).setSummary(getResources().getString(R.string.slideshow_combine_sources_summary, getResources().getString(R.string.local_photos)));
		}
		else
		{
			Preference contentCategory = findPreference("contentCategory");
			Preference removePref = findPreference("slideshowCombineSources");
			((PreferenceCategory)contentCategory).removePreference(removePref);
		}
		
		// The screensaver shortcut is removed under legacy boot, when isChromeOs is true, or on a
		// TV or tablet whose Build.MANUFACTURER matches the literal.
		if (Constants.legacyStartOnBoot || MultiModeHelper.isChromeOs(this) || (MultiModeHelper.isTvOrTablet(this) && "Google".equals(Build.MANUFACTURER)))
		{
			Preference startCategory = findPreference("startCategory");
			Preference setAsScreensaver = findPreference("setAsScreensaver");
			((PreferenceCategory)startCategory).removePreference(setAsScreensaver);
		}
		// Insets come last, after the padding and toolbar are set up.
		InsetsHelper.applyInsets(this, getListView(), toolbar, landing);
	}

	// Moves focus from the last visible time field to the dialog's button
	public static void linkNextFocusTargets(TimePickerDialog dialog)
	{
	    View landing = dialog.getWindow().getDecorView();
	    View minuteId = landing.findViewById(R.id.minute);
	    View ampmId = landing.findViewById(R.id.amPm);
	    if (minuteId != null && ampmId != null)
	    {
	        // getButton returns null until the dialog has been created, which is why callers run
	        // this method after show().
	        View saveButton = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
	        if (saveButton != null)
	        {
	            // amPm is hidden in 24-hour mode, and the minute field is then the last field.
	            if (ampmId.getVisibility() == View.VISIBLE)
	                ampmId.setNextFocusRightId(saveButton.getId());
	            else
	                minuteId.setNextFocusRightId(saveButton.getId());
	        }
	    }
	}

	/**
	 * Gives the hour, minute and amPm fields a shared background drawable; callers run it before
	 * show(). Nothing changes when the hour view is not found under these ids.
	 */
	public static void applyFocusBackgrounds(TimePickerDialog dialog)
	{
		View landing = dialog.getWindow().getDecorView();
        View hourId = landing.findViewById(R.id.hour);
        View minuteId = landing.findViewById(R.id.minute);
        View ampmId = landing.findViewById(R.id.amPm);
        if (hourId != null)
        {
            hourId.setBackgroundResource(R.drawable.clock_number_background);
            minuteId.setBackgroundResource(R.drawable.clock_number_background);
            ampmId.setBackgroundResource(R.drawable.clock_number_background);
        }
	}

	/**
	 * Enables sleepStart and sleepEnd only while the sleep switch is on, and sets their summaries
	 * from the stored hour and minute, which default to 00:00 and 07:00.
	 */
	public final void updateSleepPreferences()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		boolean enableSleep = prefs.getBoolean("sleep", false);
		if (enableSleep)
		{
			getPreferenceScreen().getPreferenceManager().findPreference("sleepStart").setEnabled(true);
			getPreferenceScreen().getPreferenceManager().findPreference("sleepEnd").setEnabled(true);
		}
		else
		{
			getPreferenceScreen().getPreferenceManager().findPreference("sleepStart").setEnabled(false);
			getPreferenceScreen().getPreferenceManager().findPreference("sleepEnd").setEnabled(false);
		}

		// The pattern follows the system 24-hour setting; for example, a stored 22:30 shows as
		// "22:30" in 24-hour mode, or as 10:30 with the locale's PM marker.
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
		if (android.text.format.DateFormat.is24HourFormat(this))	
			timeFormat = new SimpleDateFormat("HH:mm");
		int h = prefs.getInt("sleepStartHour", 0);
		int m = prefs.getInt("sleepStartMinute", 0);
		// Only the hour and minute are changed on the current date; the pattern prints nothing
		// else, so the other fields do not matter.
		Date date = new Date();
		date.setHours(h);
		date.setMinutes(m);
		getPreferenceScreen().getPreferenceManager().findPreference("sleepStart").setSummary(timeFormat.format(date));
		// The same Date is reused for the end time, and both of its fields are overwritten.
		h = prefs.getInt("sleepEndHour", 7);
		m = prefs.getInt("sleepEndMinute", 0);
		date.setHours(h);
		date.setMinutes(m);
		getPreferenceScreen().getPreferenceManager().findPreference("sleepEnd").setSummary(timeFormat.format(date));

	}

	/**
	 * Home closes the screen, and the start item launches GalleryActivity in test slideshow mode.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
			return true;
		}

		if (id == R.id.menu_start_slideshow) {
			// Without a repository account nothing is launched, but the item is still reported as
			// handled.
			if (ImageRepository.INSTANCE != null && ImageRepository.INSTANCE.account != null)
			{
                // A user who is not entitled gets the paywall instead of the slideshow.
                if (!IapManager.isEntitled(this))
				{
					IapManager.showPaywall(this, false, false);
					return true;
				}
				SnapImage album = new SnapAlbum(0);
				album.setProperty("slideshow", "id");
				Intent i = new Intent();
				i.setClass(this, GalleryActivity.class);
				i.putExtra("account", ImageRepository.INSTANCE.account);
				i.putExtra("selection", 0);
				String startingLocation = SDKHelper.getUserStringOrDefault(this, "startingLocation", "/");
				// A startingLocation other than "/" or "root" overwrites the album's "id" property
				// and sets the single "slideshow" extra; otherwise multiSlideshow is set.
				if (!startingLocation.equals("/") && !startingLocation.equals("root"))
				{
					album.setProperty(startingLocation, "id");
					i.putExtra("slideshow", true);
				}
				else
				{
					i.putExtra("multiSlideshow", true);
				}
				i.putExtra("album", album);
				i.putExtra("testSlideshow", true);
				i.putExtra("finish", true);

				startActivity(i);
			}
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * When the "lock" preference is on and lock screen state exists, the script context is locked
	 * before the pause completes.
	 */
	@Override
	public final void onPause()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		if (prefs.getBoolean("lock", false))
		{
			if (LockScreenState.getCurrent() != null)
			{
				ScriptContext view = LockScreenState.scriptContext;
				if (view != null)
					view.lock();
			}
		}
		super.onPause();
	}

	@Override
	public final void onResume()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		View ll = findViewById(R.id.settingsLayout);
		if (ll != null)
		{
			// The stored offset plus 4 dp goes on the left, right and bottom, and the top gets the
			// offset plus 8 dp on TV or tablet; for example, calibrate 10 at density 2 gives 18,
			// 26, 18 and 18 px. This replaces the padding set in onCreate.
			int mark = SDKHelper.dpToPixels(this, 4);
			int user = prefs.getInt("calibrate", 0);
			int pixels = MultiModeHelper.isTvOrTablet(this) ? SDKHelper.dpToPixels(this, 8) : 0;
			ll.setPadding(mark + user, user + pixels, mark + user, mark + user);
		}
		// A permission granted or revoked in system settings shows up here when the screen
		// returns.
		syncStartOnBootPreference();
		SettingsUtils.refreshSummary(this, "slideshowAnimation", "0", R.array.slideshowAnimations, R.array.slideshowAnimationValues);
		KenBurnsSettingsActivity.updateKenBurnsPreference(this);
		SettingsUtils.refreshSummary(this, "slideshowAnimationSpeed", "100", R.array.TransitionSpeedArray, R.array.TransitionSpeedValues);
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		// The cached Ken Burns preference refers back to this screen.
		KenBurnsSettingsActivity.helperCache.remove(this);
		super.onDestroy();
	}

	/**
	 * If the overlay permission is missing, turns the startOnBootNew
	 * preference off and syncs its switch with the stored value.
	 */
	public final void syncStartOnBootPreference()
	{
		// These are the cases where onCreate removed startOnBootNew, so there is nothing to sync.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Constants.legacyStartOnBoot)
			return;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		if (!Settings.canDrawOverlays(this))
		{
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("startOnBootNew", false);
			edit.apply();
		}

		// findPreference returns null if the entry is missing from the hierarchy, which the next
		// check covers.
		TwoStatePreference startOnBootNew = (SwitchPreference)getPreferenceScreen().getPreferenceManager().findPreference("startOnBootNew");
		if (startOnBootNew == null)
			return;
		// The switch is set from the stored value, which may have just been cleared above.
		startOnBootNew.setChecked(prefs.getBoolean("startOnBootNew", false));
	}

	/**
	 * The navigation branches return true right away. The other branches, unless a paywall rejects
	 * the change, fall through to the superclass call at the end.
	 */
	@Override
	public final boolean onPreferenceTreeClick(PreferenceScreen preferenceSceen, final Preference preference)
	{
		if ("slideshowAlbums".equals(preference.getKey()))
		{
			Intent intent = new Intent();
			intent.setClass(this, SlideshowAlbumsActivity.class);
			startActivity(intent);
			return true;
		}
		else if ("slideshowDisplay".equals(preference.getKey()))
		{
			Intent intent = new Intent();
			intent.setClass(this, SettingsSlideshowDisplayActivity.class);
			intent.putExtra("gallery", getIntent().getBooleanExtra("gallery", false));
			startActivity(intent);
			return true;
		}
		else if ("slideshowmusic".equals(preference.getKey()))
		{
			Intent intent = new Intent();
			intent.setClass(this, SettingsMusicActivity.class);
			startActivity(intent);
			return true;
		}
		else if ("slideshowVideos".equals(preference.getKey()))
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			boolean enableVideos = prefs.getBoolean("slideshowVideos", false);
			if (enableVideos)
			{
				getPreferenceScreen().getPreferenceManager().findPreference("slideshowMuteVideos").setEnabled(true);
				findPreference("slideshowRepeatVideos").setEnabled(true);
			}
			else
			{
				getPreferenceScreen().getPreferenceManager().findPreference("slideshowMuteVideos").setEnabled(false);
				findPreference("slideshowRepeatVideos").setEnabled(false);
			}
		}
		else if ("sleep".equals(preference.getKey()))
		{
			// The switch has already toggled by the time the tree click arrives, so isChecked
			// gives the new state.
			boolean selected = ((SwitchPreference)preference).isChecked();
			if (selected)
			{
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				boolean upgraded = IapManager.needsUpgrade(this);
				if (upgraded)
				{
					// The switch is reset and false is returned, which skips
					// updateSleepPreferences and the superclass call.
					IapManager.showPaywall(this, true, false);
					((SwitchPreference)getPreferenceScreen().getPreferenceManager().findPreference("sleep")).setChecked(false);
					return false;
				}
			}
			updateSleepPreferences();
		}
		else if ("sleepStart".equals(preference.getKey()))
		{	
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			int hours = prefs.getInt("sleepStartHour", 0);
			int minutes = prefs.getInt("sleepStartMinute", 0);
			TimePickerDialog dialog;
			// The initial time uses the same defaults as updateSleepPreferences, and the clock
			// mode follows the system setting.
			dialog = new TimePickerDialog(this, new LoaderHost((byte) 12, this, prefs, false), hours, minutes, android.text.format.DateFormat.is24HourFormat(this));
	        // The backgrounds go on before show(), and focus links are set after it, once the
	        // buttons exist.
	        applyFocusBackgrounds(dialog);
	        dialog.show();
	        linkNextFocusTargets(dialog);
		}
		else if ("sleepEnd".equals(preference.getKey()))
		{	
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			int hours = prefs.getInt("sleepEndHour", 7);
			int minutes = prefs.getInt("sleepEndMinute", 0);
			TimePickerDialog dialog = new TimePickerDialog(this, new LoaderHost((byte) 7, this, prefs, false), hours, minutes, android.text.format.DateFormat.is24HourFormat(this));
	        applyFocusBackgrounds(dialog);
        	dialog.show();
            linkNextFocusTargets(dialog);
		}
		else if ("startOnBootNew".equals(preference.getKey()))
		{
			boolean selected = ((SwitchPreference)preference).isChecked();
			if (selected)
			{
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				boolean upgraded = IapManager.needsUpgrade(this);
				if (upgraded)
				{
					// As with sleep, turning the switch on without an upgrade shows the paywall
					// and resets the switch.
					IapManager.showPaywall(this, true, false);
					((SwitchPreference)getPreferenceScreen().getPreferenceManager().findPreference("startOnBootNew")).setChecked(false);
					return false;
				}
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				// The stored value is read again after the toggle; the permission dialog opens
				// only when the switch is now on and overlays are not allowed.
				boolean startOnBootNewChecked = prefs2.getBoolean("startOnBootNew", false);
				if (startOnBootNewChecked)
				{
					if (!Settings.canDrawOverlays(this))
					{
						AlertBuilder alert = new AlertBuilder(this);
						alert.title(R.string.overlay_permission_title);
						alert.content(R.string.overlay_permission_message);
						alert.positiveText(R.string.settings);
						alert.positiveFocus = true;
						alert.onPositive = new TargetWrapper(this, (byte) 15);
						alert.negativeText(R.string.later);
						alert.onNegative = new TypedHolder3(this, (byte) 8);
						AlertDialog2 ad = new AlertDialog2(alert);
						MultiModeHelper.sizeDialog(ad);
						ad.show();
					}
				}
			}
		}
		else if ("setAsScreensaver".equals(preference.getKey()))
		{
			// Any failure to start the dream settings, such as no activity handling the action,
			// shows an error dialog instead.
			try
			{
				Intent setScreensaverIntent = new Intent(Settings.ACTION_DREAM_SETTINGS);
				setScreensaverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(setScreensaverIntent);
			}
			catch (Throwable e)
			{
				String title = getResources().getString(R.string.screensaver_error_title);
				String message = getResources().getString(R.string.screensaver_error_message);
				MultiModeHelper.showMessageDialog(this, title, message);
			}
		}

		// Branches that did not return earlier still pass the click to the superclass.
		return super.onPreferenceTreeClick(preferenceSceen, preference);
	}
}
