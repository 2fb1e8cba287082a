/*
 * Builds the app's main settings screen from two preference resources and prunes entries by device
 * type, purchase and entitlement state, feature flags and available storage. Taps on the remaining
 * entries open other settings activities, store or web pages, paywalls or the
 * subscription-management flow. onCreate does the one-time pruning, and onResume checks
 * entitlement again, removes entries that no longer apply and refreshes the discount summary. The
 * account taken from the intent extra is kept in a field and forwarded to the account, download
 * and sync-location screens.
 */
package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;
import com.bravazo.sharedlibrary.weather.WeatherOperations;
import com.bravazo.skyfolio.storage.Account;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.AnalyticsLogger;
import unnamed.BaseThemedPreferenceActivity;
import unnamed.FeatureFlags;
import unnamed.IapManager;
import unnamed.IapManager2;
import unnamed.InsetsHelper;
import unnamed.LockScreenState;
import unnamed.Logger6;
import unnamed.MultiModeHelper;
import unnamed.ReviewUtils;
import unnamed.ScriptContext;

public class SettingsActivity extends BaseThemedPreferenceActivity {
	/**
	 * Set from the "account" intent extra in onCreate; if the extra is absent it stays null and
	 * null is forwarded to child screens.
	 */
	public Account									account					= null;

