/*
 * Builds and maintains a row of four filter buttons plus a settings button inside the screen's
 * filter_bar_container, and shows or hides the surrounding search views based on a feature flag
 * and a preference. updateVisibility is the entry point: it sets the search row views, then calls
 * showBar, which either creates the bar on first use (addFilterButton and wrapButton for each
 * button) or reuses the existing one and adjusts its gravity. showBar stores the selected filter
 * id and calls updateButtonStates, which repaints every button's alpha and background through
 * createButtonBackground. The bar views and the filterButtons map are shared state that showBar
 * rebuilds together; describeFilter and withAlpha are static helpers.
 */
package unnamed;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The filter bar of the album and thumbnail screens (mode 1). Mode 0, OkHttp's URL builder that
 * R8 merged into this class, is kept in FilterBarUrlBuilderLibraryCopy.
 */
public final class FilterBarUrlBuilder {

    /**
     * Alpha of buttons that are neither selected nor focused; ACTIVE_ALPHA below is the alpha
     * updateButtonStates gives the selected or focused button.
     */
    private static final float INACTIVE_ALPHA = 0.78f;
    private static final float ACTIVE_ALPHA = 1.0f;

    /**
     * 1: it drives the filter bar (mode 0, the URL builder R8-merged here, is kept in
     * FilterBarUrlBuilderLibraryCopy).
     */
    public final byte mode;

    // Filter bar state (mode 1)
    public BaseActivity activity;
    public FilterListener listener;
    /**
     * Maps filter id (1 to 4) to its button in insertion order, which is the left-to-right order
     * of the addFilterButton calls; showBar clears it before rebuilding, so it never holds buttons
     * from a discarded bar.
     */
    public LinkedHashMap<Integer, AppCompatImageButton> filterButtons;
    /**
     * Null until the first showBar; showBar reuses it only while its parent is the container
     * passed in.
     */
    public LinearLayout barContent;
    public AppCompatImageButton settingsButton;
    /**
     * Frame around settingsButton, shown or hidden as a whole by the showSettings flag of showBar.
     */
    public FrameLayout barWrapper;
    /**
     * Compared against the map keys in updateButtonStates; an id with no button leaves every
     * filter unselected.
     */
    public int selectedFilter;

    /**
     * The bar views are created lazily by showBar, so only the map is set up here.
     */
    public FilterBarUrlBuilder(BaseActivity activity, FilterListener listener) {
        this.mode = 1;
        this.activity = activity;
        this.listener = listener;
        this.filterButtons = new LinkedHashMap<>();
    }

    /**
     * Returns the label of the active filter, or a default text when no filter applies.
     */
    public static final CharSequence describeFilter(int count, int filterType, Context context) {
        // Map the input to the id of the matching filter button
        int filter;
        // A positive count wins over filterType: count 3 with filterType 2 yields filter 1 and the
        // filter_favorites label, while count 0 with filterType 2 yields filter 4 and
        // filter_videos. A filterType outside 1 to 3 with a count of 0 or less returns the
        // album_has_no_photos text unformatted.
        if (count > 0) {
            filter = 1;
        } else if (filterType == 3) {
            filter = 2;
        } else if (filterType == 1) {
            filter = 3;
        } else if (filterType == 2) {
            filter = 4;
        } else {
            return context.getText(R.string.album_has_no_photos);
        }
        int labelRes;
        switch (filter) {
            case 1:
                labelRes = R.string.filter_favorites;
                break;
            case 2:
                labelRes = R.string.filter_folders;
                break;
            case 3:
                labelRes = R.string.filter_photos;
                break;
            case 4:
                labelRes = R.string.filter_videos;
                break;
            default:
                return "";
        }
        // The chosen label string is passed as the format argument of empty_source_list.
        return context.getString(R.string.empty_source_list, context.getString(labelRes));
    }

    /**
     * Replaces the alpha channel of {@code color} with {@code alpha}.
     */
    public static int withAlpha(int color, int alpha) {
        // Masks off the top byte and ORs in the new one, so color 0xFF336699 with alpha 0x80 gives
        // 0x80336699; only the low 8 bits of alpha survive the shift.
        return color & 0xffffff | alpha << 24;
    }

