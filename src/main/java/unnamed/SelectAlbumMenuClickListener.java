/*
 * Handles taps on the entries of a bottom-sheet menu shown by SelectAlbumActivity, with the entry
 * chosen by kind. Most entries log a Firebase Analytics event, hand a menu id or intent to the
 * activity and dismiss the sheet. The filter entry instead builds and shows a second sheet whose
 * items each carry their own SelectorClickListener for one source mode.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.BottomSheetItem;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SyncStatsActivity;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

public final class SelectAlbumMenuClickListener implements View.OnClickListener {

	public final byte kind;
	public final SelectAlbumActivity activity;
	public final BottomSheetDialog dialog;

	public SelectAlbumMenuClickListener(SelectAlbumActivity activity, BottomSheetDialog dialog, byte kind) {
		super();
		this.kind = kind;
		this.activity = activity;
		this.dialog = dialog;
	}

	
	@Override
	public void onClick(View view) {
		FirebaseAnalytics firebaseAnalytics;
		switch (this.kind) {
			default:
				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_refresh", null);
				dialog.dismiss();
				// The sheet is dismissed before reloading starts.
				activity.reloadAlbums();
				break;

			case 0:
				// If canStart rejects the current items, nothing happens and the sheet stays open.
				if (StartSlideshowTask.canStart(activity.getAllItems())) {
					activity.launchSlideshow();
					activity.exitSelectionMode();
					dialog.dismiss();
				}
				break;

			case 1:
				activity.onMenuItemSelected(R.id.menu_sync);
				dialog.dismiss();
				break;

			case 2:
				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_multiselect", null);
				this.activity.onMenuItemSelected(R.id.menu_selection);
				this.dialog.dismiss();
				break;

			case 3: {
				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_filter", null);
				// Leaving mode 4 for the filter sheet clears currentImageId and refreshes the
				// adapter before the new sheet is built.
				if (this.activity.sourceMode == 4) {
					this.activity.currentImageId = null;
					this.activity.refreshAdapterState();
				}

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext());

				View buttonContainer;
				final BottomSheetDialog filterDialog = new BottomSheetDialog(activity);
				buttonContainer = activity.getLayoutInflater().inflate(R.layout.thumbnail_filter_bottomsheet, null);

				int sdkVersion = SDKHelper.sdkVersion;
				boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
				if (MultiModeHelper.isTvOrTablet(activity)) {
					// On TV or tablet the sheet is padded by the stored "calibrate" value plus 2
					// pixels, which is 2 when the preference is unset, and its content gets 8dp
					// side padding.
					int p = prefs.getInt("calibrate", 0) + 2;
					buttonContainer.setPadding(p, p, p, p);
					View content = buttonContainer.findViewById(R.id.filter_sheet_content);
					if (content != null) {
						content.setPadding(SDKHelper.dpToPixels(activity, 8), 0, SDKHelper.dpToPixels(activity, 8), 0);
					}
				}

				buttonContainer.findViewById(R.id.filter_sheet_header).setVisibility(View.VISIBLE);
				((TextView) buttonContainer.findViewById(R.id.filter_sheet_header_text)).setText(R.string.filter_sheet_title);
				((ImageView) buttonContainer.findViewById(R.id.filter_sheet_header_icon)).setImageResource(R.drawable.filter_header_icon);

				final BottomSheetItem at = buttonContainer.findViewById(R.id.filterall);
				final BottomSheetItem pt = buttonContainer.findViewById(R.id.filterphotos);
				final BottomSheetItem vt = buttonContainer.findViewById(R.id.filtervideos);
				final BottomSheetItem ff = buttonContainer.findViewById(R.id.filterfavorites);
				final BottomSheetItem lt = buttonContainer.findViewById(R.id.filterlivephotos);

				// The all-media entry (mode 4) lists the photo index, so it shows only with the index UI on.
				at.setVisibility(FeatureFlags.getBoolean("photo_index_search_ui") ? View.VISIBLE : View.GONE);
				pt.setVisibility(View.VISIBLE);
				
				lt.setText(this.activity.getString(R.string.filter_all_media));
				BottomSheetItem current = lt;

				// The arrays are parallel: filterall maps to mode 4, filterphotos to 1,
				// filtervideos to 2, filterfavorites to 3 and filterlivephotos to 0. The item
				// whose mode equals sourceMode shows the check icon. If no mode matches, current
				// stays filterlivephotos, which is mode 0.
				final BottomSheetItem[] allItems = { at, pt, vt, ff, lt };
				final int[] modes = { 4, 1, 2, 3, 0 };
				for (int i = 0; i < allItems.length; i++) {
					final int mode = modes[i];
					BottomSheetItem item = allItems[i];
					item.setImageResource(this.activity.sourceMode == mode ? R.drawable.ic_check_white_24dp : 0);
					// Each item's listener receives the new filter sheet, not this menu's sheet,
					// which is already dismissed by then.
					item.setOnClickListener(new SelectorClickListener(this.activity, mode, filterDialog, (byte) 1));
					if (this.activity.sourceMode == mode) {
						current = item;
					}
				}

				filterDialog.setContentView(buttonContainer);
				filterDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
				// The expanded state is set before show. The show listener is handed the item for
				// the active mode.
				filterDialog.setOnShowListener(new ItemShowListener(current, (byte) 0));
				filterDialog.show();
				// The menu sheet is dismissed only after the filter sheet is shown.
				this.dialog.dismiss();
				break;
			}

			case 4:
				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_sort", null);
				View v = this.activity.findViewById(R.id.sortArea);
				if (v != null) {
					// Acts as if the sort area were tapped. The sheet is dismissed even if that
					// view is missing.
					v.callOnClick();
				}

				this.dialog.dismiss();
				break;

			case 5:

				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("layout_button", null);
				// Despite the "layout_button" event name, this case clicks the view with id
				// refresh.
				v = this.activity.findViewById(R.id.refresh);
				if (v != null) {
					v.callOnClick();
				}

				this.dialog.dismiss();
				break;

			case 6:

				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_new_folder", null);
				this.activity.onMenuItemSelected(R.id.menu_create_here);
				this.dialog.dismiss();
				break;

			case 7:
				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_uploads", null);
				this.activity.onMenuItemSelected(R.id.menu_upload);
				this.dialog.dismiss();
				break;

			case 8: {

				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_showhidden", null);
				this.activity.onMenuItemSelected(R.id.menu_hide_system);
				this.dialog.dismiss();
				break;
			}

			case 9:
				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_forceoffline", null);
				Intent intent = new Intent();
				intent.setClass(this.activity, SyncStatsActivity.class);
				// Opens SyncStatsActivity with startSync set to true.
				intent.putExtra("startSync", true);
				this.activity.startActivity(intent);
				this.dialog.dismiss();
				break;

			case 10:
				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_addbusiness", null);
				IapManager property = IapManager2.helper;
				// Opens the paywall with the flags true and false.
				IapManager.showPaywall(this.activity, true, false);
				this.dialog.dismiss();
				break;

			case 11:
				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_accounts", null);
				this.dialog.dismiss();
				// Handle accounts action
				activity.menuClickListener.onClick(view);
				break;

			case 12:

				firebaseAnalytics = AnalyticsHolder.analytics;
				AnalyticsLogger.logEvent("action_changelocation", null);
				this.dialog.dismiss();
				Intent pickIntent = new Intent();
				pickIntent.setClass(this.activity, AlbumSelector.class);
				int selectAction = AlbumSelector.selectAction;
				pickIntent.putExtra("action", AlbumSelector.ACTION_PICK);
				// The selection comes back to the activity's onActivityResult under request code
				// 202.
				this.activity.startActivityForResult(pickIntent, 202);
				break;

			case 13:
				// Settings is the only entry apart from the first three that logs no analytics
				// event.
				this.activity.onMenuItemSelected(R.id.menu_settings);
				this.dialog.dismiss();
				break;

		}

	}
}