	/**
	 * Picks a message or a web page from two stored booleans and the device type. If "pp_purchase"
	 * is false, phones open the store's subscription page. If it is true, "lemon_sub" chooses the
	 * "/sub" or "/billing" path on the "tv_login_domain" flag value. Any Throwable is logged and
	 * swallowed, so callers never see a failure.
	 */
	public final void openSubscriptionManagement() {
		try {
			// The event is logged before the decision, so it fires even when only a message is
			// shown.
			AnalyticsLogger.logEvent("iap_manage_subscription", null);
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
			final boolean purchase = preferences.getBoolean("pp_purchase", false);
			if (purchase) {
				final boolean subscription = preferences.getBoolean("lemon_sub", false);
				if (subscription) {
					// On TV or tablet a message is shown instead of opening a browser; the same
					// split is repeated in each branch.
					if (MultiModeHelper.isTvOrTablet(this)) {
						Constants.showMessage(SettingsActivity.this, R.string.oops, R.string.nosub, null);
					} else {
						// The URL is the flag value with the path appended, e.g. a domain value
						// "X" gives "X/sub".
						String domain = FeatureFlags.getString("tv_login_domain");
						MultiModeHelper.openUrlInBrowser(SettingsActivity.this, domain.concat("/sub"));
					}
					return;
				} else {
					if (MultiModeHelper.isTvOrTablet(this)) {
						Constants.showMessage(SettingsActivity.this, R.string.oops, R.string.nosuborold2, null);
					} else {
						String domain = FeatureFlags.getString("tv_login_domain");
						MultiModeHelper.openUrlInBrowser(SettingsActivity.this, domain.concat("/billing"));
					}
					return;
				}
			} else {
				if (MultiModeHelper.isTvOrTablet(this)) {
					Constants.showMessage(SettingsActivity.this, R.string.oops, R.string.nosuborstore, null);
				} else {
					MultiModeHelper.openUrlInBrowser(SettingsActivity.this, "https://play.google.com/store/account/subscriptions?package=com.bravazo.skyfolio");
				}
				return;
			}
		} catch (Throwable t) {
			Logger6.logError("", t);
		}
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
	    // Only the restart and finish codes are passed on as this activity's result, so a child's
	    // request to restart or finish reaches this screen's caller; requestCode is ignored, so
	    // requests 202 and 87 are treated alike.
	    if (resultCode == Constants.RESULT_RESTART)
	    	setResult(Constants.RESULT_RESTART);
	    else if (resultCode == Constants.RESULT_FINISH)
	    	setResult(Constants.RESULT_FINISH);
	    super.onActivityResult(requestCode, resultCode, intent);
	}  

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);
		setTitle(R.string.settings);

		// Asks for fresh purchase state before the entitlement checks below; onResume repeats
		// those checks, so later changes still prune the screen.
		IapManager.forceRefreshPurchases(this, null);
		final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportToolbar(toolbar);
		setupToolbarNavigation();
        
        account = (Account)getIntent().getSerializableExtra("account");
        // Both resources merge into one hierarchy, and every findPreference below searches both.
        addPreferencesFromResource(R.layout.settings);
		addPreferencesFromResource(R.layout.apps);
    	PreferenceCategory category = (PreferenceCategory)findPreference("settingsCategory");
    	Preference pref = findPreference("amazon");
		// The "amazon" entry is removed on every device.
		category.removePreference(pref);

		// nFolio title fix
		pref = findPreference("nfolio");
		if (pref != null) {
			pref.setTitle(R.string.nfolio_pro);
		}

		// TV and tablet builds lose the offline, upload and iosbeta entries.
		if (MultiModeHelper.isTvOrTablet(this)) {
			category = (PreferenceCategory)findPreference("settingsCategory");
			Preference manage = findPreference("offlinePhotos");
			category.removePreference(manage);
			manage = findPreference("uploadPhotos");
			category.removePreference(manage);
			manage = findPreference("iosbeta");
			category.removePreference(manage);
		}

		category = (PreferenceCategory)findPreference("settingsCategory");
		pref = findPreference("review");
		// The "review" entry is removed on every device.
		category.removePreference(pref);

		// Entitled users who are past the trial lose "purchase" and get the discount message as
		// the summary of "current"; all others lose "current". "pcode" is removed in both
		// branches.
		if (IapManager.isEntitled(this) && !IapManager.isOnTrial(this)) {
	    	category = (PreferenceCategory)findPreference("licenseCategory");
	    	Preference purchase = findPreference("purchase");
			category.removePreference(purchase);
			Preference current = findPreference("current");
			String text = IapManager2.getDiscountMessage(this);
			current.setSummary(text);
			Preference code = findPreference("pcode");
			category.removePreference(code);
		} else {
			category = (PreferenceCategory)findPreference("licenseCategory");
			Preference current = findPreference("current");
			category.removePreference(current);
			Preference code = findPreference("pcode");
			category.removePreference(code);
		}
		Logger6.log("IAP isTrial: " + IapManager.isOnTrial(this));
		Logger6.log("IAP isEntitled: " + IapManager.isEntitled(this));
		Logger6.log("IAP isSubscription: " + IapManager.isSubscribed(this));
		Logger6.log("IAP isLifetime: " + IapManager.isStandardOnly(this));
		Logger6.log("IAP isBusiness: " + IapManager.hasBusinessEntitlement(this));
		Logger6.log("IAP isLimitedBusiness: " + IapManager.isLimitedBusiness(this));


		// When the "iap_free" flag is on or the user has business entitlement: business, trial or
		// unentitled users lose both "business" and "lifetime", while entitled non-trial users
		// without business lose only "lifetime" when not subscribed. Otherwise "lifetime" always
		// goes, e.g. flag off, no business and subscribed removes both "lifetime" and "business".
		if (FeatureFlags.getBoolean("iap_free") || IapManager.hasBusinessEntitlement(this)) {
			if ((IapManager.hasBusinessEntitlement(this) || IapManager.isOnTrial(this)) || !IapManager.isEntitled(this)) {
				category = (PreferenceCategory)findPreference("licenseCategory");
				Preference purchase = findPreference("business");
				category.removePreference(purchase);
				purchase = findPreference("lifetime");
				category.removePreference(purchase);
			} else if (!IapManager.isSubscribed(this)) {
				category = (PreferenceCategory)findPreference("licenseCategory");
				Preference purchase = findPreference("lifetime");
				category.removePreference(purchase);
			}
		} else {
			category = (PreferenceCategory)findPreference("licenseCategory");
			Preference purchase = findPreference("lifetime");
			category.removePreference(purchase);
			
			if (!FeatureFlags.getBoolean("iap_show_business") || IapManager.isSubscribed(this)) { // Remove business option unless it is to be shown and there is no subscription
				category = (PreferenceCategory)findPreference("licenseCategory");
				purchase = findPreference("business");
				category.removePreference(purchase);
			}
		}
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		final boolean subscription = preferences.getBoolean("lemon_sub", false);
		// "manage" stays if either the stored "lemon_sub" flag or the IAP subscription state is
		// true.
		if (!subscription && !IapManager.isSubscribed(this)) {
			category = (PreferenceCategory)findPreference("licenseCategory");
			final Preference manage = findPreference("manage");
			category.removePreference(manage);
		}

		// Hide the sync location setting unless more than one storage location is available
    	category = (PreferenceCategory)findPreference("settingsCategory");
    	pref = findPreference("syncLocation");

		// Starts hidden, and only the TV/tablet path can unhide it, so phones never show
		// "syncLocation".
		boolean hidden = true;
        if (MultiModeHelper.isTvOrTablet(this)) {
        	// On API 19 and later, null entries from getExternalFilesDirs are volumes that are not
        	// available, so only usable volumes are counted. Internal storage plus an SD card
        	// gives 2 and shows the entry; internal alone gives 1 and hides it.
        	if (SDKHelper.sdkVersion >= 19) {
        		File[] dirs = this.getExternalFilesDirs(null);
        		int count = 0;
        		if (dirs != null) {
        			for (File f : dirs) {
        				if (f != null)
        					count++;
        			}
        			if (count > 1)
        				hidden = false;
        		}
        	} else {

        		// Older APIs parse the output of the mount command. Lines mentioning asec are
        		// skipped. A kept line must mention vold, one of the listed filesystems and rw.
        		// Each token that starts with "/" and does not mention vold is collected, e.g.
        		// "/dev/block/vold/x /mnt/ext vfat rw" yields "/mnt/ext".
        		String mtab = "";
		        Set<String> dirs = new HashSet<String>();
		        String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
		        try {
		        	try {
		        		final Process process = new ProcessBuilder().command("mount")
		        				.redirectErrorStream(true).start();
		        		// The process is waited for, and its merged stdout and stderr is then read
		        		// in 1 KB chunks, each decoded with the default charset.
		        		process.waitFor();
		        		final InputStream is = process.getInputStream();
		        		final byte[] buffer = new byte[1024];
		        		int read;
		        		while ((read = is.read(buffer)) != -1) {
		        			mtab += new String(buffer, 0, read);
		        		}
		        		is.close();
		        	} catch (final Exception e) {
		        		Logger6.logError("", e);
		        	}
		        	String[] lines = mtab.split("\n");
		        	for (String l : lines) {
		        		if (!l.toLowerCase(Locale.US).contains("asec")) {
		        			if (l.matches(reg)) {
		        				String[] parts = l.split(" ");
		        				for (String p : parts) {
		        					if (p.startsWith("/") && !p.toLowerCase(Locale.US).contains("vold")) {
		        						dirs.add(p);
		        					}
		        				}
		        			}
		        		}
		        	}
		        } catch (Throwable t) {
		        	Logger6.logError("", t);
		        }
		        // One collected mount point is enough here, while the API 19 path needs more than
		        // one volume.
		        if (dirs.size() > 0) {
		        	hidden = false;
		        }
        	}
        }
        if (hidden)
        	category.removePreference(pref);

		// A default weather location is loaded only when none is stored yet.
		if (preferences.getString("weatherLocation", null) == null) {
			WeatherOperations.loadDefaultLocation(this);
		}

		InsetsHelper.applyInsets(this, getListView(), toolbar, findViewById(R.id.settingsLayout));
	}

	@Override
    public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's home arrow closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
    }
	
    @Override
    public final void onPause() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
    	// When the "lock" setting is on and lock-screen state exists, the shared lock screen is
    	// locked before the activity pauses.
    	if (preferences.getBoolean("lock", false) && LockScreenState.getInstance() != null) {
    		ScriptContext lockScreen = LockScreenState.screen;
    		if (lockScreen != null) {
    			lockScreen.lock();
    		}
    	}
        super.onPause();
    }

    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    	// Dispatches on the preference key. Branches that return true consume the click; the rest
    	// act and then fall through to super. A null key throws NullPointerException on equals,
    	// which the catch logs before falling through.
    	try {
        if (preference.getKey().equals("accountSettings")) {
        	Intent intent = new Intent();
        	intent.setClass(SettingsActivity.this, AccountsActivity.class);
        	intent.putExtra("account", account);
			startActivity(intent);
        	return true;
        } else if (preference.getKey().equals("pcode")) {
    		IapManager2.showDiscountDialog(this);
        } else if (preference.getKey().equals("forceSync")) {
        	Intent intent = new Intent();
        	intent.setClass(SettingsActivity.this, SyncStatsActivity.class);
        	intent.putExtra("startSync", true);
			startActivity(intent);
		} else if (preference.getKey().equals("androidMarket") || preference.getKey().equals("amazon")) {
        	// "amazon" can still match here, though onCreate removed that entry.
        	ReviewUtils.launchReview(SettingsActivity.this, MultiModeHelper.isTvOrTablet(SettingsActivity.this), false);
        } else if (preference.getKey().equals("iosbeta")) {
        	AnalyticsLogger.logEvent("action_iosbeta", null);

        	// Records that the beta page was shown before opening it.
        	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
    		SharedPreferences.Editor editor = preferences.edit();
    		editor.putBoolean("shownBeta", true);
    		editor.apply();

        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/iphone-ipad-and-apple-tv/")));
        } else if (preference.getKey().equals("facebook")) {
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/vendor")));
        } else if (preference.getKey().equals("twitter")) {
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=SkyFolio is a great Android app for my OneDrive pictures!&url=http://bit.ly/SkyFolio&hashtags=android,onedrive")));
        } else if (preference.getKey().equals("flickr")) {
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.flickr.com/services/apps/FLICKR_APP_ID/")));
        } else if (preference.getKey().equals("flickfolio")) {
		    // Each branch opens a store listing. The key does not always match the target id, e.g.
		    // "dfolio" opens dropfolio and "picfolio" opens photos2.
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.flickfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("fotofolio2")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.fotofolio2"));
		    startActivity(intent);
        } else if (preference.getKey().equals("gfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.gfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("nfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.nfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("photofolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.photofolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("picfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.photos2"));
		    startActivity(intent);
        } else if (preference.getKey().equals("simple")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=tv.presentations.presentations"));
		    startActivity(intent);
        } else if (preference.getKey().equals("smugfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.smugfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("skyfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.skyfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("zfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.zfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("shutterfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.shutterfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("dfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=com.bravazo.dropfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("aflickfolio")) {
		    // The "a"-prefixed keys open the same kind of listing through the amzn scheme instead
		    // of the market scheme.
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("amzn://apps/android?p=com.bravazo.flickfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("anfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("amzn://apps/android?p=com.bravazo.nfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("apicfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("amzn://apps/android?p=com.bravazo.picfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("agfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("amzn://apps/android?p=com.bravazo.gfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("adfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("amzn://apps/android?p=com.bravazo.dropfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("askyfolio")) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("amzn://apps/android?p=com.bravazo.skyfolio"));
		    startActivity(intent);
        } else if (preference.getKey().equals("slideshow")) {
        	Intent intent = new Intent();
        	intent.setClass(this, SettingsSlideshowActivity.class);
			// The "gallery" flag from this activity's own intent is forwarded, defaulting to
			// false.
			intent.putExtra("gallery", getIntent().getBooleanExtra("gallery", false));
        	startActivity(intent);
        	return true;
        } else if ("slideshowDisplay".equals(preference.getKey())) {
        	Intent intent = new Intent();
        	intent.setClass(this, SettingsSlideshowDisplayActivity.class);
			intent.putExtra("gallery", getIntent().getBooleanExtra("gallery", false));
        	startActivity(intent);
        	return true;
        } else if (preference.getKey().equals("support")) {
        	Intent intent = new Intent();
        	intent.setClass(this, SettingsSupportActivity.class);
        	startActivity(intent);
        	return true;
        } else if (preference.getKey().equals("display")) {
    	  Intent i = new Intent();
  	  	  i.setClass(this, SettingsDisplayActivity.class);
  	  	  // Request code 202 is shared with the video screen; onActivityResult copies a child's
  	  	  // restart or finish result onward.
  	  	  startActivityForResult(i, 202);
  	  	  return true;
      } else if (preference.getKey().equals("video")) {
    	  final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
    	  final boolean usevlc = preferences.getBoolean("usevlc", false);
    	  // The VLC option is hidden unless the user's "business" boolean and "usevlc" are both
    	  // true, e.g. business true with usevlc false still hides it.
    	  final boolean hideVLC = !SDKHelper.getUserBoolean(this, "business", false) || !usevlc;
		  Intent i = VideoSettingsActivity.createIntent(this, MultiModeHelper.isTvOrTablet(this), usevlc, hideVLC);
  	  	  startActivityForResult(i, 202);
  	  	  return true;
      } else if (preference.getKey().equals("offlinePhotos") || preference.getKey().equals("uploadPhotos")) {
    	  Intent intent = new Intent();
    	  intent.setClass(this, SettingsDownloadActivity.class);
    	  intent.putExtra("account", account);
    	  // One activity serves both keys; the mode extra is "offline" for offlinePhotos and
    	  // "upload" for uploadPhotos.
    	  intent.putExtra("photoTransferSettingsMode", preference.getKey().equals("offlinePhotos")?"offline":"upload");
    	  startActivity(intent);
    	  return true;
	  	} else if (preference.getKey().equals("helpTranslate")) {
	  		Intent i = new Intent(Intent.ACTION_SEND);
	  		i.setType("plain/text");
	  		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "help@vendor.example" });
	  		i.putExtra(Intent.EXTRA_SUBJECT, "Help Translate");
	  		// The device's current display language is embedded in the body text.
	  		i.putExtra(Intent.EXTRA_TEXT, "Send me this email as well as your desired language (" + Locale.getDefault().getDisplayLanguage() + ").  I'll contact you on how you can help translate.");
	  		startActivity(Intent.createChooser(i,"Send email..."));
	  		return true;
	  	} else if (preference.getKey().equals("syncLocation")) {
	  		Intent i = new Intent();
	  	  	i.setClass(this, DownloadLocationActivity.class);
    	  	i.putExtra("account", account);
	  	  	startActivityForResult(i, 87);
	  	  	return true;
        } else if (preference.getKey().equals("threads")) {
        	// On TV or tablet the click is consumed without doing anything.
        	if (!MultiModeHelper.isTvOrTablet(this)) {
        		Intent intent = new Intent(Intent.ACTION_VIEW);
        		intent.setData(Uri.parse("https://www.threads.net/vendor_apps"));
        		startActivity(intent);
        	}
        	return true;
        } else if (preference.getKey().equals("manage")) {
    		// This and the purchase-related branches below do not return, so super also handles
    		// the click.
    		this.openSubscriptionManagement();
        } else if (preference.getKey().equals("lifetime")) {
            Constants.showMessage(SettingsActivity.this, R.string.oops, R.string.lifetimenopurchase, null);
        } else if (preference.getKey().equals("business")) {
    		IapManager.showPaywall(this, true, false);
        } else if (preference.getKey().equals("purchase")) {
    		IapManager.showPaywall(this, false, false);
        } else if (preference.getKey().equals("current")) {
          // Mirrors onCreate's licence rules. With the flag or business entitlement: trial or
          // unentitled users get the standard paywall, non-standard or business subscribers get
          // subscription management, and standard-only users whose plan is unsupported get the
          // paywall the "business" entry uses. Without either, that same paywall opens.
          if (FeatureFlags.getBoolean("iap_free") || IapManager.hasBusinessEntitlement(this)) {
            if (IapManager.isOnTrial(this) || !IapManager.isEntitled(this)) {
          	  IapManager.showPaywall(this, false, false);
            } else if (!IapManager.isStandardOnly(this) || IapManager.hasBusinessEntitlement(this)) {
          	  if (IapManager.isSubscribed(this)) {
          		  this.openSubscriptionManagement();
          	  }
            } else if (!IapManager.isPlanSupported(this)) {
          	  IapManager.showPaywall(this, true, false);
            }
          } else {
          	  IapManager.showPaywall(this, true, false);
          }
  	  } else if ("slideshowDisplay".equals(preference.getKey())) {
    	  Intent intent = new Intent();
    	  intent.setClass(this, SettingsSlideshowDisplayActivity.class);
		  intent.putExtra("gallery", getIntent().getBooleanExtra("gallery", false));
    	  startActivity(intent);
    	  return true;
		}
    	} catch (Throwable t) {
    		Logger6.logError("", t);
    	}
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
    
    @Override
    public final void onResume() {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		View view = findViewById(R.id.settingsLayout);
		if (view != null) {
			final int horPadding = SDKHelper.dpToPixels(this, 4);
			// A stored "calibrate" pixel value is added to the padding on every side. If 4dp is 12
			// pixels and calibrate is 10, then left, right and bottom are 22, and the top is 10 on
			// a phone, or 10 plus 8dp on TV/tablet.
			final int calibrate = preferences.getInt("calibrate", 0);
			final int vertPaddingBase = MultiModeHelper.isTvOrTablet(this) ? SDKHelper.dpToPixels(this, 8) : 0;
			final int padding = horPadding + calibrate;
			view.setPadding(padding, calibrate + vertPaddingBase, padding, padding);
		}
		
        super.onResume();
        PreferenceCategory category = (PreferenceCategory)findPreference("licenseCategory");

		Preference purchase = findPreference("purchase");
		Preference manage = findPreference("manage");
		Preference lifetime = findPreference("lifetime");
		Preference business = findPreference("business");

		Preference current = findPreference("current");

		// A surviving "purchase" entry means onCreate saw no paid entitlement. If the user is now
		// entitled and past the trial, the screen finishes instead of updating in place.
		if (purchase != null && IapManager.isEntitled(this) && !IapManager.isOnTrial(this)) {
    		finish();
    	}
        // Only the IAP subscription state is checked here; the stored "lemon_sub" flag is not.
        if (manage != null && !IapManager.isSubscribed(this)) {
        	category.removePreference(manage);
        }
    	if (lifetime != null && !IapManager.isSubscribed(this)) {
        	category.removePreference(lifetime);
        }
    	// "business" is removed once business entitlement appears, e.g. after returning from the
    	// paywall.
    	if (business != null && IapManager.hasBusinessEntitlement(this)) {
        	category.removePreference(business);
        }
    	// The discount summary is refreshed on each resume, so changes made in the discount dialog
    	// show up.
    	if (current != null) {
			String text = IapManager2.getDiscountMessage(this);
    		current.setSummary(text);
    	}
    }
}
