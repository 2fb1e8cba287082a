/*
 * For kind 1, collects the app version, NFC and telephony support, and display metrics from a
 * Context. For kind 3, snapshots a fixed set of preference keys so that checkAccountUnchanged can
 * later throw CancellationException when the current user or a tracked value no longer matches
 * that snapshot. Other constructors only store their arguments in the slots, and toString returns
 * label for kind 0. Checks run under the monitor of the snapshot holder, which instances may
 * share.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Menu;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import android.util.Log;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;


/**
 * Holds six untyped slots whose meaning depends on the constructor, and kind records which
 * constructor ran. Each method casts the slots to the types its own constructor stored, so calling
 * it on an instance built by another constructor fails with ClassCastException. (The media
 * player's content index and period queue (kinds 2, 4, 5), the text toolbar's menu items and the
 * promise and its wait (kind 0) of the first commit were library internals with no caller in
 * the app and no library here.)
 */
public final class SysInfoCache
{
    public static SysInfoCache instance;
    public static final Object instanceLock = new Object();
    /**
     * For kind 1, flag holds the telephony result and state the NFC result; for kind 3, flag holds
     * the tracked key set and state the tracked key.
     */
    public Object flag;
    public Object label;
    public Object holder;
    public Object source;
    public Object extra;
    public Object state;
    public final byte kind;
    
    /**
     * Kind 1 puts the version name and code in label and extra, feature support in state and flag,
     * and display metrics in holder; a failed version or feature lookup leaves its slot null
     * instead of throwing.
     */
    public SysInfoCache(final Context source) {
        this.kind = 1;
        this.source = source;
        final PackageManager packageManager = source.getPackageManager();
        String versionName;
        Integer versionCode;
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(source.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        }
        catch (final PackageManager.NameNotFoundException ex) {
            Log.w("MixpanelAPI.SysInfo", "System information constructed with a context that apparently doesn't exist.");
            versionName = null;
            versionCode = null;
        }
        final ApplicationInfo applicationInfo = source.getApplicationInfo();
        final int labelRes = applicationInfo.labelRes;
        this.label = versionName;
        this.extra = versionCode;
        if (labelRes == 0) {
            final CharSequence nonLocalizedLabel = applicationInfo.nonLocalizedLabel;
            if (nonLocalizedLabel != null) {
                nonLocalizedLabel.toString();
            }
        }
        else {
            source.getString(labelRes);
        }
        // hasSystemFeature is looked up by reflection, so a PackageManager without it gives null
        // feature results instead of an error.
        final Class<? extends PackageManager> packageManagerClass = packageManager.getClass();
        Method method;
        try {
            method = packageManagerClass.getMethod("hasSystemFeature", String.class);
        }
        catch (final NoSuchMethodException ex) {
            method = null;
        }
        Boolean hasNfc;
        Boolean hasTelephony;
        if (method != null) {
            // Set before the try so that a failure on the NFC call leaves both results null, while
            // a failure on the telephony call keeps the NFC result.
            hasNfc = null;
            try {
                hasNfc = (Boolean)method.invoke(packageManager, "android.hardware.nfc");
                hasTelephony = (Boolean)method.invoke(packageManager, "android.hardware.telephony");
            }
            catch (final InvocationTargetException ex) {
                Log.w("MixpanelAPI.SysInfo", "System version appeared to support PackageManager.hasSystemFeature, but we were unable to call it.");
                hasTelephony = null;
            }
            catch (final IllegalAccessException ex) {
                Log.w("MixpanelAPI.SysInfo", "System version appeared to support PackageManager.hasSystemFeature, but we were unable to call it.");
                hasTelephony = null;
            }
        }
        else {
            hasTelephony = (hasNfc = null);
        }
        this.state = hasNfc;
        this.flag = hasTelephony;
        Display display = null;
        this.holder = new DisplayMetrics();
        // Display 0 is the default display; with no DisplayManager or no display, the resource
        // display metrics are copied in its place.
        final DisplayManager displayManager = (DisplayManager)((Context)this.source).getSystemService("display");
        if (displayManager != null) {
            display = displayManager.getDisplay(0);
        }
        if (display != null) {
            display.getMetrics((DisplayMetrics)this.holder);
        }
        else {
            ((DisplayMetrics)this.holder).setTo(((Context)this.source).getResources().getDisplayMetrics());
        }
    }
    
    /**
     * Stores each argument in its matching slot under a caller-chosen kind; nothing checks that
     * the arguments fit that kind.
     */
    public SysInfoCache(final Object source, final Object label, final Object state, final Object flag, final Object holder, final Object extra, final byte kind) {
        this.kind = kind;
        this.source = source;
        this.label = label;
        this.state = state;
        this.flag = flag;
        this.holder = holder;
        this.extra = extra;
    }
    
    /**
     * Kind 7 keeps the function in source, and label starts as Kotlin's UNINITIALIZED_VALUE
     * sentinel.
     */
    public SysInfoCache(final Function0 source) {
        this.kind = 7;
        this.source = source;
        this.label = kotlin.UNINITIALIZED_VALUE.INSTANCE;
        this.state = null;
        this.flag = null;
        this.holder = null;
        this.extra = null;
    }
    