    /**
     * Update the visibility of the search views and the filter bar based on the
     * feature flag and the user's preference.
     *
     * @param selectedFilter    the id of the selected filter button
     * @param keepSearchVisible true to keep the search row visible while the filter bar is shown
     */
    public void updateVisibility(int selectedFilter, boolean keepSearchVisible) {
        // Container of the filter bar; nothing to do without it
        FrameLayout container = activity.findViewById(R.id.filter_bar_container);
        // Without the container no view is touched, not even the search views below.
        if (container == null) return;
        boolean isSearchEnabled = isFilterBarEnabled();
        boolean isTablet = AlbumViewUtils.isTabletLayout(activity);
        EditText searchEditText = activity.findViewById(R.id.searchinput);
        View filterBar = activity.findViewById(R.id.sortArea);
        if (filterBar != null) {
            // The sort area stays visible when the bar is off, or when the caller asks to keep
            // search visible alongside the bar.
            filterBar.setVisibility((isSearchEnabled && !keepSearchVisible) ? View.GONE : View.VISIBLE);
        }
        View folderName = activity.findViewById(R.id.refresh);
        if (folderName != null) {
            folderName.setVisibility(isSearchEnabled ? View.GONE : View.VISIBLE);
        }
        View searchButton = activity.findViewById(R.id.searchbutton);
        if (searchButton != null) {
            searchButton.setVisibility(isSearchEnabled ? View.GONE : View.VISIBLE);
        }
        // Keyboard action: "done" with the filter bar, "search" without it
        if (searchEditText != null) {
            searchEditText.setImeOptions(isSearchEnabled ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_SEARCH);
        }
        // When disabled, an existing bar is only hidden; its views and map are kept, so a later
        // call shows it again through the reuse branch of showBar.
        if (isSearchEnabled) {
            if (searchEditText != null) {
                ViewParent viewParent = searchEditText.getParent();
                ViewGroup searchEditParent = (viewParent instanceof ViewGroup) ? (ViewGroup) viewParent : null;
                if (searchEditParent != null) {
                    FeatureFlags3.styleTextField(activity, searchEditParent, searchEditText,
                            (ImageButton) activity.findViewById(R.id.closesearch), false);
                }
            }
            // Populate filter bar
            showBar(container, selectedFilter, true, isTablet);
        } else if (barContent != null) {
            barContent.setVisibility(View.GONE);
        }
    }

    /**
     * Check if the filter bar feature is enabled and the user has not turned the bar off.
     *
     * @return true if the filter bar should be shown
     */
    public boolean isFilterBarEnabled() {
        // Both conditions must hold; the preference defaults to true, so the bar shows whenever
        // the flag is on until the user turns the preference off.
        return FeatureFlags.isEnabled("photo_index_search_ui")
                && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showFilterBar", true);
    }

