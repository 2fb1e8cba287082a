/*
 * Makes a PreferenceActivity behave like an AppCompat screen by sending content views, toolbar,
 * menu inflation, theme, title and lifecycle events to an AppCompatDelegate. The delegate is
 * created lazily and kept for the activity's lifetime. The activity also registers a
 * ConnectivityReceiver on the local broadcast bus from onCreate until onDestroy. It passes pause
 * and resume to LockScreenState.current only while SessionStore.passcode or TimeoutStore.timeout
 * is set. On pause it also locks at once when the "lock" preference is on.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravazo.sharedlibrary.CrashlyticsReporter;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;


public abstract class BaseThemedPreferenceActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The AppCompat view factory has to be installed before super.onCreate inflates anything,
        // or the framework widgets are used in place of the AppCompat ones.
        this.getDelegate().installViewFactory();
        this.getDelegate().onCreate(savedInstanceState);
        SDKHelper.applySecureFlag(this);
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(IntentActions.broadcastAction);
        // This registration is undone in onDestroy; the two must stay paired or
        // LocalBroadcastManager keeps a reference to the destroyed activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, filter);
    }

    @Override
    public void onPause() {
        // A missing "lock" key reads as false, so nothing is locked unless the preference was
        // saved as true and a LockScreenState instance exists.
        if (PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).getBoolean("lock", false) && LockScreenState.getInstance() != null) {
            ScriptContext palette = LockScreenState.current;
            if (palette != null) {
                palette.lockNow();
            }
        }

        boolean enabled = ReceiptFlags.enabled;
        CrashlyticsReporter.logSettings(this);
        LockScreenState.INSTANCE.getClass();
        ScriptContext active = LockScreenState.current;
        // The lock state gets lifecycle callbacks only while the app lock is on (Application.enableLock
        // hangs it in SessionStore and TimeoutStore).
        if (active == null || SessionStore.passcode == null && TimeoutStore.timeout == null || active == null) {
            active = null;
        }

        // For example, with a passcode set and no timeout the pause is forwarded; with neither
        // set, active was cleared above and nothing happens.
        if (active != null) {
            active.onActivityPaused(this);
        }

        super.onPause();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        this.getDelegate().onPostResume();
        ActionBar actionBar = this.getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(true);
        }
    }

    @Override
    public void onResume() {
        LockScreenState.INSTANCE.getClass();
        ScriptContext active = LockScreenState.current;
        // Same gate as in onPause, so resume reaches the lock state only under the same
        // passcode-or-timeout condition.
        if (active == null || SessionStore.passcode == null && TimeoutStore.timeout == null || active == null) {
            active = null;
        }

        if (active != null) {
            active.onActivityResumed(this);
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate's state is saved after the framework's so both end up in the same bundle.
        this.getDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.getDelegate().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.getDelegate().onStop();
        ActionBar actionBar = this.getDelegate().getSupportActionBar();
        if (actionBar != null) {
            // The show/hide animation stays off while stopped and is turned back on in
            // onPostResume.
            actionBar.setShowHideAnimationEnabled(false);
        }
    }

    @Override
    public final void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the delegate's action bar title in step with the framework title.
        this.getDelegate().setTitle(title);
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params) {
        // Content goes through the delegate so it lands inside the AppCompat decor rather than the
        // bare framework window.
        this.getDelegate().addContentView(view, params);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The delegate may return a wrapped context with its configuration applied, and the
        // activity is attached to that context instead of the raw one.
        super.attachBaseContext(this.getDelegate().attachBaseContext2(newBase));
    }

    /**
     * The first call creates the single delegate with no callback, and every later call returns
     * the same one; attachBaseContext is usually that first call.
     */
    public final AppCompatDelegate getDelegate() {
        AppCompatDelegate delegate = this.supportDelegate;
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
            this.supportDelegate = delegate;
        }

        return delegate;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // The delegate builds the inflater once, using the action bar's themed context when an
        // action bar exists and its own context otherwise.
        return this.getDelegate().getMenuInflater();
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        // Both branches return the framework's result unchanged, null included.
        View view = super.onCreateView(name, context, attrs);
        if (view != null) {
            return view;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, while the activity is still valid.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        super.onDestroy();
        this.getDelegate().onDestroy();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // On API 35 and above, decor fitting is switched off and a MultiplexListener on
        // android.R.id.content is given the window insets.
        if (Build.VERSION.SDK_INT >= 35) {
            Checks.setDecorFitsSystemWindows(this.getWindow(), false);
            View content = this.findViewById(android.R.id.content);
            MultiplexListener listener = new MultiplexListener((byte) 0);
            ViewCompat.setOnApplyWindowInsetsListener(content, listener);
        }

        this.getDelegate().onPostCreate(savedInstanceState);
        // A color-0 drawable with zero height removes the visible list dividers.
        this.getListView().setDivider(new ColorDrawable(0));
        this.getListView().setDividerHeight(0);
        int sdkVersion = SDKHelper.sdkVersion;
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        // TV and tablet layouts get their own list selector drawable.
        if (MultiModeHelper.isTvOrTablet(this)) {
            this.getListView().setSelector(R.drawable.tvselector);
        }
    }

    @Override
    public void setContentView(View view) {
        this.getDelegate().setContentView(view);
    }

    @Override
    public final void setContentView(View content, ViewGroup.LayoutParams params) {
        this.getDelegate().setContentView(content, params);
    }

    public final void setSupportToolbar(Toolbar toolbar) {
        this.getDelegate().setSupportActionBar(toolbar);
        // Passing null still clears the delegate's action bar; only a non-null toolbar is tinted.
        if (toolbar != null) {
            ThemeManager.tintToolbar(toolbar);
        }
    }

    @Override
    public final void setTheme(int resId) {
        super.setTheme(resId);
        // The framework and the delegate both get the theme so they resolve the same attributes.
        this.getDelegate().setTheme(resId);
    }

    public final void setupToolbarNavigation() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // The action bar is dereferenced three times without a check, so setSupportToolbar must
        // have set one and the layout must contain R.id.toolbar, or this throws.
        this.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getDelegate().getSupportActionBar().setHomeButtonEnabled(true);
        this.getDelegate().getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(view -> this.onBackPressed());
    }

    @Override
    public final void setContentView(int layoutResId) {
        this.getDelegate().setContentView(layoutResId);
    }

    @Override
    public final void invalidateOptionsMenu() {
        this.getDelegate().invalidateOptionsMenu();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.getDelegate().onConfigurationChanged(newConfig);
        // The status bar style is applied again because a configuration change can alter the
        // resources it depends on.
        ThemeManager.applyStatusBarStyle(this);
    }

    public BaseThemedPreferenceActivity() {
        // The receiver is built in the constructor so the final field is ready before onCreate
        // registers it.
        ConnectivityReceiver receiver = new ConnectivityReceiver(this, (byte) 2);
        this.receiver = receiver;
    }

    /**
     * This stays null until the first getDelegate call and should be read only through that
     * method.
     */
    public AppCompatDelegate supportDelegate;
    public final ConnectivityReceiver receiver;
}