    /**
     * Sets only kind and leaves every slot null.
     */
    public SysInfoCache(final byte kind) {
        this.kind = kind;
    }
    
    /**
     * Kind 8 puts the image, linear layout, text, inner frame and two buttons into source, label,
     * state, flag, holder and extra, in that order.
     */
    public SysInfoCache(final FrameLayout frameLayout, final ImageView source, final LinearLayout label, final TextView state, final FrameLayout flag, final Button holder, final Button extra) {
        this.kind = 8;
        this.source = source;
        this.label = label;
        this.state = state;
        this.flag = flag;
        this.holder = holder;
        this.extra = extra;
    }
    
    /**
     * Kind 3 keeps the preferences in source, the expected current user in label, the tracked key
     * (possibly null) in state, and the five keys worth snapshotting in flag.
     */
    public SysInfoCache(final SharedPreferences source, final String label, final String state, final SysInfoCache sysInfoCache) {
        this.kind = 3;
        this.source = source;
        this.label = label;
        this.state = state;
        this.flag = ArraysKt.toSet(new String[] { "currentUser", "active_network", "active_dlna", "active_storage", "local_tab" });
        AsyncContextHolder holder;
        // Reuse the other instance's snapshot when there is one, else snapshot the tracked preference keys.
        if (sysInfoCache == null || (holder = (AsyncContextHolder)sysInfoCache.holder) == null) {
            // Only entries whose key is in flag are copied, and LinkedHashMap keeps getAll's
            // iteration order; for example, prefs holding currentUser and theme yield a map
            // holding only currentUser.
            final Map<String, ?> all = source.getAll();
            final LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
            for (final Map.Entry<String, ?> entry : all.entrySet()) {
                final String s = entry.getKey();
                if (((Set)this.flag).contains(s)) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            // The map goes into the holder's state slot, which checkAccountUnchanged reads.
            final AsyncContextHolder asyncContextHolder = new AsyncContextHolder(0);
            asyncContextHolder.state = linkedHashMap;
            holder = asyncContextHolder;
        }
        // Sharing another instance's holder also shares its monitor, so checks on both instances
        // run under one lock.
        this.holder = holder;
        // LocalPreferences gets this instance once all other slots are set.
        this.extra = new LocalPreferences(this);
    }
    
    /**
     * Returns only if label equals both the live and the snapshot currentUser and, when a tracked
     * key is set, the live and snapshot values of that key match; otherwise it throws
     * CancellationException.
     */
    public final void checkAccountUnchanged() {
        // The holder's monitor is held for the whole check.
        synchronized (this.holder) {
            final SharedPreferences source = (SharedPreferences)this.source;
            String snapshotValue = null;
            // Objects.equals counts two nulls as equal, so an absent user matches a null label.
            if (Objects.equals(source.getString("currentUser", (String)null), (String)this.label)
                    && Objects.equals(((Map)((AsyncContextHolder)this.holder).state).get("currentUser"), (String)this.label)) {
                final String key = (String)this.state;
                if (key == null) {
                    return;
                }
                // getString throws ClassCastException if the live value is not a String, whereas
                // the snapshot side below turns a non-String into null.
                String currentValue = ((SharedPreferences)this.source).getString(key, (String)null);
                // For active_dlna, both sides are cut at the first tab (the DLNA server id) before comparing.
                if (Objects.equals(key, "active_dlna")) {
                    if (currentValue != null) {
                        // For example, "srv1\tpath" becomes "srv1", and a value with no tab is
                        // kept whole.
                        currentValue = StringsKt.substringBefore(currentValue, '\t', currentValue);
                    }
                    else {
                        currentValue = null;
                    }
                }
                final String trackedKey = (String)this.state;
                final Object snapshot = ((Map)((AsyncContextHolder)this.holder).state).get((String)this.state);
                String snapshotString;
                if (snapshot instanceof String) {
                    snapshotString = (String)snapshot;
                }
                else {
                    snapshotString = null;
                }
                // The snapshot value gets the same cut, so two values that differ only after the
                // tab count as equal.
                if (Objects.equals(trackedKey, "active_dlna")) {
                    if (snapshotString != null) {
                        snapshotValue = StringsKt.substringBefore(snapshotString, '\t', snapshotString);
                    }
                }
                else {
                    snapshotValue = snapshotString;
                }
                // Two nulls count as unchanged, for example when the tracked key is absent both
                // now and in the snapshot.
                if (Objects.equals(currentValue, snapshotValue)) {
                    return;
                }
            }
            // Reached on any user mismatch or tracked-value mismatch.
            throw new CancellationException("Catalog account or source changed");
        }
    }
    
    @Override
    public final String toString() {
        // Only kind 0 has its own string, taken from label; every other kind uses Object's
        // default.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 0: {
                return (String)this.label;
            }
        }
    }
    
}
