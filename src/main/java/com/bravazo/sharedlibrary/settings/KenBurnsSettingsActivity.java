/*
 * Builds a settings screen for the Ken Burns slideshow effect entirely in code, with no layout
 * XML, and provides a static helper that shows or hides the matching entry on the slideshow
 * settings screen. onCreate reads the default SharedPreferences and decides once whether the
 * layout is wide. It stacks a toolbar, a summary line, a preview card and one rounded card of
 * radio rows per SettingGroup, and records each row in rows. Each row's checked state comes from
 * that group's preference key, falling back to the group default. The custom-only groups are
 * enabled only when the stored preset is "custom". onConfigurationChanged rebuilds the activity
 * only when the wide decision would flip.
 */
package com.bravazo.sharedlibrary.settings;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.bravazo.sharedlibrary.R;
import com.bravazo.skyfolio.SettingsSlideshowActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickHandler;
import unnamed.InsetsHelper;
import unnamed.LayoutCallback;
import unnamed.LayoutChangeListener;
import unnamed.ListUtils;
import unnamed.MultiModeHelper;
import unnamed.OptionClickListener;
import unnamed.OptionRow;
import unnamed.PaddingInsets;
import unnamed.PreferenceState;
import unnamed.PreferenceUtils;
import unnamed.SettingGroup;
import unnamed.SettingOption;
import unnamed.SharedSettingsColors;
import unnamed.StringUtils;
import unnamed.TagRegistry;
import unnamed.WebLinkHelper;

public final class KenBurnsSettingsActivity extends BaseActivity {
   /**
    * One OptionRow per option, added in build order across all groups; onCreate scans it to find
    * the first enabled row to focus on TV or tablet.
    */
   public final ArrayList rows = new ArrayList<>();
   /**
    * Assigned at the start of onCreate; it is null until then.
    */
   public SharedPreferences prefs;
   public SlideshowAnimationPreviewView preview;
   /**
    * Decided once in onCreate from device class and orientation, and it fixes the pane
    * orientation, padding, column width and text sizes; onConfigurationChanged compares a fresh
    * value against it.
    */
   public boolean isWide;
   /**
    * Keyed by SettingsSlideshowActivity; each value is a PreferenceState holding the removable
    * preference and its parent group. Weak keys let an entry drop once its activity is no longer
    * strongly referenced.
    */
   public static final WeakHashMap helperCache = new WeakHashMap<>();

/**
 * The preference and its parent are cached per activity because, once the preference is removed
 * from its group, findPreference can no longer find it to add it back. The cached preference refers
 * back to the activity, so the activity removes its entry when it is destroyed.
 */
public static final void updateKenBurnsPreference(SettingsSlideshowActivity activity) {

		// Get SharedPreferences at the start
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

		// Try to get from cache first
		WeakHashMap cache = helperCache;
		// The cache is checked first because once the preference has been removed, findPreference
		// returns null and the state could no longer be rebuilt from the screen.
		Object cached = cache.get(activity);
		PreferenceState state = (PreferenceState)cached;
		if (state == null) {
			PreferenceScreen preferenceScreen = activity.getPreferenceScreen();
			PreferenceGroup parent = PreferenceUtils.findKenBurnsGroup(preferenceScreen);
			Preference preference = activity.findPreference("kenBurnsSettings");
			// State is cached only when both the preference and its group exist, so a screen
			// without them makes every call return early and retry the lookup.
			if (preference != null && parent != null) {
				PreferenceState helper = new PreferenceState(preference, parent);
				cache = helperCache;
				cache.put(activity, helper);
				state = helper;
			}
		}

		// Early return if we have no helper
		if (state == null) {
			return;
		}

		final PreferenceGroup parent = state.parent;
		final Preference preference = state.preference;

		// The stored mode is compared against "kenburns"; the "0" fallback, or any other value,
		// counts as not Ken Burns and leads to removal.
		String animationMode = prefs.getString("slideshowAnimation", "0");
		boolean isKenBurns = "kenburns".equals(animationMode);
		Preference existingPref = activity.findPreference("kenBurnsSettings");
		// Being findable on the screen is what counts as shown, so repeated calls with the same
		// mode neither add the preference twice nor remove it twice.
		boolean isShown = (existingPref != null);

		if (isKenBurns && !isShown) {
			parent.addPreference(preference);
		} else if (!isKenBurns && isShown) {
			parent.removePreference(preference);
		}

		if (isKenBurns) {
			// A fresh ClickHandler is attached on every call while the mode is Ken Burns,
			// including calls that did not add the preference.
			preference.setOnPreferenceClickListener(new ClickHandler(activity, (byte) 0));

			// Update summary on the kenBurnsSettings preference
			Preference kenBurnsPref = activity.findPreference("kenBurnsSettings");
			if (kenBurnsPref != null) {
				String preset = prefs.getString("kenBurnsPreset", "automatic");
				// A null stored value is treated like the "automatic" default.
				if (preset == null) {
					preset = "automatic";
				}
				int summaryRes;
				// A string switch on hashCode. Each case re-checks with equals, so a different
				// string that shares a hash, or any unknown preset, falls through to the automatic
				// summary.
				switch(preset.hashCode()) {
					case -1349088399:
						if (preset.equals("custom")) {
							summaryRes = R.string.ken_burns_preset_custom;
							break;
						}
						summaryRes = R.string.ken_burns_preset_automatic;
						break;
					case -1249497187:
						if (preset.equals("gentle")) {
							summaryRes = R.string.ken_burns_preset_gentle;
							break;
						}
						summaryRes = R.string.ken_burns_preset_automatic;
						break;
					case 1055458869:
						if (preset.equals("pan_zoom")) {
							summaryRes = R.string.ken_burns_preset_pan_zoom;
							break;
						}
						summaryRes = R.string.ken_burns_preset_automatic;
						break;
					default:
						summaryRes = R.string.ken_burns_preset_automatic;
				}
				kenBurnsPref.setSummary(activity.getString(summaryRes));
			}
		}

	}

