/*
 * Builds a video settings screen entirely in code and keeps its rows tied to the app's default
 * SharedPreferences. onCreate must run first, because it stores prefs, and every row builder and
 * summary method reads prefs and treats a missing value as an uninitialized-state error. It then
 * lays out a toolbar, a width-limited column and a scrolling stack of four sections. Each section
 * is filled by a builder object that calls back into addSwitchRow or addActionRow, and those rows
 * collect in rows, whose first entry gets a posted runnable on TV or tablet. The summary methods
 * turn stored values into display text through parallel value and entry arrays, and a
 * configuration change recreates the activity when the large-screen choice flips.
 */
package com.bravazo.sharedlibrary.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SettingsActivity;
import com.bravazo.skyfolio.SettingsVLCActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import androidx.appcompat.app.ActionBar;
import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AppUtils;
import unnamed.ArrayUtils;
import unnamed.IconImageView;
import unnamed.Attribute;
import unnamed.BaseActivity;
import unnamed.CheckedChangeHandler;
import unnamed.ClickActionHandler;
import unnamed.CollectionUtils;
import unnamed.ComparatorFactory;
import unnamed.DialogUtils;
import unnamed.LanguageChoiceListener;
import unnamed.LayoutCallback;
import unnamed.LayoutChangeListener;
import unnamed.ListUtils;
import unnamed.MultiModeHelper;
import unnamed.NavigationClickListener;
import unnamed.PaddingInsets;
import androidx.appcompat.widget.SwitchCompat;
import unnamed.RowClickListener;
import unnamed.SharedSettingsColors;
import unnamed.SnapRunnable;
import unnamed.StringUtils;
import unnamed.TagRegistry;
import unnamed.ViewPrefsCompat;
import unnamed.VideoSettingsBuilder;
import unnamed.InsetsHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class VideoSettingsActivity extends BaseActivity {
   /**
    * Every row added by addSwitchRow or addActionRow, in the order they were added; onCreate reads
    * its first element once all sections are built.
    */
   public final ArrayList<View> rows = new ArrayList<>();
   public SharedPreferences prefs;
   /**
    * True for a TV or tablet, or for a large touch device in landscape. It selects the larger row
    * heights, paddings and column width, and the side-by-side panel layout.
    */
   public boolean isLargeScreen;
   public TextView summaryView;
   public TextView titleView;
   /**
    * Language codes that showLanguagePicker offers besides the device default; English is taken
    * out of this list and shown second in the dialog.
    */
   public static final List<String> supportedLanguages = ListUtils.listOf(new String[]{
      "ar", "cs", "da", "de", "el", "en", "es", "fi", "fil", "fr", "he", "hi", "hu", "id", "it", "ja", "ko", "ms", "nb", "nl", "pl", "pt", "ro", "ru", "sk", "sv", "th", "tr", "uk", "vi", "zh"
   });

   /**
    * Maps the stored videoVolume value to display text. The value "full", or any value without a
    * matching entry, yields the video_volume_full string. Any other value yields the entry in
    * VideoVolumeArray at the same index the value has in VideoVolumeValues, so the two arrays must
    * stay parallel.
    */
   public final String getVolumeSummary() {
      SharedPreferences preferences = this.prefs;
      if (preferences == null) {
         // If the helper ever returned, throw null would raise a NullPointerException, so this
         // branch never goes on with null preferences.
         AppUtils.throwUninitialized("prefs");
         throw null;
      }
      String volume = preferences.getString("videoVolume", "full");
      // Keeps the comparisons below from dereferencing a null stored value.
      if (volume == null) {
         volume = "full";
      }

      if (volume.equals("full")) {
         return this.getString(R.string.video_volume_full);
      }

      String[] values = this.getResources().getStringArray(R.array.VideoVolumeValues);
      String[] entries = this.getResources().getStringArray(R.array.VideoVolumeArray);
      // For example, a value found at index 2 of values returns entries[2]; a null result from the
      // lookup falls through to the fallback below.
      String entry = ArrayUtils.getOrNull(ArrayUtils.indexOf(volume, values), entries);
      if (entry != null) {
         return entry;
      }

      return this.getString(R.string.video_volume_full);
   }

   /**
    * A blank, missing or "device" value shows the device-default string. Any other stored tag is
    * shown as its language name in the current default locale, so "de" becomes "German" when the
    * default locale is English.
    */
   public final String getLanguageSummary(String key) {
      SharedPreferences preferences = this.prefs;
      if (preferences != null) {
         String language = preferences.getString(key, "device");
         if (language != null && !StringUtils.isBlank(language) && !language.equals("device")) {
            Locale languageLocale = Locale.forLanguageTag(language);
            Locale displayLocale = Locale.getDefault();
            return languageLocale.getDisplayLanguage(displayLocale);
         } else {
            return this.getString(R.string.video_language_device_default);
         }
      } else {
         AppUtils.throwUninitialized("prefs");
         throw null;
      }
   }

   /**
    * Uses the same value-to-entry lookup as the volume summary, but an unmatched background value
    * reads as video_setting_not_set rather than as a fallback choice.
    */
   public final String getBackgroundSummary() {
      SharedPreferences preferences = this.prefs;
      String background;
      if (preferences != null) {
         background = ViewPrefsCompat.getVideoBackground(preferences);
      } else {
         AppUtils.throwUninitialized("prefs");
         throw null;
      }

      String[] values = this.getResources().getStringArray(R.array.VideoBackgroundValues);
      String[] entries = this.getResources().getStringArray(R.array.VideoBackgroundArray);
      String entry = ArrayUtils.getOrNull(ArrayUtils.indexOf(background, values), entries);
      if (entry != null) {
         return entry;
      } else {
         return this.getString(R.string.video_setting_not_set);
      }
   }

   /**
    * Builds pairs of language code and display name, shows them as an item list, and hands the
    * list, the key and the summary view to LanguageChoiceListener. Because names is built from
    * options in the same order, dialog position i corresponds to options[i].
    */
   public final void showLanguagePicker(int titleRes, String key, TextView summary) {
      Locale locale = Locale.getDefault();
      // The name is rendered in the current default locale, the same way as the other languages
      // below.
      String englishName = Locale.ENGLISH.getDisplayLanguage(locale);
      Attribute english = new Attribute("en", englishName);
      ArrayList<String> otherLanguages = new ArrayList<>();
      for (String language : supportedLanguages) {
         if (!AppUtils.equalsNullable(language, "en")) {
            otherLanguages.add(language);
         }
      }

      // Presizes the list to the number of filtered languages.
      ArrayList<Attribute> otherOptions = new ArrayList<>(ListUtils.collectionSizeOrDefault(otherLanguages, 10));
      for (String language : otherLanguages) {
         String displayName = Locale.forLanguageTag(language).getDisplayLanguage(locale);
         otherOptions.add(new Attribute(language, displayName));
      }

      // Device default and English come first, followed by the sorted remaining languages.
      List sortedOptions = CollectionUtils.sortedWith(otherOptions, new ComparatorFactory((byte) 8));
      String deviceName = this.getString(R.string.video_language_device_default);
      List options = CollectionUtils.plus(ListUtils.listOf(new Attribute[]{new Attribute("device", deviceName), english}), sortedOptions);
      AlertBuilder builder = DialogUtils.createBuilder(this);
      builder.setTitle(titleRes);
      ArrayList<String> names = new ArrayList<>(ListUtils.collectionSizeOrDefault(options, 10));
      for (Object option : options) {
         // The second field holds the display name; the language code stays in the Attribute
         // inside options.
         names.add((String) ((Attribute) option).second);
      }

      builder.setItems(names);
      builder.itemListener = new LanguageChoiceListener(options, this, key, summary);
      builder.cancelListener = null;
      DialogUtils.show(new AlertDialog2(builder));
   }

   /**
    * Size is in scaled pixels through setTextSize(float). Style follows the Typeface constants, so
    * callers pass 1 for bold titles and 0 for normal summaries.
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
    * Unit 1 is density-independent pixels, and adding 0.5 before the int cast rounds to the
    * nearest pixel: 7 dp at density 1.5 is 10.5, and 10.5 plus 0.5 casts to 11.
    */
   public final int toPx(int dp) {
      return (int)(TypedValue.applyDimension(1, (float)dp, this.getResources().getDisplayMetrics()) + 0.5F);
   }

   /**
    * Runs content against a fresh vertical layout first. If content produced no children, it
    * returns without adding anything, so a section whose builder adds no rows leaves no orphan
    * header or card behind.
    */
   public final void addSection(LinearLayout parent, SharedSettingsColors colors, String title, Function1 content) {
      LinearLayout section = new LinearLayout(this);
      section.setOrientation(1);
      content.invoke(section);
      if (section.getChildCount() == 0) {
         return;
      }

      // Locale.ROOT keeps the uppercase form independent of the device language, so
      // locale-specific case rules do not apply.
      String header = title.toString().toUpperCase(Locale.ROOT);
      TextView headerView = this.createTextView(header, colors.sectionTextColor, 13.0F, 1);
      headerView.setPadding(this.toPx(4), this.toPx(2), this.toPx(4), this.toPx(8));
      headerView.setLetterSpacing(0.04F);
      parent.addView(headerView);
      int surfaceColor = colors.surfaceColor;
      float cornerRadius = (float)this.toPx(18);
      GradientDrawable background = new GradientDrawable();
      background.setColor(surfaceColor);
      background.setCornerRadius(cornerRadius);
      section.setBackground(background);
      // Full width and wrapped height, with 24 dp of spacing before the next section.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.bottomMargin = this.toPx(24);
      parent.addView(section, params);
   }

   /**
    * Builds the clickable, focusable horizontal shell that every row shares. Its children are
    * centered vertically (gravity 16), its minimum height is 76 dp on large screens and 64 dp
    * otherwise, and it shows a rounded highlight when pressed or focused.
    */
   public final LinearLayout createRowLayout(SharedSettingsColors colors) {
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(0);
      row.setGravity(16);
      row.setFocusable(true);
      row.setClickable(true);
      row.setMinimumHeight(this.toPx(this.isLargeScreen ? 76 : 64));
      row.setPadding(this.toPx(20), this.toPx(10), this.toPx(16), this.toPx(10));
      StateListDrawable background = new StateListDrawable();
      int[] pressedState = {android.R.attr.state_pressed};
      int pressedColor = colors.focusedColor;
      float pressedRadius = (float)this.toPx(14);
      GradientDrawable pressedDrawable = new GradientDrawable();
      pressedDrawable.setColor(pressedColor);
      pressedDrawable.setCornerRadius(pressedRadius);
      background.addState(pressedState, pressedDrawable);
      int[] focusedState = {android.R.attr.state_focused};
      int focusedColor = colors.focusedColor;
      float focusedRadius = (float)this.toPx(14);
      GradientDrawable focusedDrawable = new GradientDrawable();
      focusedDrawable.setColor(focusedColor);
      focusedDrawable.setCornerRadius(focusedRadius);
      background.addState(focusedState, focusedDrawable);
      // The empty state set matches every state, so it must be added last. StateListDrawable takes
      // the first matching entry and would otherwise never show the pressed or focused highlight.
      int[] defaultState = new int[0];
      float defaultRadius = (float)this.toPx(14);
      GradientDrawable defaultDrawable = new GradientDrawable();
      defaultDrawable.setColor(0);
      defaultDrawable.setCornerRadius(defaultRadius);
      background.addState(defaultState, defaultDrawable);
      row.setBackground(background);
      return row;
   }

   /**
    * The labels column gets zero width and weight 1, so it takes whatever space the trailing
    * switch or chevron leaves. Returns the summary view so callers can update it later, or null
    * when the summary is null or blank and no view was created.
    */
   public final TextView addRowLabels(LinearLayout row, SharedSettingsColors colors, String title, String summary) {
      LinearLayout labels = new LinearLayout(this);
      labels.setOrientation(1);
      labels.setGravity(16);
      row.addView(labels, new LinearLayout.LayoutParams(0, -2, 1.0F));
      TextView titleText = this.createTextView(title, colors.primaryTextColor, this.isLargeScreen ? 16.0F : 17.0F, 1);
      labels.addView(titleText);
      if (summary != null && !StringUtils.isBlank(summary)) {
         TextView summaryText = this.createTextView(summary, colors.secondaryTextColor, this.isLargeScreen ? 13.0F : 14.0F, 0);
         summaryText.setPadding(0, this.toPx(4), this.toPx(12), 0);
         labels.addView(summaryText);
         return summaryText;
      } else {
         return null;
      }
   }

   /**
    * The chevron is purely decorative: it takes no clicks, no focus and no accessibility (value 2
    * hides it), and duplicating the parent state lets it follow the row's pressed and focused
    * look. Its 12 dp padding is truncated rather than rounded, unlike toPx.
    */
   public final void addChevron(LinearLayout row, SharedSettingsColors colors) {
      int tintColor = colors.primaryTextColor;
      IconImageView chevron = new IconImageView(this);
      chevron.setImageResource(R.drawable.settings_chevron);
      chevron.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      chevron.setImageTintList(ColorStateList.valueOf(tintColor));
      chevron.setAlpha(0.7F);
      int padding = (int)TypedValue.applyDimension(1, 12.0F, this.getResources().getDisplayMetrics());
      chevron.setPadding(padding, padding, padding, padding);
      chevron.setClickable(false);
      chevron.setFocusable(false);
      chevron.setImportantForAccessibility(2);
      chevron.setDuplicateParentStateEnabled(true);
      row.addView(chevron, new LinearLayout.LayoutParams(this.toPx(48), this.toPx(48)));
   }

   /**
    * Adds a 1 dp line, inset 20 dp on both sides, only when the parent already has children, so
    * the first row of a section gets no divider above it.
    */
   public final void addDivider(LinearLayout parent, SharedSettingsColors colors) {
      if (parent.getChildCount() != 0) {
         View divider = new View(this);
         divider.setBackgroundColor(colors.dividerColor);
         ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, this.toPx(1));
         params.setMarginStart(this.toPx(20));
         params.setMarginEnd(this.toPx(20));
         parent.addView(divider, params);
      }
   }

   /**
    * Adds a row whose trailing switch shows the boolean stored under key, or defaultValue when
    * nothing is stored.
    */
   public final void addSwitchRow(LinearLayout parent, SharedSettingsColors colors, String key, int titleRes, int summaryRes, boolean defaultValue) {
      this.addDivider(parent, colors);
      LinearLayout row = this.createRowLayout(colors);
      String title = this.getString(titleRes);
      this.addRowLabels(row, colors, title, this.getString(summaryRes));
      SwitchCompat switchView = new SwitchCompat(this, null);
      // The switch takes no clicks or focus itself, so the row is the only click target, and the
      // click handler built with the switch drives it.
      switchView.setClickable(false);
      switchView.setFocusable(false);
      SharedPreferences preferences = this.prefs;
      if (preferences != null) {
         // The checked state is set before the change listener is attached, so loading the stored
         // value does not fire the handler.
         switchView.setChecked(preferences.getBoolean(key, defaultValue));
         row.addView(switchView, new LinearLayout.LayoutParams(-2, -2));
         parent.addView(row);
         this.rows.add(row);
         row.setOnClickListener(new ClickActionHandler(switchView, (byte) 17));
         switchView.setOnCheckedChangeListener(new CheckedChangeHandler(this, key, (byte) 1));
      } else {
         AppUtils.throwUninitialized("prefs");
         throw null;
      }
   }

   /**
    * Adds a row with a chevron. Its click listener gets the key, the title, the entries and values
    * array ids, the summary view (which may be null) and summaryProvider.
    */
   public final void addActionRow(LinearLayout parent, SharedSettingsColors colors, String key, String title, String summary, int entriesRes, int valuesRes, Function0 summaryProvider) {
      this.addDivider(parent, colors);
      LinearLayout row = this.createRowLayout(colors);
      TextView summaryText = this.addRowLabels(row, colors, title, summary);
      this.addChevron(row, colors);
      parent.addView(row);
      this.rows.add(row);
      row.setOnClickListener(new RowClickListener(this, key, title, entriesRes, valuesRes, summaryText, summaryProvider));
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // prefs must be assigned before any section builder runs, because every row and summary
      // method reads it.
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
      this.prefs = preferences;
      ViewPrefsCompat.getVideoBackground(preferences);
      // Orientation value 2 is landscape.
      boolean largeLandscape = MultiModeHelper.isLargeTouchDevice(this) && this.getResources().getConfiguration().orientation == 2;
      this.isLargeScreen = MultiModeHelper.isTvOrTablet(this) || largeLandscape;
      SharedSettingsColors colors = new SharedSettingsColors(this);
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(1);
      int backgroundColor = colors.backgroundColor;
      root.setBackgroundColor(backgroundColor);
      Toolbar toolbar = new Toolbar(this);
      toolbar.setTitle(this.getString(R.string.video_settings_title));
      toolbar.setTitleTextColor(colors.primaryTextColor);
      toolbar.setBackgroundColor(backgroundColor);
      root.addView(toolbar, new LinearLayout.LayoutParams(-1, this.toPx(56)));
      this.setContentView(root);
      // The root's original padding is captured and given to the insets listener, and
      // requestApplyInsets then asks for insets to be dispatched to that listener.
      int paddingLeft = root.getPaddingLeft();
      int paddingTop = root.getPaddingTop();
      int paddingRight = root.getPaddingRight();
      int paddingBottom = root.getPaddingBottom();
      PaddingInsets insets = new PaddingInsets(paddingLeft, paddingTop, paddingRight, paddingBottom);
      WeakHashMap registry = TagRegistry.tags;
      InsetsHelper.setInsetsListener(root, insets);
      root.requestApplyInsets();
      LayoutCallback layoutCallback = new LayoutCallback(this, (byte) 0);
      root.addOnLayoutChangeListener(new LayoutChangeListener(this, layoutCallback, (byte) 0));
      // setSupportActionBar must come first so that getSupportActionBar has a bar to return; the
      // up arrow is enabled only when an action bar exists.
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      toolbar.setNavigationOnClickListener(new NavigationClickListener(this, (byte) 2));
      LinearLayout content = new LinearLayout(this);
      content.setOrientation(1);
      // Gravity 1 centers the width-limited column horizontally.
      content.setGravity(1);
      int horizontalPadding;
      if (this.isLargeScreen) {
         horizontalPadding = this.toPx(48);
      } else {
         horizontalPadding = this.toPx(16);
      }

      content.setPadding(horizontalPadding, this.toPx(8), horizontalPadding, this.toPx(32));
      // Zero height with weight 1 lets content fill whatever height the 56 dp toolbar leaves.
      root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1.0F));
      LinearLayout column = new LinearLayout(this);
      column.setOrientation(1);
      int maxWidth;
      if (this.isLargeScreen) {
         maxWidth = 1180;
      } else {
         maxWidth = 680;
      }

      maxWidth = this.toPx(maxWidth);
      // The column width is min(maxWidth, max(screen width minus both side paddings, 180 dp)).
      // Example: a 1080 px screen at density 2.625 has 42 px of padding per side, which leaves 996
      // px. The 680 dp cap is 1785 px, so the column ends up 996 px wide.
      int availableWidth = this.getResources().getDisplayMetrics().widthPixels - horizontalPadding * 2;
      int minWidth = this.toPx(180);
      if (availableWidth < minWidth) {
         availableWidth = minWidth;
      }

      LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(-1, -1);
      if (maxWidth > availableWidth) {
         maxWidth = availableWidth;
      }

      columnParams.width = maxWidth;
      content.addView(column, columnParams);
      LinearLayout panels = new LinearLayout(this);
      // Large screens lay the panels side by side and align them to the top (gravity 48); other
      // screens stack them and center them horizontally (gravity 1).
      panels.setOrientation(!this.isLargeScreen ? 1 : 0);
      int gravity;
      if (this.isLargeScreen) {
         gravity = 48;
      } else {
         gravity = 1;
      }

      panels.setGravity(gravity);
      column.addView(panels, new LinearLayout.LayoutParams(-1, 0, 1.0F));
      LinearLayout sections = new LinearLayout(this);
      sections.setOrientation(1);
      ScrollView scrollView = new ScrollView(this);
      scrollView.setFillViewport(false);
      scrollView.addView(sections, new ViewGroup.LayoutParams(-1, -2));
      // In the horizontal layout the scroll view takes width share 2; in the vertical layout it
      // fills the remaining height.
      if (this.isLargeScreen) {
         panels.addView(scrollView, new LinearLayout.LayoutParams(0, -1, 2.0F));
      } else {
         panels.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
      }

      String sectionTitle = this.getString(R.string.video_general_section);
      // addSection invokes each builder object with the new section layout, and the byte chooses
      // which content the builder supplies.
      this.addSection(sections, colors, sectionTitle, new VideoSettingsSection(this, colors, (byte)0));
      sectionTitle = this.getString(R.string.video_audio_section);
      this.addSection(sections, colors, sectionTitle, new VideoSettingsSection(this, colors, (byte)1));
      sectionTitle = this.getString(R.string.video_subtitles_section);
      this.addSection(sections, colors, sectionTitle, new VideoSettingsBuilder(this, colors, (byte)0));
      sectionTitle = this.getString(R.string.video_advanced_section);
      this.addSection(sections, colors, sectionTitle, new VideoSettingsBuilder(this, colors, (byte)1));
      // This check runs after all four sections are built, so rows is complete. post then runs the
      // runnable later on the UI thread, after onCreate has returned.
      if (MultiModeHelper.isTvOrTablet(this)) {
         View firstRow = CollectionUtils.firstOrNull(this.rows);
         if (firstRow != null) {
            firstRow.post(new SnapRunnable(this, (byte) 16));
         }
      }
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar up arrow arrives as android.R.id.home and closes this screen.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      boolean wasLargeScreen = this.isLargeScreen;
      // Uses the same large-screen test as onCreate. isLargeScreen is not updated here because
      // recreate builds a new instance that computes it again.
      boolean largeLandscape = MultiModeHelper.isLargeTouchDevice(this) && this.getResources().getConfiguration().orientation == 2;
      // Rebuild the layout when the large-screen state changes.
      if ((MultiModeHelper.isTvOrTablet(this) || largeLandscape) != wasLargeScreen) {
         this.recreate();
      }
   }

   /**
    * Puts the display options into extras under the sharedVideoSettings. prefix. The decoder
    * fallback is always requested as true, and the VLC settings screen is passed as a class name
    * string rather than as a class object.
    */
   public static final Intent createIntent(SettingsActivity activity, boolean isTv, boolean showUseVlc, boolean showVlcSettings) {
      Intent intent = new Intent(activity, VideoSettingsActivity.class);
      intent.putExtra("sharedVideoSettings.isTv", isTv);
      intent.putExtra("sharedVideoSettings.showDecoderFallback", true);
      intent.putExtra("sharedVideoSettings.showUseVlc", showUseVlc);
      intent.putExtra("sharedVideoSettings.showVlcSettings", showVlcSettings);
      intent.putExtra("sharedVideoSettings.vlcSettingsActivity", SettingsVLCActivity.class.getName());
      return intent;
   }

   /**
    * A Function0 bound to an activity instance: invoke calls getBackgroundSummary on the receiver,
    * so the method can be passed wherever a Function0 is expected, such as addActionRow's
    * summaryProvider.
    */
   static final class addSettings$1$1 extends FunctionReferenceImpl implements Function0 {
      @Override
      public final Object invoke() {
         VideoSettingsActivity activity = (VideoSettingsActivity) this.receiver;
         List languages = VideoSettingsActivity.supportedLanguages;
         return activity.getBackgroundSummary();
      }

      /**
       * Passes the reference details and the bound receiver straight to FunctionReferenceImpl;
       * invoke reads the receiver back from it.
       */
      public addSettings$1$1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
         super(arity, receiver, owner, name, signature, flags);
      }
   }

   /**
    * Follows the same pattern, returning getVolumeSummary from the bound activity.
    */
   static final class addSettings$2$1 extends FunctionReferenceImpl implements Function0 {
      @Override
      public final Object invoke() {
         VideoSettingsActivity activity = (VideoSettingsActivity) this.receiver;
         List languages = VideoSettingsActivity.supportedLanguages;
         return activity.getVolumeSummary();
      }

      public addSettings$2$1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
         super(arity, receiver, owner, name, signature, flags);
      }
   }
}