    public void showBar(FrameLayout container, int selectedFilter, boolean showSettings, boolean isTablet) {
        // Reuse branch: the bar already sits in this container, so only its gravity may need
        // changing when isTablet differs from the last call.
        if (barContent != null && barContent.getParent() == container) {
            // Adjust gravity: end-aligned on tablets, centered otherwise
            ViewGroup.LayoutParams contentParams = barContent.getLayoutParams();
            FrameLayout.LayoutParams frameParams = contentParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) contentParams : null;
            if (frameParams != null) {
                int desiredGravity = isTablet ? (Gravity.END | Gravity.CENTER_VERTICAL) : Gravity.CENTER;
                // setLayoutParams runs only when the gravity actually differs, which avoids
                // requesting a new layout on every call.
                if (frameParams.gravity != desiredGravity) {
                    frameParams.gravity = desiredGravity;
                    barContent.setLayoutParams(frameParams);
                }
            }
        } else {
            // Create the content once
            filterButtons.clear();
            // filterButtons was cleared just before, so the map will hold only the buttons created
            // in this branch.
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            // Children are not clipped, so they may draw outside their own bounds.
            content.setClipChildren(false);
            content.setClipToPadding(false);
            // Layout aligned center or end, depending on size
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, dpToPx(48));
            params.gravity = isTablet ? (Gravity.END | Gravity.CENTER_VERTICAL) : Gravity.CENTER;
            container.addView(content, params);
            // barContent is set before the buttons are added; the filter buttons, the settings
            // button and barWrapper all hang off this one layout.
            barContent = content;
            // Add buttons
            addFilterButton(content, 1, R.drawable.filter_bar_selected, R.string.filter_favorites);
            addFilterButton(content, 2, R.drawable.filter_bar_videos, R.string.filter_folders);
            addFilterButton(content, 3, R.drawable.filter_bar_photos, R.string.filter_photos);
            addFilterButton(content, 4, R.drawable.filter_bar_other, R.string.filter_videos);
            // Add the settings button (on the end)
            AppCompatImageButton btnDate = new AppCompatImageButton(activity);
            int buttonId = View.generateViewId();
            btnDate.setId(buttonId);
            btnDate.setImageResource(R.drawable.filter_bar_settings);
            btnDate.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.shared_ui_primary_text)));
            btnDate.setContentDescription(activity.getString(R.string.filter_by_date));
            btnDate.setClickable(true);
            btnDate.setFocusable(true);
            // The settings button starts dimmed; updateButtonStates raises it to ACTIVE_ALPHA only
            // while it is focused.
            btnDate.setAlpha(INACTIVE_ALPHA);
            btnDate.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
            // Read for its class initialization only
            // The initial background uses the same hasAnyFocus rule as updateButtonStates: true
            // unless on TV or tablet.
            btnDate.setBackground(createButtonBackground(false, false, !MultiModeHelper.isTvOrTablet(activity)));
            btnDate.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 1));
            btnDate.setOnClickListener(new ButtonHideListener(this, (byte) 0));
            // The settings button is kept out of filterButtons, so it is never drawn as selected.
            settingsButton = btnDate;
            barWrapper = wrapButton(content, btnDate);
        }
        // Both branches end here, so a bar hidden earlier by updateVisibility becomes visible
        // again.
        barContent.setVisibility(View.VISIBLE);
        // Settings button if requested
        if (barWrapper != null) barWrapper.setVisibility(showSettings ? View.VISIBLE : View.GONE);
        // Stored before updateButtonStates, which reads it to decide which button is selected.
        this.selectedFilter = selectedFilter;
        updateButtonStates();
    }

    // Add a filter button
    public void addFilterButton(LinearLayout group, int id, int drawableRes, int contentDescription) {
        AppCompatImageButton btn = new AppCompatImageButton(activity);
        // The generated view id is unrelated to the filter id used as the map key.
        int buttonId = View.generateViewId();
        btn.setId(buttonId);
        btn.setImageResource(drawableRes);
        btn.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.shared_ui_primary_text)));
        btn.setContentDescription(activity.getString(contentDescription));
        btn.setClickable(true);
        btn.setFocusable(true);
        btn.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
        // Read for its class initialization only
        btn.setBackground(createButtonBackground(false, false, !MultiModeHelper.isTvOrTablet(activity)));
        btn.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 0));
        btn.setOnClickListener(new TabItemClickListener(this, id, (byte) 1));
        wrapButton(group, btn);
        // A repeated id would replace the map entry while both buttons stay in the layout.
        filterButtons.put(id, btn);
    }

    /**
     * Each button sits centered in a 52 by 48 dp frame, 4 dp taller than the 44 dp button, and the
     * frame is appended to group in call order.
     */
    public FrameLayout wrapButton(LinearLayout group, AppCompatImageButton btn) {
        FrameLayout wrapper = new FrameLayout(activity);
        LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(
                dpToPx(52),
                dpToPx(48));
        group.addView(wrapper, wlp);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                dpToPx(52),
                dpToPx(44),
                Gravity.CENTER);
        wrapper.addView(btn, lp);
        // The runnable is posted to the wrapper's queue, so it runs on the UI thread later rather
        // than during construction.
        wrapper.post(new RegistrationRunnable(wrapper, btn, (byte) 12));
        return wrapper;
    }

    /**
     * Repaints every filter button and the settings button from selectedFilter and the current
     * focus.
     */
    public void updateButtonStates() {
        LinkedHashMap<Integer, AppCompatImageButton> wrap = filterButtons;
        // Read for its class initialization only
        boolean hasAnyFocus = false;
        // On TV or tablet, hasAnyFocus is true only while a filter or settings button holds focus;
        // everywhere else it is always true, so a selected button always gets the accent fill.
        if (MultiModeHelper.isTvOrTablet(activity)) {
            // Only highlight when one of the bar's buttons has focus
            Collection<AppCompatImageButton> buttons = wrap.values();
            Iterator<AppCompatImageButton> iterator = buttons.iterator();
            while (!hasAnyFocus && iterator.hasNext()) {
                AppCompatImageButton button = iterator.next();
                if (button.isFocused()) {
                    hasAnyFocus = true;
                }
            }
            // The settings button is checked separately because it is not in the map.
            if (!hasAnyFocus) {
                AppCompatImageButton settings = settingsButton;
                if (settings != null && settings.isFocused()) {
                    hasAnyFocus = true;
                }
            }
        } else {
            hasAnyFocus = true;
        }
        for (Map.Entry<Integer, AppCompatImageButton> e : wrap.entrySet()) {
            int key = e.getKey();
            AppCompatImageButton btn = e.getValue();
            boolean selected = key == selectedFilter;
            btn.setSelected(selected);
            // A selected or focused button is drawn at full alpha, any other at 0.78.
            btn.setAlpha(selected ? ACTIVE_ALPHA : (btn.isFocused() ? ACTIVE_ALPHA : INACTIVE_ALPHA));
            btn.setBackground(createButtonBackground(selected, btn.isFocused(), hasAnyFocus));
        }
        AppCompatImageButton btn = settingsButton;
        if (btn != null) {
            btn.setAlpha(btn.isFocused() ? ACTIVE_ALPHA : INACTIVE_ALPHA);
            btn.setBackground(createButtonBackground(false, btn.isFocused(), hasAnyFocus));
        }
    }

    /**
     * Builds the button background: a rounded rectangle whose fill and stroke depend on the three
     * flags, inset vertically and wrapped in a ripple.
     */
    public RippleDrawable createButtonBackground(boolean selected, boolean focused, boolean hasAnyFocus) {
        int baseColor = activity.getColor(R.color.shared_accent);
        int iconTint = activity.getColor(R.color.shared_ui_primary_text);
        CornerTreatment topLeftCorner = new RoundedCornerTreatment();
        CornerTreatment topRightCorner = new RoundedCornerTreatment();
        CornerTreatment bottomRightCorner = new RoundedCornerTreatment();
        CornerTreatment bottomLeftCorner = new RoundedCornerTreatment();
        EdgeTreatment topEdge = new EdgeTreatment();
        EdgeTreatment rightEdge = new EdgeTreatment();
        EdgeTreatment bottomEdge = new EdgeTreatment();
        EdgeTreatment leftEdge = new EdgeTreatment();
        // Every corner gets the same absolute 12 dp radius, and the edge treatments are the
        // default straight edges.
        float radius = dpToPx(12);
        ShapeAppearanceModel shape = ShapeAppearanceModel.builder()
                .setTopLeftCorner(topLeftCorner)
                .setTopRightCorner(topRightCorner)
                .setBottomRightCorner(bottomRightCorner)
                .setBottomLeftCorner(bottomLeftCorner)
                .setTopLeftCornerSize(new AbsoluteCornerSize(radius))
                .setTopRightCornerSize(new AbsoluteCornerSize(radius))
                .setBottomRightCornerSize(new AbsoluteCornerSize(radius))
                .setBottomLeftCornerSize(new AbsoluteCornerSize(radius))
                .setTopEdge(topEdge)
                .setRightEdge(rightEdge)
                .setBottomEdge(bottomEdge)
                .setLeftEdge(leftEdge)
                .build();
        MaterialShapeDrawable background = new MaterialShapeDrawable(shape);
        // Selected with hasAnyFocus uses the accent color, selected without it uses the
        // selected-surface color, both at alpha 0xE6; unselected is fully transparent. On TV with
        // focus on another button, the selected one still gets the accent fill because hasAnyFocus
        // is true.
        background.setFillColor(ColorStateList.valueOf(selected && hasAnyFocus ? withAlpha(baseColor, 0xE6)
                : selected ? withAlpha(activity.getColor(R.color.shared_ui_selected_surface), 0xE6) : 0));
        float strokeWidth;
        // Focus wins over selection: a focused button gets a 3 dp stroke even when selected, a
        // selected unfocused one gets 1 dp, and any other gets none.
        if (focused) {
            strokeWidth = dpToPx(3);
        } else if (!selected) {
            strokeWidth = 0.0f;
        } else {
            strokeWidth = dpToPx(1);
        }
        int strokeColor;
        // The stroke color follows the same order, using the icon tint at alpha 0xF2 when focused
        // and 0x70 when only selected; a zero width with color 0 draws nothing.
        if (focused) {
            strokeColor = withAlpha(iconTint, 0xF2);
        } else {
            strokeColor = selected ? withAlpha(iconTint, 0x70) : 0;
        }
        background.setStroke(strokeWidth, ColorStateList.valueOf(strokeColor));
        // Vertical inset to keep the pill shape
        InsetDrawable pill = new InsetDrawable(background, 0, dpToPx(4), 0, dpToPx(4));
        ColorStateList ripple = ColorStateList.valueOf(withAlpha(iconTint, 0x22));
        // With no mask layer, the ripple is clipped to its content, the inset pill.
        return new RippleDrawable(ripple, pill, null);
    }

    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 14 dp at
        // density 2.625 is 36.75 + 0.5 = 37.25, which becomes 37 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

}