   /**
    * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating. For example, 16
    * at density 2.625 gives 42.0 + 0.5, which truncates to 42.
    */
   public final int dp(int value) {
      return (int)((float)value * this.getResources().getDisplayMetrics().density + 0.5F);
   }

   /**
    * mask works as a bit set. Bit 4 drops the summary even if one was passed, and bit 8 forces the
    * option enabled. The presets pass 8 with enabled false, so all presets are selectable. The
    * custom-only options pass 4 with isCustom, so they have no summary and are enabled only in
    * custom mode.
    */
   public static SettingOption createChoice(KenBurnsSettingsActivity activity, String value, int titleRes, Integer summaryRes, boolean enabled, int mask) {
	      if ((mask & 4) != 0) {
	         summaryRes = null;
	      }

	      if ((mask & 8) != 0) {
	         enabled = true;
	      }

	      String title = activity.getString(titleRes);
	      String summary;
	      if (summaryRes != null) {
	         summary = activity.getString(summaryRes);
	      } else {
	         summary = null;
	      }

	      return new SettingOption(value, title, summary, enabled);
	   }

   /**
    * The radius is in pixels, so callers convert with dp first. Each call returns a new drawable
    * because one drawable instance cannot safely back several views.
    */
   public static GradientDrawable roundedBackground(float radius, int color) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      drawable.setCornerRadius(radius);
      return drawable;
   }

