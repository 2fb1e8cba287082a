/*
 * Builds a slideshow settings screen entirely in code: a toolbar, a live overlay preview and
 * scrolling sections of switch, choice and action rows, each kept in `rows` under its preference
 * key. `onCreate` must assign `prefs` before any section is built, because row builders and
 * `refreshRows` read it. Toggling a switch goes through `applySwitchState`, which may demand an
 * entitlement, writes the preference, then re-runs `refreshRows` and refreshes the preview.
 * `refreshRows` derives each row's enabled state and summary from the stored preferences, so
 * dependent rows update together. The layout chooses a wide two-pane or a narrow stacked
 * arrangement once; a configuration change that flips that choice recreates the activity.
 */
package com.bravazo.sharedlibrary.settings;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.skyfolio.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.WeakHashMap;

import androidx.appcompat.app.ActionBar;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.ArrayLookup;
import unnamed.IconImageView;
import unnamed.Attribute;
import unnamed.BaseActivity;
import unnamed.CheckedChangeHandler;
import unnamed.ChoiceClickListener;
import unnamed.ClickActionHandler;
import unnamed.Event;
import unnamed.FeatureFlags;
import unnamed.IapManager;
import unnamed.IapManager2;
import unnamed.InsetsHelper;
import unnamed.LayoutChangeListener;
import unnamed.MultiModeHelper;
import unnamed.PaddingInsets;
import androidx.appcompat.widget.SwitchCompat;
import unnamed.SettingsClickAction;
import unnamed.SettingsPageBuilder;
import unnamed.SharedSettingsColors;
import unnamed.SwitchListener;
import unnamed.SyncClickListener;
import unnamed.TagRegistry;
import unnamed.TextChecks;
import unnamed.TextMatching;
import unnamed.WebLinkHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Abstract base screen that builds and maintains the slideshow settings rows; all row state lives
 * in the views plus the shared preferences, not in separate model objects.
 */
public abstract class BaseSlideshowSettingsActivity extends BaseActivity {
    /**
     * Default shared preferences, assigned first in onCreate; every row builder, refreshRows and
     * applySwitchState read or write through it, so none of them may run before onCreate.
     */
    public SharedPreferences prefs;
    /**
     * Null until onCreate creates it, which is why every caller null-checks before calling
     * refreshOverlayState.
     */
    public SlideshowOverlayPreviewView overlayPreview;
    /**
     * True on a television or a landscape tablet; fixed when the layout is built and compared
     * again in onConfigurationChanged to decide whether a rebuild is needed.
     */
    public boolean wideLayout;
    /**
     * Keyed by preference key in insertion order, which is the order rows are added in onCreate;
     * that order decides which row gets first TV focus. Putting an existing key replaces the map
     * entry, but the earlier row's views stay in the layout and are no longer refreshed.
     */
    public final LinkedHashMap<String, SettingRow> rows = new LinkedHashMap<>();

