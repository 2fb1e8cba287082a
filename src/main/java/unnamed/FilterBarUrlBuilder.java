package unnamed;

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
 * One class with two roles fixed by the constructor: mode 0 holds URL parts for parse, build and
 * toString; mode 1 holds the filter bar views. Fields of the other role stay null or zero.
 */
public final class FilterBarUrlBuilder {

    private static final float INACTIVE_ALPHA = 0.78f;
    private static final float ACTIVE_ALPHA = 1.0f;

    /**
     * 0 when this instance builds URLs, 1 when it drives the filter bar.
     */
    public final byte mode;

    // URL builder state (mode 0)
    public String scheme;
    public String encodedUsername;
    public String encodedPassword;
    public String host;
    public int port;
    public ArrayList<String> pathSegments;
    public Object query;
    public String fragment;

    // Filter bar state (mode 1)
    public BaseActivity activity;
    public FilterListener listener;
    public LinkedHashMap<Integer, AppCompatImageButton> filterButtons;
    public LinearLayout barContent;
    public AppCompatImageButton settingsButton;
    public FrameLayout barWrapper;
    public int selectedFilter;

    /**
     * Defaults: empty user info, port -1 meaning "use the scheme's default", and a single empty
     * path segment, which toString renders as "/".
     */
    @SuppressWarnings("unchecked")
    public FilterBarUrlBuilder() {
        this.mode = 0;
        this.encodedUsername = "";
        this.encodedPassword = "";
        this.port = -1;
        this.pathSegments = (ArrayList<String>) ListUtils.newList(new String[]{""});
    }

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
        // A positive count wins over filterType. For example, count 2 with filterType 3 still
        // selects filter 1.
        if (count > 0) {
            filter = 1;
        } else if (filterType == 3) {
            filter = 2;
        } else if (filterType == 1) {
            filter = 3;
        } else if (filterType == 2) {
            filter = 4;
        } else {
            // Any filterType other than 1, 2 or 3 (with count <= 0) returns the default text
            // instead of a filter label.
            return context.getText(2131953045);
        }
        int labelRes;
        switch (filter) {
            case 1:
                labelRes = 2131953451;
                break;
            case 2:
                labelRes = 2131952268;
                break;
            case 3:
                labelRes = 2131953478;
                break;
            case 4:
                labelRes = 2131953482;
                break;
            default:
                return "";
        }
        // The label ids match the content descriptions given to buttons 1–4 in showBar. Change
        // both together.
        return context.getString(2131953452, context.getString(labelRes));
    }

    /**
     * Replaces the alpha channel of {@code color} with {@code alpha}.
     */
    public static int withAlpha(int color, int alpha) {
        // Keeps the RGB bits and puts alpha in the top byte. For example, 0xFF336699 with alpha
        // 0xE6 gives 0xE6336699. Alpha must be 0..255, or its high bits are lost in the shift.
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
        FrameLayout container = activity.findViewById(2131363042);
        // Without the container nothing is updated, not even the search views.
        if (container == null) return;
        boolean isSearchEnabled = isFilterBarEnabled();
        boolean isTablet = AlbumViewUtils.isTabletLayout(activity);
        EditText searchEditText = activity.findViewById(2131362914);
        View filterBar = activity.findViewById(2131363028);
        if (filterBar != null) {
            // The filterBar view is hidden only while the bar is enabled and keepSearchVisible is
            // false.
            filterBar.setVisibility((isSearchEnabled && !keepSearchVisible) ? View.GONE : View.VISIBLE);
        }
        View folderName = activity.findViewById(2131362432);
        if (folderName != null) {
            folderName.setVisibility(isSearchEnabled ? View.GONE : View.VISIBLE);
        }
        View searchButton = activity.findViewById(2131362913);
        if (searchButton != null) {
            searchButton.setVisibility(isSearchEnabled ? View.GONE : View.VISIBLE);
        }
        // Keyboard action: "done" with the filter bar, "search" without it
        if (searchEditText != null) {
            // This must run before the enabled check so the IME action follows the flag in both
            // directions.
            searchEditText.setImeOptions(isSearchEnabled ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_SEARCH);
        }
        if (isSearchEnabled) {
            if (searchEditText != null) {
                ViewParent viewParent = searchEditText.getParent();
                ViewGroup searchEditParent = (viewParent instanceof ViewGroup) ? (ViewGroup) viewParent : null;
                if (searchEditParent != null) {
                    FeatureFlags3.styleTextField(activity, searchEditParent, searchEditText,
                            (ImageButton) activity.findViewById(2131362051), false);
                }
            }
            // Populate filter bar
            showBar(container, selectedFilter, true, isTablet);
        } else if (barContent != null) {
            // Disabling only hides the content. It stays attached, so a later showBar into the
            // same container reuses it.
            barContent.setVisibility(View.GONE);
        }
    }

    /**
     * Check if the filter bar feature is enabled and the user has not turned the bar off.
     *
     * @return true if the filter bar should be shown
     */
    public boolean isFilterBarEnabled() {
        // The preference defaults to true, so the bar shows whenever the feature flag is on and
        // the user never changed the setting.
        return FeatureFlags.isEnabled("photo_index_search_ui")
                && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showFilterBar", true);
    }

    public void showBar(FrameLayout container, int selectedFilter, boolean showSettings, boolean isTablet) {
        // Existing content is reused only while it is still a child of this container. Otherwise
        // new content is built.
        if (barContent != null && barContent.getParent() == container) {
            // Adjust gravity: end-aligned on tablets, centered otherwise
            ViewGroup.LayoutParams contentParams = barContent.getLayoutParams();
            FrameLayout.LayoutParams fparams2 = contentParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) contentParams : null;
            if (fparams2 != null) {
                // Gravity is recomputed on every call because the tablet state may differ between
                // calls. Layout params are reset only on a change.
                int desiredGravity = isTablet ? (Gravity.END | Gravity.CENTER_VERTICAL) : Gravity.CENTER;
                if (fparams2.gravity != desiredGravity) {
                    fparams2.gravity = desiredGravity;
                    barContent.setLayoutParams(fparams2);
                }
            }
        } else {
            // Create the content once
            filterButtons.clear();
            // filterButtons was cleared just above so it maps only to the buttons of this new
            // content.
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            content.setClipChildren(false);
            content.setClipToPadding(false);
            // Layout aligned center or end, depending on size
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, dpToPx(48));
            // The bar is 48dp tall. It is end-aligned and vertically centered on tablets, and
            // centered otherwise.
            params.gravity = isTablet ? (Gravity.END | Gravity.CENTER_VERTICAL) : Gravity.CENTER;
            container.addView(content, params);
            barContent = content;
            // Add buttons
            addFilterButton(content, 1, 2131231568, 2131953451);
            addFilterButton(content, 2, 2131231571, 2131952268);
            addFilterButton(content, 3, 2131231572, 2131953478);
            addFilterButton(content, 4, 2131231574, 2131953482);
            // Add the settings button (on the end)
            AppCompatImageButton btnDate = new AppCompatImageButton(activity);
            int buttonId = View.generateViewId();
            btnDate.setId(buttonId);
            btnDate.setImageResource(2131231573);
            btnDate.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.shared_ui_primary_text)));
            btnDate.setContentDescription(activity.getString(2131953477));
            btnDate.setClickable(true);
            btnDate.setFocusable(true);
            // Starts inactive. updateButtonStates at the end of showBar sets the real alpha and
            // background.
            btnDate.setAlpha(INACTIVE_ALPHA);
            btnDate.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
            // Read for its class initialization only
            boolean deviceFlag = DeviceFlags.enabled;
            // The initial background uses the same hasAnyFocus rule as updateButtonStates: true
            // unless on TV or tablet.
            btnDate.setBackground(createButtonBackground(false, false, !MultiModeHelper.isTvOrTablet(activity)));
            btnDate.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 1));
            btnDate.setOnClickListener(new ButtonHideListener(this, (byte) 0));
            settingsButton = btnDate;
            // The settings button's wrapper is kept so showSettings can hide the whole slot, not
            // just the button.
            barWrapper = wrapButton(content, btnDate);
        }
        // This runs on every call, undoing the GONE that updateVisibility sets when the bar was
        // disabled.
        barContent.setVisibility(View.VISIBLE);
        // Settings button if requested
        if (barWrapper != null) barWrapper.setVisibility(showSettings ? View.VISIBLE : View.GONE);
        // selectedFilter must be stored before updateButtonStates, which reads it.
        this.selectedFilter = selectedFilter;
        updateButtonStates();
    }

    // Add a filter button
    public void addFilterButton(LinearLayout group, int id, int drawableRes, int contentDescription) {
        // Each filter button gets a generated view id. The filter id (1–4) is carried only by the
        // click listener and the map key.
        AppCompatImageButton btn = new AppCompatImageButton(activity);
        int buttonId = View.generateViewId();
        btn.setId(buttonId);
        btn.setImageResource(drawableRes);
        btn.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.shared_ui_primary_text)));
        btn.setContentDescription(activity.getString(contentDescription));
        btn.setClickable(true);
        btn.setFocusable(true);
        btn.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
        // Read for its class initialization only
        boolean deviceFlag = DeviceFlags.enabled;
        btn.setBackground(createButtonBackground(false, false, !MultiModeHelper.isTvOrTablet(activity)));
        btn.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 0));
        btn.setOnClickListener(new TabItemClickListener(this, id, (byte) 1));
        wrapButton(group, btn);
        // The map is keyed by filter id. LinkedHashMap keeps insertion order, so iteration follows
        // the on-screen order.
        filterButtons.put(id, btn);
    }

    public FrameLayout wrapButton(LinearLayout group, AppCompatImageButton btn) {
        FrameLayout wrapper = new FrameLayout(activity);
        // The wrapper is 52x48dp and the button 52x44dp centered in it, leaving 2dp above and
        // below.
        LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(
                dpToPx(52),
                dpToPx(48));
        group.addView(wrapper, wlp);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                dpToPx(52),
                dpToPx(44),
                Gravity.CENTER);
        wrapper.addView(btn, lp);
        // The runnable is queued on the wrapper and runs later, not during this call.
        wrapper.post(new RegistrationRunnable(wrapper, btn, (byte) 12));
        return wrapper;
    }

    /**
     * Recomputes selection, alpha and background of every bar button. Call it after selectedFilter
     * or focus changes.
     */
    public void updateButtonStates() {
        LinkedHashMap<Integer, AppCompatImageButton> wrap = filterButtons;
        // Read for its class initialization only
        boolean deviceFlag = DeviceFlags.enabled;
        boolean hasAnyFocus = false;
        // On TV or tablet, buttons count as "in focus mode" only while some bar button, including
        // settings, holds focus.
        if (MultiModeHelper.isTvOrTablet(activity)) {
            // Only highlight when one of the bar's buttons has focus
            Collection<AppCompatImageButton> buttons = wrap.values();
            Iterator<AppCompatImageButton> iterator = buttons.iterator();
            while (!hasAnyFocus && iterator.hasNext()) {
                AppCompatImageButton btn2 = iterator.next();
                if (btn2.isFocused()) {
                    hasAnyFocus = true;
                }
            }
            if (!hasAnyFocus) {
                AppCompatImageButton btn2 = settingsButton;
                if (btn2 != null && btn2.isFocused()) {
                    hasAnyFocus = true;
                }
            }
        } else {
            // Elsewhere the selected button always gets the accent fill.
            hasAnyFocus = true;
        }
        for (Map.Entry<Integer, AppCompatImageButton> e : wrap.entrySet()) {
            int key = e.getKey();
            AppCompatImageButton btn = e.getValue();
            boolean selected = key == selectedFilter;
            btn.setSelected(selected);
            // Full opacity when selected or focused, 0.78 otherwise.
            btn.setAlpha(selected ? ACTIVE_ALPHA : (btn.isFocused() ? ACTIVE_ALPHA : INACTIVE_ALPHA));
            // A new drawable is built for each button on every call. No background instance is
            // shared.
            btn.setBackground(createButtonBackground(selected, btn.isFocused(), hasAnyFocus));
        }
        AppCompatImageButton btn = settingsButton;
        if (btn != null) {
            btn.setAlpha(btn.isFocused() ? ACTIVE_ALPHA : INACTIVE_ALPHA);
            btn.setBackground(createButtonBackground(false, btn.isFocused(), hasAnyFocus));
        }
    }

    /**
     * Rounded 12dp shape. Fill: accent at alpha 0xE6 when selected with focus mode,
     * selected-surface color at 0xE6 when selected without it, transparent otherwise.
     */
    public RippleDrawable createButtonBackground(boolean selected, boolean focused, boolean hasAnyFocus) {
        int baseColor = activity.getColor(R.color.shared_accent);
        int iconTint = activity.getColor(R.color.shared_ui_primary_text);
        // Read for its class initialization only
        Object defaults = ShapedDrawable.DEFAULTS;
        CornerStyle topLeftCorner = new CornerStyle();
        CornerStyle topRightCorner = new CornerStyle();
        CornerStyle bottomRightCorner = new CornerStyle();
        CornerStyle bottomLeftCorner = new CornerStyle();
        UrlCodec topEdge = new UrlCodec((byte) 0);
        UrlCodec rightEdge = new UrlCodec((byte) 0);
        UrlCodec bottomEdge = new UrlCodec((byte) 0);
        UrlCodec leftEdge = new UrlCodec((byte) 0);
        float radius = dpToPx(12);
        FixedCornerSize topLeftSize = new FixedCornerSize(radius);
        FixedCornerSize topRightSize = new FixedCornerSize(radius);
        FixedCornerSize bottomRightSize = new FixedCornerSize(radius);
        FixedCornerSize bottomLeftSize = new FixedCornerSize(radius);
        ShapeSpec shape = new ShapeSpec();
        shape.topLeftCorner = topLeftCorner;
        shape.topRightCorner = topRightCorner;
        shape.bottomRightCorner = bottomRightCorner;
        shape.bottomLeftCorner = bottomLeftCorner;
        shape.topLeftSize = topLeftSize;
        shape.topRightSize = topRightSize;
        shape.bottomRightSize = bottomRightSize;
        shape.bottomLeftSize = bottomLeftSize;
        shape.topEdge = topEdge;
        shape.rightEdge = rightEdge;
        shape.bottomEdge = bottomEdge;
        shape.leftEdge = leftEdge;
        ShapedDrawable background = new ShapedDrawable(shape);
        background.setFillColor(ColorStateList.valueOf(selected && hasAnyFocus ? withAlpha(baseColor, 0xE6)
                : selected ? withAlpha(activity.getColor(R.color.shared_ui_selected_surface), 0xE6) : 0));
        float strokeWidth;
        // Focus outranks selection. Focused gets a 3dp stroke, selected a 1dp stroke, and neither
        // gets no stroke.
        if (focused) {
            strokeWidth = dpToPx(3);
        } else if (!selected) {
            strokeWidth = 0.0f;
        } else {
            strokeWidth = dpToPx(1);
        }
        int strokeColor;
        // Focused stroke is the icon tint at alpha 0xF2. Selected is at 0x70. Otherwise it is
        // transparent, matching the zero width.
        if (focused) {
            strokeColor = withAlpha(iconTint, 0xF2);
        } else {
            strokeColor = selected ? withAlpha(iconTint, 0x70) : 0;
        }
        background.setStroke(strokeWidth, ColorStateList.valueOf(strokeColor));
        // Vertical inset to keep the pill shape
        InsetDrawable pill = new InsetDrawable(background, 0, dpToPx(4), 0, dpToPx(4));
        // With the 4dp top and bottom insets, the shape is 36dp tall inside the 44dp button. The
        // ripple is the icon tint at alpha 0x22.
        ColorStateList ripple = ColorStateList.valueOf(withAlpha(iconTint, 0x22));
        return new RippleDrawable(ripple, pill, null);
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel for non-negative dp. For example, density 1.5 and 3dp give
        // 4.5 + 0.5 = 5px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Scheme and host are required. If the state check returns instead of throwing, build returns
     * null.
     */
    @SuppressWarnings("unchecked")
    public ParsedUrl build() {
        var scheme = this.scheme;
        if (scheme == null) {
            Preconditions2.failState("scheme == null");
            return null;
        }
        var encodedUsername = UrlCodec.percentDecode(0, 0, 7, this.encodedUsername);
        var encodedPassword = UrlCodec.percentDecode(0, 0, 7, this.encodedPassword);
        String host = this.host;
        if (host == null) {
            Preconditions2.failState("host == null");
            return null;
        }
        int port = this.port;
        // Port -1 is resolved to the scheme's default, so the result always carries a concrete
        // port.
        if (port == -1) {
            String currentScheme = this.scheme;
            // getClass() throws NullPointerException on a null scheme. Here scheme was already
            // checked above.
            currentScheme.getClass();
            port = UrlCodec.defaultPort(currentScheme);
        }

        ArrayList<String> encodedPathSegments = this.pathSegments;
        var pathSegments = new ArrayList<String>(ListUtils.sizeOrDefault(encodedPathSegments, 10));
        var it = encodedPathSegments.size();
        for (int i = 0; i < it; i++) {
            pathSegments.add(UrlCodec.percentDecode(0, 0, 7, encodedPathSegments.get(i)));
        }
        var queryNamesAndValuesList = (ArrayList<String>) this.query;
        // A null query stays null in the result, and null entries inside it stay null. The query
        // is decoded with a different flag than the other parts.
        var queryNamesAndValues = queryNamesAndValuesList != null ? new ArrayList<String>(ListUtils.sizeOrDefault(queryNamesAndValuesList, 10)) : null;
        if (queryNamesAndValuesList != null) {
            it = queryNamesAndValuesList.size();
            for (int i = 0; i < it; i++) {
                String s = queryNamesAndValuesList.get(i);
                queryNamesAndValues.add(s != null ? UrlCodec.percentDecode(0, 0, 3, s) : null);
            }
        }
        var fragment = this.fragment;
        fragment = fragment != null ? UrlCodec.percentDecode(0, 0, 7, fragment) : null;
        // The url string comes from the encoded fields, while the other arguments are decoded.
        var url = toString();

        return new ParsedUrl(scheme, encodedUsername, encodedPassword, host, port, pathSegments, queryNamesAndValues, fragment, url);
    }

    /**
     * Fills this builder from str, resolving against parsedUrl when it is non-null. Expects a
     * fresh builder: query and fragment are only set, never cleared.
     */
    public void parse(ParsedUrl parsedUrl, String str) {
        ArrayList<String> pathSegments = this.pathSegments;
        // Read for its class initialization only
        byte[] emptyBytes = IoUtils.EMPTY_BYTES;
        // pos and limit trim surrounding whitespace. All later scans stay within [pos, limit).
        var pos = IoUtils.skipLeadingWhitespace(0, str, str.length());
        var limit = IoUtils.skipTrailingWhitespace(pos, str, str.length());

        // Offset of the ':' that ends a valid scheme, or -1 if there is none.
        int schemeDelimiterOffset;
        findScheme:
        {
            // A scheme needs at least two characters. It starts with an ASCII letter, continues
            // with letters, digits, '+', '-' or '.', and ends at ':'.
            if (limit - pos >= 2) {
                char first = str.charAt(pos);
                if (ValueChecks.compare(first, 97) >= 0 && ValueChecks.compare(first, 122) <= 0
                        || ValueChecks.compare(first, 65) >= 0 && ValueChecks.compare(first, 90) <= 0) {
                    schemeDelimiterOffset = pos + 1;
                    while (schemeDelimiterOffset < limit) {
                        char c = str.charAt(schemeDelimiterOffset);
                        if ('a' <= c && c < '{' || 'A' <= c && c < '['
                                || '0' <= c && c < ':' || c == '+' || c == '-' || c == '.') {
                            schemeDelimiterOffset++;
                            continue;
                        }
                        if (c == ':') {
                            break findScheme;
                        }
                        break;
                    }
                }
            }
            schemeDelimiterOffset = -1;
        }

        // Any scheme other than http or https is rejected. For example, "localhost:8080" reads
        // "localhost" as a scheme and throws instead of being taken as relative.
        if (schemeDelimiterOffset != -1) {
            if (IntParser.startsWith(str, pos, "https:", true)) {
                this.scheme = "https";
                pos += "https:".length();
            } else if (IntParser.startsWith(str, pos, "http:", true)) {
                this.scheme = "http";
                pos += "http:".length();
            } else {
                throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + str.substring(0, schemeDelimiterOffset) + "'");
            }
        } else if (parsedUrl != null) {
            this.scheme = parsedUrl.scheme;
        } else {
            // Without a scheme or a base URL, parsing stops here. The message quotes at most 6
            // characters of the input.
            Preconditions2.failArgument("Expected URL scheme 'http' or 'https' but no scheme was found for " + (str.length() > 6 ? StringUtils.take(6, str) + "..." : str));
            return;
        }

        // Find the double slash that separates the authority from the path.
        var slashCount = 0;
        // Backslashes count as slashes, so "\\host" is handled like "//host".
        for (int i = pos; i < limit; i++) {
            char c = str.charAt(i);
            if (c != '\\' && c != '/') break;
            slashCount++;
        }

        // Scheme agnostic relative URLs include slashes; other URLs reuse the base authority.
        if (slashCount >= 2 || parsedUrl == null || !ValueChecks.areEqual(parsedUrl.scheme, this.scheme)) {
            // This branch runs with two or more slashes, with no base, or with a scheme that
            // differs from the base. For example, "https:foo" against an http base takes "foo" as
            // the host.
            int authorityPos = pos + slashCount;
            boolean hasPassword = false;
            boolean hasUsername = false;
            while (true) {
                // Each '@' closes a chunk of user info. The host begins after the last '@'.
                pos = IoUtils.delimiterOffset(str, authorityPos, limit, "@/\\?#");
                int c = pos != limit ? str.charAt(pos) : -1;
                if (c == -1 || c == '#' || c == '/' || c == '\\' || c == '?') {
                    break;
                }
                if (c != '@') {
                    continue;
                }
                // The first chunk is split at its first ':'. For example, "u:p@" gives username
                // "u" and password "p".
                if (!hasPassword) {
                    int passwordColonOffset = IoUtils.charOffset(str, ':', authorityPos, pos);
                    String canonicalUsername = UrlCanonicalizer.canonicalize(str, authorityPos, passwordColonOffset, " \"':;<=>@[]^`{}|/\\?#", 112);
                    // A later '@' joins chunks with "%40". For example, "a@b@host" gives username
                    // "a%40b", and "u:p@x@host" gives password "p%40x".
                    if (hasUsername) {
                        canonicalUsername = JoinUtils.concat(new StringBuilder(this.encodedUsername), "%40", canonicalUsername);
                    }
                    this.encodedUsername = canonicalUsername;
                    if (passwordColonOffset != pos) {
                        this.encodedPassword = UrlCanonicalizer.canonicalize(str, passwordColonOffset + 1, pos, " \"':;<=>@[]^`{}|/\\?#", 112);
                        hasPassword = true;
                    }
                    hasUsername = true;
                } else {
                    this.encodedPassword = new StringBuilder(this.encodedPassword).append("%40")
                            .append(UrlCanonicalizer.canonicalize(str, authorityPos, pos, " \"':;<=>@[]^`{}|/\\?#", 112)).toString();
                }
                authorityPos = pos + 1;
            }

            // Find the ':' before the port, skipping IPv6 literals in brackets.
            int portColonOffset = authorityPos;
            // A ':' inside brackets is skipped. For example, in "[::1]:8080" the port colon is the
            // one after ']'.
            while (true) {
                if (portColonOffset >= pos) {
                    portColonOffset = pos;
                    break;
                }
                char c = str.charAt(portColonOffset);
                if (c == '[') {
                    while (++portColonOffset < pos && str.charAt(portColonOffset) != ']') {
                    }
                } else if (c == ':') {
                    break;
                }
                portColonOffset++;
            }

            int portStart = portColonOffset + 1;
            if (portStart < pos) {
                this.host = HostUtils.canonicalHost(UrlCodec.percentDecode(authorityPos, portColonOffset, 4, str));
                int parsedPort;
                try {
                    parsedPort = Integer.parseInt(UrlCanonicalizer.canonicalize(str, portStart, pos, "", 120));
                    // Only 1..65535 is accepted. Zero, out-of-range or non-numeric ports throw
                    // "Invalid URL port".
                    if (1 > parsedPort || parsedPort >= 65536) {
                        parsedPort = -1;
                    }
                } catch (NumberFormatException e) {
                    parsedPort = -1;
                }
                this.port = parsedPort;
                if (parsedPort == -1) {
                    Failures.throwQuoted(34, str.substring(portStart, pos), "Invalid URL port: \"");
                    return;
                }
            } else {
                this.host = HostUtils.canonicalHost(UrlCodec.percentDecode(authorityPos, portColonOffset, 4, str));
                String currentScheme = this.scheme;
                currentScheme.getClass();
                this.port = UrlCodec.defaultPort(currentScheme);
            }
            // canonicalHost can yield null for an unusable host, which is reported with the raw
            // host text.
            if (this.host == null) {
                Failures.throwQuoted(34, str.substring(authorityPos, portColonOffset), "Invalid URL host: \"");
                return;
            }
        } else {
            // Reuse the authority and path of the base URL.
            this.encodedUsername = parsedUrl.encodedUsername();
            // User info, host, port and path are copied from the base, and the input's path is
            // then resolved against that path.
            this.encodedPassword = parsedUrl.encodedPassword();
            this.host = parsedUrl.host;
            this.port = parsedUrl.port;
            pathSegments.clear();
            pathSegments.addAll(parsedUrl.encodedPathSegments());
            // The base query is kept only when the input is empty or only a fragment. For example,
            // "#f" keeps "?q", while "c" leaves query unset.
            if (pos == limit || str.charAt(pos) == '#') {
                String encodedQuery = parsedUrl.encodedQuery();
                this.query = encodedQuery != null ? UrlCodec.toQueryNamesAndValues(UrlCanonicalizer.canonicalize(encodedQuery, 0, 0, " \"'<>#", 83)) : null;
            }
        }

        // Read the path segments.
        int pathDelimiterOffset = IoUtils.delimiterOffset(str, pos, limit, "?#");
        if (pos != pathDelimiterOffset) {
            char c = str.charAt(pos);
            // A relative path drops the base's last segment. For example, base segments [a, b] and
            // "c" give [a, c].
            if (c != '/' && c != '\\') {
                // Path starts with a non-delimiter: replace the last segment.
                pathSegments.set(pathSegments.size() - 1, "");
            } else {
                // An absolute path discards the inherited path and starts again at the root.
                pathSegments.clear();
                pathSegments.add("");
                pos++;
            }
            while (pos < pathDelimiterOffset) {
                int segmentEnd = IoUtils.delimiterOffset(str, pos, pathDelimiterOffset, "/\\");
                boolean segmentHasTrailingSlash = segmentEnd < pathDelimiterOffset;
                String pathSegment = UrlCanonicalizer.canonicalize(str, pos, segmentEnd, " \"<>^`{}|/\\?#", 112);
                // "." and its encoded forms are skipped entirely.
                if (!pathSegment.equals(".") && !pathSegment.equalsIgnoreCase("%2e")) {
                    if (!pathSegment.equals("..") && !pathSegment.equalsIgnoreCase("%2e.") && !pathSegment.equalsIgnoreCase(".%2e")
                            && !pathSegment.equalsIgnoreCase("%2e%2e")) {
                        // An empty last segment is the slot left by a trailing slash, so it is
                        // filled instead of adding another.
                        if (((CharSequence) JoinUtils.fromEnd(1, pathSegments)).length() == 0) {
                            pathSegments.set(pathSegments.size() - 1, pathSegment);
                        } else {
                            pathSegments.add(pathSegment);
                        }
                        if (segmentHasTrailingSlash) {
                            pathSegments.add("");
                        }
                    } else if (pathSegments.remove(pathSegments.size() - 1).length() == 0 && !pathSegments.isEmpty()) {
                        // Popping an empty slot means ".." followed a slash, so the parent is
                        // blanked. For example, "/a/b/../c" gives [a, c].
                        pathSegments.set(pathSegments.size() - 1, "");
                    } else {
                        // ".." at the root pops the only segment and adds back "", so the path
                        // never goes above "/".
                        pathSegments.add("");
                    }
                }
                // Skips the separating slash so the next segment does not start with it.
                pos = segmentHasTrailingSlash ? segmentEnd + 1 : segmentEnd;
            }
        }

        // Read the encoded query.
        if (pathDelimiterOffset < limit && str.charAt(pathDelimiterOffset) == '?') {
            // The query runs from after '?' up to '#' or limit, and is stored as a name/value
            // list.
            int queryDelimiterOffset = IoUtils.charOffset(str, '#', pathDelimiterOffset, limit);
            this.query = UrlCodec.toQueryNamesAndValues(UrlCanonicalizer.canonicalize(str, pathDelimiterOffset + 1, queryDelimiterOffset, " \"'<>#", 80));
            pathDelimiterOffset = queryDelimiterOffset;
        }

        // Read the fragment.
        if (pathDelimiterOffset < limit && str.charAt(pathDelimiterOffset) == '#') {
            // The fragment is everything after '#' up to limit, so trailing whitespace is
            // excluded.
            this.fragment = UrlCanonicalizer.canonicalize(str, pathDelimiterOffset + 1, limit, "", 48);
        }
    }

    /**
     * Only mode 0 renders a URL. The filter bar mode falls back to Object's toString.
     */
    @Override
    public String toString() {
        switch (mode) {
            case 0: {
                var result = new StringBuilder();
                var scheme = this.scheme;
                if (scheme != null) {
                    result.append(scheme);
                    result.append("://");
                } else {
                    // Without a scheme the output is scheme-relative and starts with "//".
                    result.append("//");
                }
                // User info is written only if either part is non-empty. The ':' appears only with
                // a password.
                if (encodedUsername.length() > 0 || encodedPassword.length() > 0) {
                    result.append(encodedUsername);
                    if (encodedPassword.length() > 0) {
                        result.append(':');
                        result.append(encodedPassword);
                    }
                    result.append('@');
                }
                String host = this.host;
                if (host != null) {
                    // A host containing ':' is bracketed, so "::1" is written as "[::1]".
                    if (StringUtils.contains(host, ':')) {
                        result.append('[');
                        result.append(this.host);
                        result.append(']');
                    } else {
                        result.append(this.host);
                    }
                }
                var effectivePort = this.port;
                // With port -1 and no scheme, no port is written.
                if (effectivePort != -1 || this.scheme != null) {
                    if (effectivePort == -1) {
                        String currentScheme = this.scheme;
                        currentScheme.getClass();
                        effectivePort = UrlCodec.defaultPort(currentScheme);
                    }
                    String currentScheme = this.scheme;
                    // The port is written only when it differs from the scheme's default, or when
                    // there is no scheme.
                    if (currentScheme == null || effectivePort != UrlCodec.defaultPort(currentScheme)) {
                        result.append(':');
                        result.append(effectivePort);
                    }
                }
                var pathSize = this.pathSegments.size();
                // Each segment is prefixed with '/'. For example, [""] gives "/" and [a, ""] gives
                // "/a/".
                for (int i = 0; i < pathSize; i++) {
                    result.append('/');
                    result.append(this.pathSegments.get(i));
                }
                if (this.query != null) {
                    result.append('?');
                    var query = (ArrayList) this.query;
                    query.getClass();
                    UrlCodec.toQueryString(query, result);
                }
                if (fragment != null) {
                    result.append('#');
                    result.append(fragment);
                }
                return result.toString();
            }
            default:
                return super.toString();
        }
    }
}