@Override
public final void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	   this.prefs = pref;
	   boolean amazonBuild = WebLinkHelper.isAmazonBuild;
	   boolean isTablet = MultiModeHelper.isTvOrTablet(this);
	   boolean isLargeTouch = MultiModeHelper.isLargeTouchDevice(this);
	   // A large touch device counts as wide only in landscape; TV or tablet counts as wide in
	   // either orientation.
	   boolean isPhoneLandscape = isLargeTouch && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	   this.isWide = isTablet || isPhoneLandscape;
	   SharedSettingsColors colors = new SharedSettingsColors(this);
	   LinearLayout root = new LinearLayout(this);
	   root.setOrientation(LinearLayout.VERTICAL);
	   root.setBackgroundColor(colors.backgroundColor);
	   Toolbar toolbar = new Toolbar(this);
	   toolbar.setTitle(this.getString(R.string.ken_burns_title));
	   toolbar.setTitleTextColor(colors.primaryTextColor);
	   toolbar.setBackgroundColor(colors.backgroundColor);
	   LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(-1, this.dp(56));
	   root.addView(toolbar, (ViewGroup.LayoutParams)toolbarParams);
	   this.setContentView((View)root);
	   // The root's own padding is captured before the insets listener is installed and passed
	   // with it to InsetsHelper as a baseline.
	   final int left = root.getPaddingLeft(); final int top = root.getPaddingTop(); final int right = root.getPaddingRight(); final int bottom = root.getPaddingBottom();
	   PaddingInsets insets = new PaddingInsets(left, top, right, bottom);
	   WeakHashMap registeredViews = TagRegistry.tags;
	   InsetsHelper.setInsetsListener((View)root, insets);
	    // The root is already attached by setContentView, so this asks the system to dispatch
	    // insets now rather than waiting for the next change.
	    root.requestApplyInsets();
	   LayoutCallback insetsTask = new LayoutCallback(this, (byte) 0);
	   // The same LayoutCallback is wrapped in a listener that runs whenever the root's layout
	   // bounds change.
	   root.addOnLayoutChangeListener(new LayoutChangeListener(this, insetsTask, (byte) 0));
	   this.setSupportActionBar(toolbar);
	   ActionBar actionBar = this.getSupportActionBar();
	   if (actionBar != null) {
		   actionBar.setHomeButtonEnabled(true);
	   }

	   // The navigation icon and the home menu item both finish the activity.
	   toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
			   KenBurnsSettingsActivity.this.finish();
		   }
	   });
	   LinearLayout content = new LinearLayout(this);
	   content.setOrientation(LinearLayout.VERTICAL);
	   content.setGravity(Gravity.CENTER_HORIZONTAL);
	   // Horizontal padding is 48dp on wide layouts and 16dp otherwise; the column width below
	   // subtracts it on both sides.
	   int pad = this.isWide ? this.dp(48) : this.dp(16);
	   content.setPadding(pad, this.dp(8), pad, this.dp(32));
	   LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
	   root.addView((View)content, (ViewGroup.LayoutParams)contentParams);
	   LinearLayout column = new LinearLayout(this);
	   column.setOrientation(LinearLayout.VERTICAL);
	   // The column is capped at 1180dp or 680dp, then clamped to the screen width minus padding,
	   // but never below 180dp. At density 2 on a 1080px-wide phone: cap 1360px, available 1080 -
	   // 2*32 = 1016px, above the 360px floor, so the width is 1016px.
	   int maxWidthDp = this.isWide ? 1180 : 680;
	   int columnWidth = this.dp(maxWidthDp);
	   int availableWidth = this.getResources().getDisplayMetrics().widthPixels - pad * 2;
	   int minWidth = this.dp(180);
	   if (availableWidth < minWidth) {
		   availableWidth = minWidth;
	   }

	   if (columnWidth > availableWidth) {
		   columnWidth = availableWidth;
	   }

	   content.addView((View)column, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(columnWidth, -1)));
	   String summaryText = this.getString(R.string.ken_burns_summary);
	   TextView summaryView = this.createTextView((CharSequence)summaryText, colors.secondaryTextColor, 15.0F, 0);
	   summaryView.setPadding(this.dp(4), 0, this.dp(4), this.dp(12));
	   column.addView((View)summaryView);
	   LinearLayout panes = new LinearLayout(this);
	   panes.setOrientation(this.isWide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
	   panes.setGravity(this.isWide ? Gravity.TOP : Gravity.CENTER_HORIZONTAL);
	   column.addView((View)panes, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(-1, 0, 1.0F)));
	   final LinearLayout optionsList = new LinearLayout(this);
	   optionsList.setOrientation(LinearLayout.VERTICAL);
	   final ScrollView scroll = new ScrollView(this);
	   // With fillViewport off, the options list keeps its wrapped height instead of stretching to
	   // fill the scroll view.
	   scroll.setFillViewport(false);
	   scroll.addView((View)optionsList, new ViewGroup.LayoutParams(-1, -2));

	       LinearLayout previewColumn = new LinearLayout(this);
	       previewColumn.setOrientation(LinearLayout.VERTICAL);
	   
	       this.preview = new SlideshowAnimationPreviewView(this, null);
	       this.preview.setSettingValue("kenburns");
	    
		// Wide layouts put the options (weight 2) beside the preview (weight 3) with a 28dp gap.
		// Narrow layouts stack the preview on top and let the scroll view take the remaining
		// height.
		if (this.isWide) {
			LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(0, -1, 2.0F);
			scrollParams.setMarginEnd(this.dp(28));
			panes.addView((View)scroll, (ViewGroup.LayoutParams)scrollParams);
			panes.addView((View)previewColumn, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(0, -2, 3.0F)));
		} else {
			panes.addView((View)previewColumn, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(-1, -2)));
			panes.addView((View)scroll, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(-1, 0, 1.0F)));
		}

		String ptitle = this.getString(R.string.settings_preview_section);
		previewColumn.addView((View)this.sectionHeader(ptitle, colors));
		LinearLayout previewCard = new LinearLayout(this);
		previewCard.setOrientation(LinearLayout.VERTICAL);
		previewCard.setBackground(roundedBackground((float)this.dp(18), colors.previewSurfaceColor));
		previewCard.setPadding(this.dp(18), this.dp(16), this.dp(18), this.dp(16));
		previewCard.addView((View)this.preview, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(-1, -2)));

	   LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
	   // The card needs a bottom gap only when stacked above the options; side by side it has
	   // none.
	   cardParams.bottomMargin = isWide ? 0 : dp(22);
	   previewColumn.addView((View)previewCard, (ViewGroup.LayoutParams)cardParams);

	   // Custom-only options are enabled from this value at build time. Rows are not re-enabled
	   // here when the preset changes, so the stored preset at creation decides.
	   boolean isCustom = AppUtils.areEqual(this.prefs.getString("kenBurnsPreset", "automatic"), "custom");
	   String preset = getString(R.string.ken_burns_preset);
	   List choices = ListUtils.listOf(new SettingOption[]{createChoice(this, "automatic", R.string.ken_burns_preset_automatic, R.string.ken_burns_preset_automatic_summary, false, 8), createChoice(this, "gentle", R.string.ken_burns_preset_gentle, R.string.ken_burns_preset_gentle_summary, false, 8), createChoice(this, "pan_zoom", R.string.ken_burns_preset_pan_zoom, R.string.ken_burns_preset_pan_zoom_summary, false, 8), createChoice(this, "custom", R.string.ken_burns_preset_custom, R.string.ken_burns_preset_custom_summary, false, 8)});

	   // Each SettingGroup pairs a preference key and default with a title and its choices; the
	   // loop below turns each group into a header plus a card of rows.
	   SettingGroup[] col1 = new SettingGroup[]{
			   new SettingGroup("kenBurnsPreset", "automatic", preset, choices),
			   new SettingGroup("kenBurnsMotion", "pan_zoom", this.getString(R.string.ken_burns_motion), ListUtils.listOf(new SettingOption[]{createChoice(this, "zoom_only", R.string.ken_burns_motion_zoom_only, null, isCustom, 4), createChoice(this, "pan_zoom", R.string.ken_burns_motion_pan_zoom, null, isCustom, 4)})),
			   new SettingGroup("kenBurnsDirection", "automatic", this.getString(R.string.ken_burns_direction), ListUtils.listOf(new SettingOption[]{createChoice(this, "automatic", R.string.ken_burns_direction_automatic, null, isCustom, 4), createChoice(this, "zoom_in", R.string.ken_burns_direction_zoom_in, null, isCustom, 4), createChoice(this, "zoom_out", R.string.ken_burns_direction_zoom_out, null, isCustom, 4), createChoice(this, "alternate", R.string.ken_burns_direction_alternate, null, isCustom, 4)})),
			   new SettingGroup("kenBurnsAmount", "standard", this.getString(R.string.ken_burns_amount), ListUtils.listOf(new SettingOption[]{createChoice(this, "subtle", R.string.ken_burns_amount_subtle, null, isCustom, 4), createChoice(this, "standard", R.string.ken_burns_amount_standard, null, isCustom, 4), createChoice(this, "strong", R.string.ken_burns_amount_strong, null, isCustom, 4)})),
			   new SettingGroup("kenBurnsFocus", "faces", this.getString(R.string.ken_burns_focus), ListUtils.listOf(new SettingOption[]{new SettingOption("faces", this.getString(R.string.ken_burns_focus_faces), this.getString(R.string.ken_burns_focus_faces_summary), isCustom), createChoice(this, "center", R.string.ken_burns_focus_center, null, isCustom, 4), createChoice(this, "random", R.string.ken_burns_focus_random, null, isCustom, 4)})),
			   new SettingGroup("kenBurnsLongSlides", "hold", this.getString(R.string.ken_burns_long_slides), ListUtils.listOf(new SettingOption[]{createChoice(this, "hold", R.string.ken_burns_long_slides_hold, null, isCustom, 4), createChoice(this, "back_and_forth", R.string.ken_burns_long_slides_back_and_forth, null, isCustom, 4)}))
	   };
        Iterator iterator = ListUtils.listOf(col1).iterator();

	   while (iterator.hasNext()) {
		   // Each group becomes a section header followed by one rounded card containing its rows.
		   final SettingGroup col = (SettingGroup) iterator.next();
		   String title = col.title;
		   List options = col.choices;
		   optionsList.addView((View)sectionHeader(title, colors));
		   LinearLayout group = new LinearLayout(this);
		   group.setOrientation(LinearLayout.VERTICAL);
		   group.setBackground(roundedBackground((float)this.dp(18), colors.surfaceColor));
		   group.setClipToOutline(false);
		   Iterator optionIt = ((Iterable)options).iterator();


			int i = 0;
			while (optionIt.hasNext()) {
				final SettingOption option = (SettingOption)optionIt.next();
				LinearLayout row = new LinearLayout(this);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				// Disabled rows are neither focusable nor clickable, so D-pad navigation and taps
				// skip them.
				row.setFocusable(option.enabled);
				row.setClickable(option.enabled);
				row.setEnabled(option.enabled);
				row.setMinimumHeight(dp(isWide ? 76 : 64));
				row.setPadding(dp(20), dp(10), dp(16), dp(10));

				// A StateListDrawable uses the first state set that matches, so pressed and
				// focused come first. The empty set matches every state and must stay last as the
				// transparent default.
				StateListDrawable stateDrawable = new StateListDrawable();
				stateDrawable.addState(new int[]{android.R.attr.state_pressed},
						roundedBackground(dp(14), colors.focusedColor));
				stateDrawable.addState(new int[]{android.R.attr.state_focused},
						roundedBackground(dp(14), colors.focusedColor));
				stateDrawable.addState(new int[0],
						roundedBackground(dp(14), android.graphics.Color.TRANSPARENT));
				row.setBackground(stateDrawable);

				LinearLayout labels = new LinearLayout(this);
				labels.setOrientation(LinearLayout.VERTICAL);
				labels.setGravity(Gravity.CENTER_VERTICAL);
				row.addView((View)labels, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(0, -2, 1.0F)));

				labels.addView((View)createTextView(
						option.title,
						option.enabled ? colors.primaryTextColor : colors.secondaryTextColor,
						this.isWide ? 20.0F : 17.0F,
						Typeface.BOLD));

				// Blank summaries are skipped as well as null ones, so a whitespace-only string
				// adds no empty second line.
				if (option.summary != null && !StringUtils.isBlank(option.summary)) {
					TextView summary = createTextView(
							option.summary,
							colors.secondaryTextColor,
							this.isWide ? 15.0F : 14.0F,
							Typeface.NORMAL);
					summary.setPadding(0, dp(4), dp(12), 0);
					labels.addView((View)summary);
				}

				String group_key = col.key;

				String defaultString = col.defaultValue;
				// The stored value for the group's key decides which radio is checked; a missing
				// key or a null stored value both resolve to the group default.
				defaultString = prefs.getString(group_key, defaultString);
				if (defaultString == null) {
					defaultString = col.defaultValue;
				}

				final RadioButton radio = new RadioButton(this);
				// The radio ignores clicks and focus so the whole row is the single touch and
				// focus target; it only shows the state.
				radio.setClickable(false);
				radio.setFocusable(false);
				radio.setChecked(AppUtils.areEqual(option.value, defaultString));
				radio.setEnabled(option.enabled);
				row.addView((View)radio, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(-2, -2)));

				OptionRow optionRow = new OptionRow(col, option, row, radio);

				if (option.enabled) {
					// Only enabled rows get a listener. The listener receives this activity, the
					// group and the option.
					row.setOnClickListener(new OptionClickListener(this, col, option, (byte) 0));
				}

				group.addView((View)row, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(-1, -2)));
				rows.add(optionRow);

				// A divider goes between rows but not after the last one, so a group of three
				// choices gets two dividers.
				if (i < col.choices.size() - 1) {
					View divider = new View(this);
					divider.setBackgroundColor(colors.dividerColor);
					LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, dp(1));
					dividerParams.setMarginStart(dp(20));
					dividerParams.setMarginEnd(dp(20));
					group.addView(divider, dividerParams);
				}

				i++;
			}

			LinearLayout.LayoutParams groupParams =
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			// Cards are separated by a 24dp bottom margin on each one, including the last.
			groupParams.bottomMargin = dp(24);

			optionsList.addView(group, groupParams);
	   }

		boolean amazonBuildFlag = WebLinkHelper.isAmazonBuild;
	   // On TV or tablet, hand the first enabled row to a posted task
	   if (MultiModeHelper.isTvOrTablet(this)) {
		   // Stops at the first enabled row in build order. If every row is disabled, focusRow
		   // stays null and nothing is posted.
		   OptionRow focusRow = null;
		   Iterator rowIt = this.rows.iterator();

		   while(true) {
			   if (rowIt.hasNext()) {
				   Object next = rowIt.next();
				   if (!((OptionRow)next).option.enabled) {
					   continue;
				   }

				   focusRow = (OptionRow)next;
			   }

			   if (focusRow != null) {
				   // Posted so the focus request runs after the current layout pass, once the row
				   // is attached.
				   focusRow.view.post(focusRow.view::requestFocus);
			   }
			   break;
		   }
	   }

	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		// The action bar home button was enabled in onCreate; this handles it the same way as the
		// toolbar's navigation click.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

   public final TextView sectionHeader(String title, SharedSettingsColors colors) {
      // Upper-casing uses Locale.ROOT so the header does not change with the device language, for
      // example Turkish dotted and dotless i.
      String upper = title.toString().toUpperCase(Locale.ROOT);
      // Style 1 is Typeface.BOLD.
      TextView header = this.createTextView((CharSequence)upper, colors.sectionTextColor, 13.0F, 1);
      header.setPadding(this.dp(4), this.dp(2), this.dp(4), this.dp(8));
      header.setLetterSpacing(0.04F);
      return header;
   }

   /**
    * The size goes to TextView.setTextSize(float), which treats it as sp, so text follows the
    * user's font scale. style is a Typeface style constant applied to the default family.
    */
   public final TextView createTextView(CharSequence text, int color, float size, int style) {
      TextView view = new TextView(this);
      view.setText(text);
      view.setTextColor(color);
      view.setTextSize(size);
      view.setTypeface(Typeface.create(Typeface.DEFAULT, style));
      view.setIncludeFontPadding(true);
      return view;
   }


	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean amazonBuild = WebLinkHelper.isAmazonBuild;
		boolean tvOrTablet = MultiModeHelper.isTvOrTablet(this);
		boolean largeTouch = MultiModeHelper.isLargeTouchDevice(this);
		boolean landscapeLargeTouch = largeTouch && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		boolean wide = tvOrTablet || landscapeLargeTouch;
		// The rest of the layout was fixed at creation, so only a change in the wide decision
		// requires recreating the activity; other configuration changes keep the current views.
		if (wide != this.isWide) {
			this.recreate();
		}
	}
}