    /**
     * Returns a new drawable on each call, so each state in a StateListDrawable gets its own
     * instance; a color of 0 gives a fully transparent fill.
     */
    public static GradientDrawable createRoundedBackground(float cornerRadius, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    /**
     * Turning on "slideshowMap" or a key starting with "slideshowMeta" needs
     * ensureOverlayPermission to pass; turning any switch off is never gated.
     */
    public final void applySwitchState(String key, boolean value) {
        boolean allowed = true;
        if (value) {
            if (key.equals("slideshowMap")) {
                boolean isAmazon = WebLinkHelper.isAmazonBuild;
                allowed = ensureOverlayPermission();
            } else if (TextMatching.startsWith(key, "slideshowMeta", false)) {
                allowed = ensureOverlayPermission();
            }
        }
        // Holds the removed row's parent on the weatherCurrent/weatherHighAndLow removal path
        // below.
        ViewGroup context = null;
        // Denied: put the switch back to off. The listener is detached first so setChecked(false)
        // cannot call back into this method, then a new listener is attached.
        if (!allowed) {
            final SettingRow settingRow2 = this.rows.get(key);
            if (settingRow2 != null) {
                final SwitchCompat switchView = settingRow2.switchView;
                if (switchView != null) {
                    switchView.setOnCheckedChangeListener(null);
                }
            }
            final SettingRow settingRow3 = this.rows.get(key);
            if (settingRow3 != null) {
                final SwitchCompat switchView2 = settingRow3.switchView;
                if (switchView2 != null) {
                    switchView2.setChecked(false);
                }
            }
            final SettingRow settingRow4 = this.rows.get(key);
            if (settingRow4 != null) {
                final SwitchCompat switchView3 = settingRow4.switchView;
                if (switchView3 != null) {
                    switchView3.setOnCheckedChangeListener(new SwitchListener(this, key, (byte) 0));
                }
            }
            // Stores false rather than leaving the old value, so the preference matches the switch
            // the user now sees.
            this.prefs.edit().putBoolean(key, false).apply();
            this.refreshRows();
            final SlideshowOverlayPreviewView overlayPreview2 = this.overlayPreview;
            if (overlayPreview2 != null) {
                overlayPreview2.refreshOverlayState();
                return;
            }
        } else {
            // Allowed path only: the denied path stores false but never calls setResult.
            // setResult(-1) is RESULT_OK, which tells the calling activity that a setting changed.
            this.prefs.edit().putBoolean(key, value).apply();
            this.setResult(-1);
            // Switching weatherCurrent or weatherHighAndLow off removes its row from both the map
            // and the layout, so later refreshRows calls skip it for the rest of this activity
            // instance.
            if (!value && (key.equals("weatherCurrent") || key.equals("weatherHighAndLow"))) {
                final SettingRow settingRow = this.rows.remove(key);
                if (settingRow != null) {
                    final View container = settingRow.container;
                    final ViewParent parent = container.getParent();
                    if (parent instanceof ViewGroup) {
                        context = (ViewGroup) parent;
                    }
                    if (context != null) {
                        // Takes the index before removal; once the row is gone, the divider that
                        // addSwitchRow placed right after it moves to this same index.
                        final int indexOfChild = context.indexOfChild(container);
                        context.removeView(container);
                        // the divider that followed the row now sits at its old index
                        if (indexOfChild >= 0 && indexOfChild < context.getChildCount()) {
                            context.removeViewAt(indexOfChild);
                        }
                    }
                }
            }
            // Refreshes every row, not just this one, because one switch can gate others; for
            // example, turning slideshowClock off disables the slideshowDate and weatherCurrent
            // rows.
            this.refreshRows();
            final SlideshowOverlayPreviewView overlayPreview = this.overlayPreview;
            if (overlayPreview != null) {
                overlayPreview.refreshOverlayState();
            }
        }
    }

    /**
     * Recomputes each row's enabled state and text from prefs. Rules are applied in order:
     * enableWidgets itself is always enabled; with enableWidgets off every other row is disabled;
     * slideshowDate and weatherCurrent need slideshowClock; the weather detail keys and units need
     * a stored weatherLocation; the six measurement keys also need weatherCurrentConditions;
     * slideshowHideExtension follows slideshowFilename.
     */
    public final void refreshRows() {
        for (SettingRow value : this.rows.values()) {
            final String key = value.key;
            final View container = value.container;
            final SwitchCompat switchView = value.switchView;
            final TextView summary = value.summary;
            boolean enabled;
            // A labeled block lets any failing rule set enabled to false and jump straight to
            // applying it, skipping the later rules.
            resolve: {
                if (key.equals("enableWidgets")) {
                    enabled = true;
                } else if (this.prefs.getBoolean("enableWidgets", true)) {
                    if (key.equals("slideshowDate") || key.equals("weatherCurrent")) {
                        if (!this.prefs.getBoolean("slideshowClock", true)) {
                            enabled = false;
                            break resolve;
                        }
                    }
                    if (key.equals("weatherCurrentConditions") || key.equals("weatherAirQuality")
                            || key.equals("weatherWindSpeed") || key.equals("weatherUvIndex")
                            || key.equals("weatherHumidity") || key.equals("weatherPressure")
                            || key.equals("weatherFeelsLike") || key.equals("weatherForecast")
                            || key.equals("weatherHighAndLow") || key.equals("units")) {
                        // A null weatherLocation means no location has been chosen, so every
                        // weather detail row and units are disabled together.
                        if (this.prefs.getString("weatherLocation", null) == null) {
                            enabled = false;
                            break resolve;
                        }
                    }
                    if (key.equals("weatherAirQuality") || key.equals("weatherWindSpeed")
                            || key.equals("weatherUvIndex") || key.equals("weatherHumidity")
                            || key.equals("weatherPressure") || key.equals("weatherFeelsLike")) {
                        // Preset to false so the break leaves a defined value. When
                        // weatherCurrentConditions is true, control falls through to the final
                        // assignment; for example, weatherHumidity with a location set and
                        // conditions on ends up true.
                        enabled = false;
                        if (!this.prefs.getBoolean("weatherCurrentConditions", false)) {
                            break resolve;
                        }
                    }
                    if (key.equals("slideshowHideExtension")) {
                        boolean isAmazon = WebLinkHelper.isAmazonBuild;
                        enabled = this.prefs.getBoolean("slideshowFilename", false);
                    } else {
                        enabled = true;
                    }
                } else {
                    // Reached for every key except enableWidgets when enableWidgets is off.
                    enabled = false;
                }
            }
            // Clickable false also stops the row's click listener, so a dimmed row cannot toggle
            // its switch; 0.45 alpha gives the disabled look.
            container.setEnabled(enabled);
            container.setClickable(enabled);
            container.setAlpha(enabled ? 1.0f : 0.45f);
            if (switchView != null) {
                switchView.setEnabled(enabled);
            }
            // Besides enabled state, each kind refreshes its own content: action rows with known
            // keys update their summary, switches resync to prefs, and choice rows re-resolve
            // their label.
            switch (value.kind) {
                case ACTION: {
                    if (key.equals("font")) {
                        if (summary != null) {
                            // The font summary shows the stored slideshowFont, with "Default" used
                            // when nothing is stored.
                            String text = "Default";
                            final String string = this.prefs.getString("slideshowFont", "Default");
                            if (string != null) {
                                text = string;
                            }
                            summary.setText(text);
                        }
                    } else if (key.equals("location")) {
                        if (summary != null) {
                            String locationText = this.prefs.getString("weatherLocation", null);
                            if (locationText == null) {
                                locationText = this.getString(R.string.location_not_set);
                            }
                            summary.setText(locationText);
                        }
                    } else if (key.equals("customText")) {
                        // getCustomText returns null for entitled users with no text, and the
                        // summary is then hidden. Visibility 0 is VISIBLE and 8 is GONE; the view
                        // exists because addActionRow forces a summary for customText.
                        final String customText = this.getCustomText();
                        if (summary != null) {
                            summary.setText(customText);
                        }
                        if (summary != null) {
                            summary.setVisibility(customText != null && !TextChecks.isBlank(customText) ? 0 : 8);
                        }
                    }
                    break;
                }
                case SWITCH: {
                    if (switchView != null) {
                        // The listener is removed before setChecked so syncing from prefs does not
                        // count as a user toggle, then a CheckedChangeHandler replaces the
                        // listener set when the row was built.
                        switchView.setOnCheckedChangeListener(null);
                    }
                    if (switchView != null) {
                        switchView.setChecked(this.prefs.getBoolean(key, value.defaultValue));
                    }
                    if (switchView != null) {
                        switchView.setOnCheckedChangeListener(new CheckedChangeHandler(this, value, (byte) 0));
                    }
                    break;
                }
                case CHOICE: {
                    if (summary != null) {
                        summary.setText(this.resolveChoiceLabel(key, value.entriesRes, value.valuesRes, value.defaultString));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Creates a horizontal (0), vertically centered (16), focusable and clickable row at least
     * 64dp tall. Wide layouts use tighter padding: 16/8/14/8dp against 20/10/16/10dp.
     */
    public final LinearLayout createRowLayout(final SharedSettingsColors sharedSettingsColors) {
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setFocusable(true);
        linearLayout.setClickable(true);
        linearLayout.setMinimumHeight(this.dp(64));
        linearLayout.setPadding(this.dp(this.wideLayout ? 16 : 20), this.dp(this.wideLayout ? 8 : 10), this.dp(this.wideLayout ? 14 : 16), this.dp(this.wideLayout ? 8 : 10));
        final StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the empty set, which matches
        // everything, must come last or pressed and focused would never show.
        background.addState(new int[] { android.R.attr.state_pressed }, createRoundedBackground((float) this.dp(14), sharedSettingsColors.focusedColor));
        background.addState(new int[] { android.R.attr.state_focused }, createRoundedBackground((float) this.dp(14), sharedSettingsColors.focusedColor));
        background.addState(new int[0], createRoundedBackground((float) this.dp(14), 0));
        linearLayout.setBackground(background);
        return linearLayout;
    }

    /**
     * Uppercases with Locale.ROOT so the header text does not change with the device language's
     * casing rules, and shows it bold at 13sp.
     */
    public final TextView createSectionHeader(String title, final SharedSettingsColors sharedSettingsColors) {
        final String upperCase = title.toString().toUpperCase(Locale.ROOT);
        final TextView textView = this.createTextView(upperCase, sharedSettingsColors.sectionTextColor, 13.0f, 1);
        textView.setPadding(this.dp(4), this.dp(2), this.dp(4), this.dp(8));
        textView.setLetterSpacing(0.0f);
        return textView;
    }

    /**
     * Finds the stored value's position in the values array and returns the entry at the same
     * position; the two arrays are used as parallel lists.
     */
    public final String resolveChoiceLabel(final String key, final int entriesRes, final int valuesRes, final String defaultValue) {
        final String stored = this.prefs.getString(key, defaultValue);
        // A null stored string falls back to defaultValue.
        final String value = stored == null ? defaultValue : stored;
        final String[] entries = this.getResources().getStringArray(entriesRes);
        final String[] values = this.getResources().getStringArray(valuesRes);
        final int index = ArrayLookup.indexOf(value, values);
        // An unknown stored value falls back to the default's position. Example: values {"a","b"},
        // entries {"A","B"}: stored "b" gives "B"; stored "z" with default "a" gives "A". If no
        // label is found, the method returns an empty string.
        final String label = ArrayLookup.getOrNull(index < 0 ? ArrayLookup.indexOf(defaultValue, values) : index, entries);
        if (label != null) {
            return label;
        }
        return "";
    }

    /**
     * setTextSize(float) is in sp; style 1 is bold and 0 is normal, applied on the default
     * typeface.
     */
    public final TextView createTextView(CharSequence text, int color, float size, int style) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(size);
        textView.setTypeface(Typeface.create(Typeface.DEFAULT, style));
        textView.setIncludeFontPadding(true);
        return textView;
    }

    /**
     * Repeats the wide-layout test from onCreate and recreates only when the result differs from
     * the one the current layout was built with; otherwise the existing views are kept.
     */
    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        boolean current = this.wideLayout;
        boolean isAmazon = WebLinkHelper.isAmazonBuild;
        // Orientation 2 is landscape.
        boolean landscapeTablet = MultiModeHelper.isTablet(this) && this.getResources().getConfiguration().orientation == 2;
        if ((MultiModeHelper.isTelevision(this) || landscapeTablet) == current) {
            return;
        }
        this.recreate();
    }

    /**
     * Builds the whole view tree in code. The order matters: prefs are assigned first, the preview
     * exists before sections are added, and refreshRows runs only after every row is registered.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isAmazon = WebLinkHelper.isAmazonBuild;
        boolean landscapeTablet = MultiModeHelper.isTablet(this) && this.getResources().getConfiguration().orientation == 2;
        this.wideLayout = MultiModeHelper.isTelevision(this) || landscapeTablet;
        final SharedSettingsColors sharedSettingsColors = new SharedSettingsColors(this);
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        final int backgroundColor = sharedSettingsColors.backgroundColor;
        root.setBackgroundColor(backgroundColor);
        // On a television the toolbar is created with the shared settings theme; elsewhere it uses
        // the activity's own context.
        final Toolbar toolbar = new Toolbar(MultiModeHelper.isTelevision(this) ? new ContextThemeWrapper(this, R.style.Theme_SharedSettings) : this);
        toolbar.setTitle(this.getString(R.string.settings_slideshow_title));
        toolbar.setTitleTextColor(sharedSettingsColors.primaryTextColor);
        toolbar.setBackgroundColor(backgroundColor);
        final boolean television = MultiModeHelper.isTelevision(this);
        // The toolbar's original focusability is saved before the TV-only change so it can be
        // restored after a row takes focus.
        final int descendantFocusability = toolbar.getDescendantFocusability();
        if (television) {
            // keep focus off the toolbar until the first enabled row can take it
            toolbar.setDescendantFocusability(393216);
        }
        root.addView(toolbar, new LinearLayout.LayoutParams(-1, this.dp(56)));
        this.setContentView(root);
        // Captures the root's own padding before the insets listener is installed;
        // requestApplyInsets then asks for an insets pass on the root.
        final PaddingInsets paddingInsets = new PaddingInsets(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom());
        WeakHashMap viewTags = TagRegistry.tags;
        InsetsHelper.setInsetsListener(root, paddingInsets);
        root.requestApplyInsets();
        final SettingsClickAction settingsClickAction = new SettingsClickAction(this, (byte) 0);
        root.addOnLayoutChangeListener(new LayoutChangeListener(this, settingsClickAction, (byte) 0));
        this.setSupportActionBar(toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Toolbar navigation has its own click handler; the home menu item is also handled in
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new ClickActionHandler(this, (byte) 12));
        final LinearLayout content = new LinearLayout(this);
        content.setOrientation(1);
        content.setGravity(1);
        // Horizontal padding is 48dp on wide layouts and 16dp otherwise; the column width below
        // subtracts it on both sides.
        final int sidePadding = this.dp(this.wideLayout ? 48 : 16);
        content.setPadding(sidePadding, this.dp(8), sidePadding, this.dp(32));
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        final LinearLayout column = new LinearLayout(this);
        column.setOrientation(1);
        // Column width = min(maxWidth, max(screen width − 2×sidePadding, 180dp)). At density 2 on
        // a 1080px narrow screen: 1080 − 64 = 1016, above 360 and below 1360, so 1016px.
        final int maxWidth = this.dp(this.wideLayout ? 1180 : 680);
        int widthPx = this.getResources().getDisplayMetrics().widthPixels - sidePadding * 2;
        final int minWidth = this.dp(180);
        if (widthPx < minWidth) {
            widthPx = minWidth;
        }
        final LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(-1, -1);
        columnParams.width = maxWidth > widthPx ? widthPx : maxWidth;
        content.addView(column, columnParams);
        final LinearLayout panes = new LinearLayout(this);
        // Wide layouts place the panes side by side, aligned to the top (48); narrow layouts stack
        // them, centered horizontally (1).
        panes.setOrientation(!this.wideLayout ? 1 : 0);
        panes.setGravity(this.wideLayout ? 48 : 1);
        column.addView(panes, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        final LinearLayout sectionList = new LinearLayout(this);
        sectionList.setOrientation(1);
        final ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(false);
        scrollView.addView(sectionList, new ViewGroup.LayoutParams(-1, -2));
        final LinearLayout previewColumn = new LinearLayout(this);
        previewColumn.setOrientation(1);
        this.overlayPreview = new SlideshowOverlayPreviewView(this, null);
        // Wide: the settings list takes 2 parts of the width and the preview 3, with a 14dp gap.
        // Narrow: the preview wraps its height on top, and the list fills the remaining height
        // through its weight of 1 with 0 height.
        if (this.wideLayout) {
            final ViewGroup.MarginLayoutParams scrollParams = new LinearLayout.LayoutParams(0, -1, 2.0f);
            scrollParams.setMarginEnd(this.dp(14));
            panes.addView(scrollView, scrollParams);
            panes.addView(previewColumn, new LinearLayout.LayoutParams(0, -2, 3.0f));
        } else {
            panes.addView(previewColumn, new LinearLayout.LayoutParams(-1, -2));
            panes.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        }
        final SlideshowOverlayPreviewView overlayPreview = this.overlayPreview;
        String sectionTitle = this.getString(R.string.settings_preview_section);
        previewColumn.addView(this.createSectionHeader(sectionTitle, sharedSettingsColors));
        final LinearLayout previewCard = new LinearLayout(this);
        previewCard.setOrientation(1);
        previewCard.setBackground(createRoundedBackground((float) this.dp(18), sharedSettingsColors.previewSurfaceColor));
        previewCard.setPadding(this.dp(9), this.dp(8), this.dp(9), this.dp(8));
        previewCard.addView(overlayPreview, new LinearLayout.LayoutParams(-1, -2));
        final LinearLayout.LayoutParams previewCardParams = new LinearLayout.LayoutParams(-1, -2);
        // The bottom margin is applied only in the stacked layout, to separate the preview card
        // from the list below it.
        previewCardParams.bottomMargin = (this.wideLayout ? 0 : this.dp(22));
        previewColumn.addView(previewCard, previewCardParams);
        sectionTitle = this.getString(R.string.settings_display_section);
        // Each builder fills one card; addSection drops a section whose builder adds no rows,
        // header included.
        this.addSection(sectionList, sharedSettingsColors, sectionTitle, new SettingsPageBuilder(this, sharedSettingsColors, (byte) 2));
        sectionTitle = this.getString(R.string.clock_section);
        this.addSection(sectionList, sharedSettingsColors, sectionTitle, new SettingsPageBuilder(this, sharedSettingsColors, (byte) 3));
        sectionTitle = this.getString(R.string.weather_section);
        this.addSection(sectionList, sharedSettingsColors, sectionTitle, new SettingsPageBuilder(this, sharedSettingsColors, (byte) 4));
        sectionTitle = this.getString(R.string.info_location_section);
        this.addSection(sectionList, sharedSettingsColors, sectionTitle, new SettingsPageBuilder(this, sharedSettingsColors, (byte) 5));
        // The section is left out when the stored "local_tab" value is 4; otherwise its title
        // depends on whether the user has a business or limited-business entitlement.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0) != 4) {
            final IapManager helper = IapManager2.helper;
            if (!IapManager.hasBusinessEntitlement(this) && !IapManager.isLimitedBusiness(this)) {
                sectionTitle = this.getString(2131953340);
            } else {
                sectionTitle = this.getString(2131953341);
            }
            this.addSection(sectionList, sharedSettingsColors, sectionTitle, new SettingsPageBuilder(this, sharedSettingsColors, (byte) 6));
        }
        // The map section is added only when hasMapsApiKey returns true.
        if (AppUtils2.hasMapsApiKey(this)) {
            sectionTitle = this.getString(R.string.settings_map_section);
            this.addSection(sectionList, sharedSettingsColors, sectionTitle, new SettingsPageBuilder(this, sharedSettingsColors, (byte) 7));
        }
        sectionTitle = this.getString(R.string.settings_music_section);
        this.addSection(sectionList, sharedSettingsColors, sectionTitle, new SettingsPageBuilder(this, sharedSettingsColors, (byte) 0));
        sectionTitle = this.getString(R.string.settings_advanced_section);
        this.addSection(sectionList, sharedSettingsColors, sectionTitle, new SettingsPageBuilder(this, sharedSettingsColors, (byte) 1));
        // Runs once all rows exist, so initial enabled states, switch positions and summaries come
        // from prefs, and so the TV focus search below sees those enabled states.
        this.refreshRows();
        // On a television, focus goes to the first enabled row in insertion order through a posted
        // event. If no row is enabled, the toolbar's original focusability is restored at once.
        if (television) {
            SettingRow firstEnabled = null;
            for (SettingRow settingRow : this.rows.values()) {
                if (settingRow.container.isEnabled()) {
                    firstEnabled = settingRow;
                    break;
                }
            }
            View container;
            if (firstEnabled != null) {
                container = firstEnabled.container;
            } else {
                container = null;
            }
            if (container != null) {
                container.post(new Event(container, toolbar, descendantFocusability, (byte) 6));
                return;
            }
            toolbar.setDescendantFocusability(descendantFocusability);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.refreshRows();
        final SlideshowOverlayPreviewView overlayPreview = this.overlayPreview;
        if (overlayPreview != null) {
            overlayPreview.refreshOverlayState();
        }
    }

    /**
     * An action row has labels, then a chevron, then a divider after the row. For customText a
     * summary view is forced even when the text is blank, so refreshRows can fill it in later.
     */
    public final void addActionRow(final LinearLayout linearLayout, final SharedSettingsColors sharedSettingsColors, final String key, final String title, final String summary, final Function0 invokable) {
        final LinearLayout rowLayout = this.createRowLayout(sharedSettingsColors);
        final Attribute rowLabels = this.addRowLabels(rowLayout, sharedSettingsColors, title, summary, key.equals("customText"));
        this.addRowIcon(rowLayout, sharedSettingsColors);
        linearLayout.addView(rowLayout);
        this.addDivider(linearLayout, sharedSettingsColors);
        this.rows.put(key, new SettingRow(key, rowLayout, (TextView) rowLabels.second, null, SlideshowDisplaySettingsActivity$RowKind.ACTION, false, null, 0, 0, invokable, 480));
        rowLayout.setOnClickListener(new SyncClickListener(rowLayout, invokable, (byte) 4));
    }

    /**
     * A 48dp chevron with 12dp padding (applyDimension unit 1 is dip). It cannot take clicks or
     * focus, is hidden from accessibility (2), and mirrors the row's pressed and focused state.
     */
    public final void addRowIcon(final LinearLayout linearLayout, final SharedSettingsColors sharedSettingsColors) {
        final int primaryTextColor = sharedSettingsColors.primaryTextColor;
        final IconImageView imageView = new IconImageView(this);
        imageView.setImageResource(R.drawable.settings_chevron);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageTintList(ColorStateList.valueOf(primaryTextColor));
        imageView.setAlpha(0.7f);
        final int padding = (int) TypedValue.applyDimension(1, 12.0f, this.getResources().getDisplayMetrics());
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setClickable(false);
        imageView.setFocusable(false);
        imageView.setImportantForAccessibility(2);
        imageView.setDuplicateParentStateEnabled(true);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(this.dp(48), this.dp(48)));
    }

    /**
     * The summary is resolved now for the first draw; refreshRows recomputes it from prefs later.
     */
    public final void addChoiceRow(final LinearLayout linearLayout, final SharedSettingsColors sharedSettingsColors, final String key, final String title, final String defaultValue, final int entriesRes, final int valuesRes) {
        final LinearLayout rowLayout = this.createRowLayout(sharedSettingsColors);
        final Attribute rowLabels = this.addRowLabels(rowLayout, sharedSettingsColors, title, this.resolveChoiceLabel(key, entriesRes, valuesRes, defaultValue), false);
        this.addRowIcon(rowLayout, sharedSettingsColors);
        linearLayout.addView(rowLayout);
        this.addDivider(linearLayout, sharedSettingsColors);
        this.rows.put(key, new SettingRow(key, rowLayout, (TextView) rowLabels.second, null, SlideshowDisplaySettingsActivity$RowKind.CHOICE, false, defaultValue, entriesRes, valuesRes, null, 544));
        rowLayout.setOnClickListener(new ChoiceClickListener(rowLayout, this, key, title, defaultValue, entriesRes, valuesRes));
    }

    /**
     * A 1dp line inset 20dp on each side, added after every row; applySwitchState's row removal
     * relies on that divider directly following its row.
     */
    public final void addDivider(final LinearLayout linearLayout, final SharedSettingsColors sharedSettingsColors) {
        final View view = new View(this);
        view.setBackgroundColor(sharedSettingsColors.dividerColor);
        final ViewGroup.MarginLayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1, this.dp(1));
        linearLayoutParams.setMarginStart(this.dp(20));
        linearLayoutParams.setMarginEnd(this.dp(20));
        linearLayout.addView(view, linearLayoutParams);
    }

    /**
     * Adds a metadata switch only when allowed. slideshowMetaTimeTaken depends on the
     * exif_timestamps preference; the other keys need the metadata feature flag (and for
     * slideshowMetaTags, the tags flag) plus a "local_tab" value other than 4.
     */
    public final void addMetadataRow(final LinearLayout linearLayout, final SharedSettingsColors sharedSettingsColors, final String s, final int n, final int n2) {
        final boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        boolean b;
        if (s.equals("slideshowMetaTimeTaken")) {
            b = this.prefs.getBoolean("exif_timestamps", false);
        } else if (!FeatureFlags.isEnabled("metadata_settings_enabled") || (s.equals("slideshowMetaTags") && !FeatureFlags.isEnabled("metadata_show_tags"))) {
            b = false;
        } else {
            b = (PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0) != 4);
        }
        if (!b) {
            return;
        }
        final IapManager helper = IapManager2.helper;
        // Entitled users get title resource n and no summary; others get title n2 plus an extra
        // summary string. The stored default is false in both cases.
        final boolean b3 = IapManager.hasBusinessEntitlement(this) || IapManager.isLimitedBusiness(this);
        String s2;
        if (b3) {
            s2 = this.getString(n);
        } else {
            s2 = this.getString(n2);
        }
        this.addSwitchRow(linearLayout, sharedSettingsColors, s, s2, b3 ? null : this.getString(2131953361), false);
    }

    /**
     * The filler gets an empty card first. The header is added only if the filler added at least
     * one child, so an empty section leaves no trace in the list.
     */
    public final void addSection(final LinearLayout linearLayout, final SharedSettingsColors sharedSettingsColors, final String title, final Function1 sectionFiller) {
        final LinearLayout card = new LinearLayout(this);
        card.setOrientation(1);
        sectionFiller.invoke(card);
        if (card.getChildCount() == 0) {
            return;
        }
        linearLayout.addView(this.createSectionHeader(title, sharedSettingsColors));
        card.setBackground(createRoundedBackground((float) this.dp(18), sharedSettingsColors.surfaceColor));
        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        linearLayoutParams.bottomMargin = this.dp(24);
        linearLayout.addView(card, linearLayoutParams);
    }

    /**
     * The switch itself can take neither clicks nor focus, so the whole row is the single touch
     * and focus target and forwards the click to the switch. refreshRows later replaces this
     * SwitchListener with a CheckedChangeHandler.
     */
    public final void addSwitchRow(final LinearLayout linearLayout, final SharedSettingsColors sharedSettingsColors, final String key, final String title, final String summary, final boolean defaultValue) {
        final SwitchCompat refreshTarget = new SwitchCompat(this, null);
        refreshTarget.setClickable(false);
        refreshTarget.setFocusable(false);
        final LinearLayout rowLayout = this.createRowLayout(sharedSettingsColors);
        final Attribute rowLabels = this.addRowLabels(rowLayout, sharedSettingsColors, title, summary, false);
        rowLayout.addView(refreshTarget, new LinearLayout.LayoutParams(-2, -2));
        linearLayout.addView(rowLayout);
        this.addDivider(linearLayout, sharedSettingsColors);
        this.rows.put(key, new SettingRow(key, rowLayout, (TextView) rowLabels.second, refreshTarget, SlideshowDisplaySettingsActivity$RowKind.SWITCH, defaultValue, null, 0, 0, null, 960));
        rowLayout.setOnClickListener(new SyncClickListener(rowLayout, refreshTarget, (byte) 3));
        refreshTarget.setOnCheckedChangeListener(new SwitchListener(this, key, (byte) 1));
    }

    /**
     * Returns the title view and the summary view, where the summary may be null. A summary is
     * created when its text is non-blank or forceSummary is set; a forced blank summary starts out
     * GONE so it can be filled and shown later.
     */
    public final Attribute addRowLabels(final LinearLayout linearLayout, final SharedSettingsColors sharedSettingsColors, final String title, final CharSequence summary, final boolean forceSummary) {
        final LinearLayout labels = new LinearLayout(this);
        labels.setOrientation(1);
        labels.setGravity(16);
        linearLayout.addView(labels, new LinearLayout.LayoutParams(0, -2, 1.0f));
        final TextView titleView = this.createTextView(title, sharedSettingsColors.primaryTextColor, this.wideLayout ? 16.0f : 17.0f, 1);
        labels.addView(titleView);
        TextView summaryView;
        // Callers read the summary through the second value and must null-check it, which is why
        // refreshRows checks summary before each use.
        if (summary != null && !TextChecks.isBlank(summary) || forceSummary) {
            summaryView = this.createTextView(summary == null ? "" : summary, sharedSettingsColors.secondaryTextColor, this.wideLayout ? 13.0f : 14.0f, 0);
            summaryView.setPadding(0, this.dp(4), this.dp(12), 0);
            summaryView.setVisibility(summary == null || TextChecks.isBlank(summary) ? 8 : 0);
            labels.addView(summaryView);
        } else {
            summaryView = null;
        }
        return new Attribute(titleView, summaryView);
    }

    /**
     * Returns true only when the user is entitled and not limited to the standard tier. Each
     * failing case opens the paywall with a different first flag and returns false, and
     * applySwitchState then reverts the switch.
     */
    public final boolean ensureOverlayPermission() {
        final IapManager helper = IapManager2.helper;
        if (!IapManager.isEntitled(this)) {
            IapManager.showPaywall(this, false, false);
            return false;
        }
        final boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        if (IapManager.isStandardOnly(this)) {
            IapManager.showPaywall(this, true, false);
            return false;
        }
        return true;
    }

    /**
     * Non-blank stored text wins. When it is blank, users without a business or limited-business
     * entitlement get a fixed resource string, and entitled users get null, which hides the
     * summary.
     */
    public final String getCustomText() {
        final String string = this.prefs.getString("slideshowCustomText", "");
        if (string != null && !TextChecks.isBlank(string)) {
            return string;
        }
        final IapManager helper = IapManager2.helper;
        if (!IapManager.hasBusinessEntitlement(this) && !IapManager.isLimitedBusiness(this)) {
            final boolean amazonBuild = WebLinkHelper.isAmazonBuild;
            return this.getString(2131953496);
        }
        return null;
    }

    /**
     * Converts dp to pixels, rounding to nearest through +0.5 before truncation; for example,
     * density 2.75 gives dp(16) = 44 and dp(1) = 3.
     */
    public final int dp(final int dips) {
        return (int) (dips * this.getResources().getDisplayMetrics().density + 0.5f);
    }
}
