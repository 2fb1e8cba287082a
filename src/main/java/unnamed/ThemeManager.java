/*
 * Holds the app's theme choice in static state and applies it. Only the first init call does work.
 * It stores the application and default preferences, reads the themes feature flag, settles and
 * writes back a valid "theme" preference, registers a preference listener and lifecycle callbacks,
 * and applies night mode. getThemeMode turns the flag, the beta preference and the stored theme
 * into an AppThemeMode, and applyNightMode pushes that to UiModeManager or AppCompatDelegate.
 * getThemeMode and applyNightMode throw if called before init; the other helpers style status
 * bars, toolbars and menus.
 */
package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bravazo.sharedlibrary.AppThemeMode;
import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThemeManager {
    /**
     * Set by the first init call; later init calls return at once, and isBetaThemeEnabled reports
     * false until it is set.
     */
    public static boolean initialized;
    public static boolean themesEnabled;
    public static Application application;
    public static SharedPreferences preferences;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final TaskRunner themeListener = new TaskRunner((byte) 2);
    public static final PreferenceChangeListener preferenceListener = new PreferenceChangeListener((byte) 0);

    public static final void init(Application app) {
        if (initialized) {
            return;
        }
        application = app;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(app);
        preferences = defaultSharedPreferences;
        themesEnabled = FeatureFlags.isEnabled("app_themes_enabled");
        boolean defaultDark = true;
        initialized = true;
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // dark is the default only for users who skipped the intro and were never migrated
        if (!sharedPreferences.getBoolean("introDialog", true)) {
            SharedPreferences migrationPrefs = preferences;
            if (migrationPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            if (migrationPrefs.getBoolean("migrated2021", false)) {
                defaultDark = false;
            }
        } else {
            defaultDark = false;
        }
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        String theme;
        // TV or tablet devices, and users chosen above for dark, default to "20"; all others
        // default to "0".
        if (!MultiModeHelper.isTvOrTablet(app) && !defaultDark) {
            theme = "0";
        } else {
            theme = "20";
        }
        SharedPreferences storedThemePrefs = preferences;
        if (storedThemePrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // Reading through getAll avoids the ClassCastException getString throws for a non-string
        // stored value; such a value counts as absent.
        Object stored = storedThemePrefs.getAll().get("theme");
        String storedTheme;
        if (stored instanceof String) {
            storedTheme = (String) stored;
        } else {
            storedTheme = null;
        }
        // Only "0", "10" and "20" are kept; any other stored value falls back to the default
        // chosen above.
        if (storedTheme != null
                && (storedTheme.equals("0") || storedTheme.equals("10") || storedTheme.equals("20"))) {
            theme = storedTheme;
        }
        // Writes the setting back when it was missing or invalid, so a stored "15" is replaced by
        // the default and later reads see a valid value.
        if (!Intrinsics.areEqual(storedTheme, theme)) {
            SharedPreferences writePrefs = preferences;
            if (writePrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            writePrefs.edit().putString("theme", theme).apply();
        }
        SharedPreferences listenerPrefs = preferences;
        if (listenerPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        listenerPrefs.registerOnSharedPreferenceChangeListener(preferenceListener);
        // Applies the settled theme at once; getThemeMode needs application, preferences and
        // themesEnabled, all set above.
        applyNightMode();
        app.registerActivityLifecycleCallbacks(new ViewStateRestorer());
    }

    public static final void applyAlwaysDark(BaseActivity activity) {
        TypedValue typedValue = new TypedValue();
        if (activity.getTheme().resolveAttribute(R.attr.sharedAlwaysDark, typedValue, true) && typedValue.data != 0) {
            AppCompatDelegate themeDelegate = activity.getDelegate();
            // Night mode 2 is AppCompatDelegate.MODE_NIGHT_YES; the check skips the call when the
            // activity is already forced dark.
            if (themeDelegate.getLocalNightMode() != 2) {
                // Applies the mode at once when the delegate is already attached.
                themeDelegate.setLocalNightMode(2);
            }
        }
    }

    public static final void applyStatusBarStyle(Activity activity) {
        boolean darkModeActive = isDarkModeActive(activity);
        Window window = activity.getWindow();
        // The controller picks its implementation by API level.
        WindowInsetsControllerCompat windowHelper = new WindowInsetsControllerCompat(window, activity.getWindow().getDecorView());
        // Both bars get the light appearance exactly when isDarkModeActive returns true.
        windowHelper.setAppearanceLightStatusBars(darkModeActive);
        windowHelper.setAppearanceLightNavigationBars(darkModeActive);
    }

    public static final boolean isDarkModeActive(Context context) {
        if (isBetaThemeEnabled()) {
            TypedValue typedValue = new TypedValue();
            // Mask 0x30 is Configuration.UI_MODE_NIGHT_MASK and 16 is UI_MODE_NIGHT_NO. The result
            // is true only with beta themes on, no nonzero sharedAlwaysDark attribute, and the
            // configuration's night bits set to not-night.
            if ((!context.getTheme().resolveAttribute(R.attr.sharedAlwaysDark, typedValue, true) || typedValue.data == 0)
                    && (context.getResources().getConfiguration().uiMode & 0x30) == 16) {
                return true;
            }
        }
        return false;
    }

    public static AppThemeMode getThemeMode() {
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        Application app = application;
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("application");
            throw null;
        }
        String theme;
        // This default looks only at the device type: "20" on TV or tablet, "0" otherwise.
        if (!MultiModeHelper.isTvOrTablet(app)) {
            theme = "0";
        } else {
            theme = "20";
        }
        boolean enabled = themesEnabled;
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        String string = sharedPreferences.getString("theme", null);
        SharedPreferences betaPrefs = preferences;
        if (betaPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        boolean betaEnabled = betaPrefs.getBoolean("theme_beta_enabled", false);
        AppThemeMode dark = AppThemeMode.DARK;
        // With neither the feature flag nor the beta preference on, the stored theme is ignored
        // and the result is DARK.
        if (!enabled && !betaEnabled) {
            return dark;
        }
        if (string != null && (string.equals("0") || string.equals("10") || string.equals("20"))) {
            theme = string;
        }
        // Example: with the flag on, a stored "10" gives LIGHT; on a phone with no stored value,
        // the default "0" gives SYSTEM.
        if (theme.equals("10")) {
            return AppThemeMode.LIGHT;
        }
        if (theme.equals("20")) {
            return dark;
        }
        return AppThemeMode.SYSTEM;
    }

    /**
     * True after init when either the feature flag or the theme_beta_enabled preference is on.
     */
    public static final boolean isBetaThemeEnabled() {
        if (initialized) {
            if (!themesEnabled) {
                SharedPreferences sharedPreferences = preferences;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    throw null;
                }
                if (!sharedPreferences.getBoolean("theme_beta_enabled", false)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static void applyNightMode() {
        AppThemeMode themeMode = getThemeMode();
        int sdk = Build.VERSION.SDK_INT;
        UiModeManager uiModeManager = null;
        if (sdk >= 31) {
            Context context = application;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("application");
                throw null;
            }
            uiModeManager = context.getSystemService(UiModeManager.class);
        }
        int nightMode = -1;
        int uiNightMode = 2;
        if (sdk >= 31 && uiModeManager != null) {
            // Ordinals 0, 1 and 2 map to UiModeManager MODE_NIGHT_AUTO, MODE_NIGHT_NO and
            // MODE_NIGHT_YES; any other ordinal throws.
            int ordinal = themeMode.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    uiNightMode = 1;
                }
            } else {
                uiNightMode = 0;
            }
            uiModeManager.setApplicationNightMode(uiNightMode);
            // AppCompat is set to follow the system, leaving the per-app platform setting just
            // applied in control.
            AppCompatDelegate.setDefaultNightMode(-1);
            return;
        }
        // Below API 31, or without a UiModeManager, ordinals 0, 1 and 2 map to AppCompatDelegate
        // MODE_NIGHT_FOLLOW_SYSTEM (-1), MODE_NIGHT_NO and MODE_NIGHT_YES.
        int ordinal = themeMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                nightMode = 2;
            } else {
                nightMode = 1;
            }
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    /**
     * Title, subtitle, navigation and overflow icons are tinted on every call; menu icons are
     * tinted only when tintMenuIcons finds isDarkModeActive true.
     */
    public static final void tintToolbar(Toolbar toolbar) {
        int color = toolbar.getContext().getColor(R.color.shared_ui_primary_text);
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(toolbar.getContext().getColor(R.color.shared_ui_secondary_text));
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // mutate gives this toolbar its own drawable state, so the tint does not reach other
            // users of the same drawable resource.
            navigationIcon.mutate().setTint(color);
        }
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.mutate().setTint(color);
        }
        Context context = toolbar.getContext();
        Menu menu = toolbar.getMenu();
        tintMenuIcons(context, menu);
    }

    /**
     * Does nothing unless isDarkModeActive is true, then recurses into submenus so nested item
     * icons get the same primary text tint.
     */
    public static final void tintMenuIcons(Context context, Menu menu) {
        if (isDarkModeActive(context)) {
            int color = context.getColor(R.color.shared_ui_primary_text);
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                Drawable icon = item.getIcon();
                if (icon != null) {
                    Drawable drawableMutate = icon.mutate();
                    drawableMutate.setTint(color);
                    item.setIcon(drawableMutate);
                }
                SubMenu subMenu = item.getSubMenu();
                if (subMenu != null) {
                    tintMenuIcons(context, subMenu);
                }
            }
        }
    }
}
