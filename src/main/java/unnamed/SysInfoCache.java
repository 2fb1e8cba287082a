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
import kotlin.jvm.functions.Function0;

/**
 * Holds six untyped slots whose meaning depends on the constructor, and kind records which
 * constructor ran. Each method casts the slots to the types its own constructor stored, so calling
 * it on an instance built by another constructor fails with ClassCastException.
 */
public final class SysInfoCache
{
    public static SysInfoCache instance;
    public static final Object instanceLock = new Object();
    public Object flag;
    public Object label;
    public Object holder;
    public Object source;
    public Object extra;
    public Object state;
    public final byte kind;
    
    /**
     * Kind 1 reads version name and code, probes NFC and telephony, and fills display metrics. A
     * failed probe leaves its slot null instead of throwing.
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
            nra.f("MixpanelAPI.SysInfo", "System information constructed with a context that apparently doesn't exist.");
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
        final Class<? extends PackageManager> packageManagerClass = packageManager.getClass();
        Method method;
        try {
            // If hasSystemFeature cannot be found, both feature flags stay null.
            method = packageManagerClass.getMethod("hasSystemFeature", String.class);
        }
        catch (final NoSuchMethodException ex) {
            method = null;
        }
        Boolean hasNfc;
        Boolean hasTelephony;
        if (method != null) {
            // Preset here so that a failure on the second call keeps the NFC result while
            // telephony becomes null.
            hasNfc = null;
            try {
                hasNfc = (Boolean)method.invoke(packageManager, "android.hardware.nfc");
                hasTelephony = (Boolean)method.invoke(packageManager, "android.hardware.telephony");
            }
            catch (final InvocationTargetException ex) {
                nra.f("MixpanelAPI.SysInfo", "System version appeared to support PackageManager.hasSystemFeature, but we were unable to call it.");
                hasTelephony = null;
            }
            catch (final IllegalAccessException ex) {
                nra.f("MixpanelAPI.SysInfo", "System version appeared to support PackageManager.hasSystemFeature, but we were unable to call it.");
                hasTelephony = null;
            }
        }
        else {
            hasTelephony = (hasNfc = null);
        }
        // state holds the NFC flag and flag holds the telephony flag.
        this.state = hasNfc;
        this.flag = hasTelephony;
        Display display = null;
        this.holder = new DisplayMetrics();
        final DisplayManager displayManager = (DisplayManager)((Context)this.source).getSystemService("display");
        // Display 0 is the default display. If it or the service is missing, the resource metrics
        // are copied instead.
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
    
    public SysInfoCache(final Object source, final Object label, final Object state, final Object flag, final Object holder, final Object extra, final byte kind) {
        this.kind = kind;
        this.source = source;
        this.label = label;
        this.state = state;
        this.flag = flag;
        this.holder = holder;
        this.extra = extra;
    }
    
    public SysInfoCache(final DispatchRunnable6 source) {
        this.kind = 7;
        this.source = source;
        this.label = Rect2.e;
        this.state = null;
        this.flag = null;
        this.holder = null;
        this.extra = null;
    }
    
    public SysInfoCache(final byte kind) {
        this.kind = kind;
    }
    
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
     * Kind 0, used by awaitResult and toString. holder is the result and extra the error; both
     * start null.
     */
    public SysInfoCache(final String label) {
        this.kind = 0;
        this.source = LoggerFactory.getLogger(SysInfoCache.class);
        this.label = label;
        final ReentrantLock state = new ReentrantLock();
        this.state = state;
        this.flag = state.newCondition();
    }
    
    /**
     * Kind 3, used by checkAccountUnchanged. flag holds the five tracked keys and is read as a Set
     * below.
     */
    public SysInfoCache(final SharedPreferences source, final String label, final String state, final SysInfoCache sysInfoCache) {
        this.kind = 3;
        this.source = source;
        this.label = label;
        this.state = state;
        this.flag = dt.A0(new String[] { "currentUser", "active_network", "active_dlna", "active_storage", "local_tab" });
        AsyncContextHolder holder;
        // Reuse the other instance's snapshot when there is one, else snapshot the tracked preference keys.
        if (sysInfoCache == null || (holder = (AsyncContextHolder)sysInfoCache.holder) == null) {
            // Only tracked keys are copied into the snapshot, in iteration order.
            final Map<String, ?> all = source.getAll();
            final LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
            for (final Map.Entry<String, ?> entry : all.entrySet()) {
                final String s = entry.getKey();
                if (((Set)this.flag).contains(s)) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            final AsyncContextHolder asyncContextHolder = new AsyncContextHolder(0);
            asyncContextHolder.state = linkedHashMap;
            holder = asyncContextHolder;
        }
        this.holder = holder;
        this.extra = new LocalPreferences(this);
    }
    
    /**
     * Kind 2, a content index. source maps key to entry and label maps id to key. flag marks ids
     * added since the last clearAll, and state marks removed ids still held as null placeholders.
     */
    public SysInfoCache(final File file) {
        this.kind = 2;
        this.source = new HashMap();
        this.label = new SparseArray();
        this.state = new SparseBooleanArray();
        this.flag = new SparseBooleanArray();
        final File indexFile = new File(file, "cached_content_index.exi");
        final fh0 storage = new fh0();
        storage.b = null;
        storage.c = null;
        storage.d = new v06(indexFile);
        final String buildInfo = e98.a;
        this.holder = storage;
        this.extra = null;
    }
    
    public SysInfoCache(final bz2 source, final bz2 label, final bz2 state, final bz2 flag, final kx7 holder) {
        this.kind = 5;
        final pk1 factory = new pk1(this, (byte)22);
        final bv5 pool = new bv5(150);
        this.extra = new w15(pool, factory, x59.a, false, (byte)6);
        this.source = source;
        this.label = label;
        this.state = state;
        this.flag = flag;
        this.holder = holder;
    }
    
    /**
     * Kind 4, used by computeSelection and addIfPresent. holder, extra and flag start null.
     */
    public SysInfoCache(final zv7 period) {
        this.kind = 4;
        this.source = period;
        final ak3 emptyIterator = ImmutableList.b;
        this.label = r96.e;
        this.state = w96.g;
    }
    
    /**
     * Ordinals 0 to 4 pick the title. Any other ordinal goes to NoBranchMatched.fail and adds
     * nothing.
     */
    public static void addMenuItem(final Menu menu, final sp4 option) {
        final byte itemId = option.a;
        final byte order = option.b;
        final int ordinal = option.ordinal();
        int titleRes;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            NoBranchMatched.fail();
                            return;
                        }
                        // At API 26 and below an app string resource replaces the platform
                        // autofill string.
                        titleRes = Build.VERSION.SDK_INT <= 26 ? 2131951724 : android.R.string.autofill;
                    }
                    else {
                        titleRes = 17039373;
                    }
                }
                else {
                    titleRes = 17039363;
                }
            }
            else {
                titleRes = 17039371;
            }
        }
        else {
            titleRes = android.R.string.copy;
        }
        menu.add(0, (int)itemId, (int)order, titleRes).setShowAsAction(1);
    }
    
    /**
     * Adds the item if a callback is given and it is missing, and removes it if there is no
     * callback. Repeated calls leave the menu unchanged.
     */
    public static void updateMenuItem(final Menu menu, final sp4 option, final Function0 callback) {
        final byte itemId = option.a;
        if (callback != null && menu.findItem((int)itemId) == null) {
            addMenuItem(menu, option);
            return;
        }
        if (callback == null && menu.findItem((int)itemId) != null) {
            menu.removeItem((int)itemId);
        }
    }
    
    /**
     * Returns the first queued id matching the current period. The fallback is tried only when the
     * queue is empty. An empty timeline gives a null uid, so nothing matches.
     */
    public static ho4 findMatchingItem(final cs5 player, final ImmutableList queue, final ho4 fallbackPeriodId, final zv7 period) {
        final bw7 timeline = player.J();
        final int periodIndex = player.m();
        Object periodUid;
        if (timeline.p()) {
            periodUid = null;
        }
        else {
            periodUid = timeline.l(periodIndex);
        }
        // Is -1 during an ad or with an empty timeline; otherwise it comes from the period at the
        // current position, offset by period.e.
        final int nextGroupIndex = !player.a() && !timeline.p() ? timeline.f(periodIndex, period, false).b(e98.U(player.getCurrentPosition()) - period.e) : -1;
        for (int i = 0; i < queue.size(); ++i) {
            final ho4 candidate = (ho4)queue.get(i);
            if (matchesPeriod(candidate, periodUid, player.a(), player.B(), player.q(), nextGroupIndex)) {
                return candidate;
            }
        }
        if (queue.isEmpty() && fallbackPeriodId != null && matchesPeriod(fallbackPeriodId, periodUid, player.a(), player.B(), player.q(), nextGroupIndex)) {
            return fallbackPeriodId;
        }
        return null;
    }
    
    /**
     * The uid must match first. For an ad, group and index in group must both match. For content,
     * the id must have group -1 and the same next group index.
     */
    public static boolean matchesPeriod(final ho4 periodId, final Object uid, final boolean isAd, final int groupIndex, final int indexInGroup, final int nextGroupIndex) {
        final Object periodUid = periodId.a;
        final int periodGroupIndex = periodId.b;
        if (!periodUid.equals(uid)) {
            return false;
        }
        if (isAd && periodGroupIndex == groupIndex && periodId.c == indexInGroup) {
            return true;
        }
        if (!isAd) {
            final int periodNextGroupIndex = periodId.e;
            if (periodGroupIndex == -1 && periodNextGroupIndex == nextGroupIndex) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Layout is a count, then per entry a UTF key, a byte length and the bytes, so a reader must
     * use this order. writeUTF rejects keys over 65535 encoded bytes.
     */
    public static void writeIndex(final xm1 metadata, final DataOutputStream dataOutputStream) throws IOException {
        final Set entrySet = metadata.b.entrySet();
        dataOutputStream.writeInt(entrySet.size());
        for (final Map.Entry entry : (Set<Map.Entry>)entrySet) {
            dataOutputStream.writeUTF((String)entry.getKey());
            final byte[] array = (byte[])entry.getValue();
            dataOutputStream.writeInt(array.length);
            dataOutputStream.write(array);
        }
    }
    
    /**
     * Null ids are skipped. An id found in the given timeline is added with it. Otherwise the
     * timeline stored for it in state is used, and if none is stored the id is skipped.
     */
    public final void addIfPresent(final ep builder, final ho4 periodId, final bw7 timeline) {
        if (periodId == null) {
            return;
        }
        if (timeline.b(periodId.a) != -1) {
            builder.e(periodId, timeline);
            return;
        }
        final bw7 knownTimeline = (bw7)((w96)this.state).get(periodId);
        if (knownTimeline != null) {
            builder.e(periodId, knownTimeline);
        }
    }
    
    /**
     * Blocks under the lock until holder has a result or extra has an error. A timeout of 0 means
     * no limit. An error already set is rethrown before any result.
     */
    public final Object awaitResult(final long timeout, final TimeUnit unit) {
        final Condition condition = (Condition)this.flag;
        final String label = (String)this.label;
        final Logger5 logger = (Logger5)this.source;
        final ReentrantLock reentrantLock = (ReentrantLock)this.state;
        reentrantLock.lock();
        try {
            final Throwable error = (Throwable)this.extra;
            if (error != null) {
                throw rethrowUnchecked(error);
            }
            final AwaitedValue result = (AwaitedValue)this.holder;
            if (result != null) {
                return result;
            }
            logger.debug(label, "Awaiting << {} >>");
            if (timeout == 0L) {
                // Looping on the condition covers spurious wakeups.
                while (this.holder == null && this.extra == null) {
                    condition.await();
                }
            }
            else if (!condition.await(timeout, unit)) {
                return null;
            }
            final Throwable wakeError = (Throwable)this.extra;
            if (wakeError != null) {
                logger.error(label, wakeError, "<< {} >> woke to: {}");
                throw rethrowUnchecked((Throwable)this.extra);
            }
            return (AwaitedValue)this.holder;
        }
        catch (final InterruptedException cause) {
            throw new InterruptedWaitException(cause);
        }
        finally {
            reentrantLock.unlock();
        }
    }
    
    /**
     * Throws CancellationException unless the stored and snapshot currentUser both match label
     * and, when state names a key, its current value matches the snapshot.
     */
    public final void checkAccountUnchanged() {
        // Locks on the snapshot holder so concurrent checks see one snapshot.
        synchronized (this.holder) {
            final SharedPreferences source = (SharedPreferences)this.source;
            String snapshotValue = null;
            if (op3.e(source.getString("currentUser", (String)null), (String)this.label)
                    && op3.e(((Map)((AsyncContextHolder)this.holder).state).get("currentUser"), (String)this.label)) {
                final String key = (String)this.state;
                // With no tracked key, only the user check applies.
                if (key == null) {
                    return;
                }
                String currentValue = ((SharedPreferences)this.source).getString(key, (String)null);
                // For active_dlna, both sides are reduced with di7.Y0 on tab before comparing.
                if (op3.e(key, "active_dlna")) {
                    if (currentValue != null) {
                        currentValue = di7.Y0(currentValue, '\t');
                    }
                    else {
                        currentValue = null;
                    }
                }
                final String trackedKey = (String)this.state;
                final Object snapshot = ((Map)((AsyncContextHolder)this.holder).state).get((String)this.state);
                String snapshotString;
                // A non-string snapshot value compares as null.
                if (snapshot instanceof String) {
                    snapshotString = (String)snapshot;
                }
                else {
                    snapshotString = null;
                }
                if (op3.e(trackedKey, "active_dlna")) {
                    if (snapshotString != null) {
                        snapshotValue = di7.Y0(snapshotString, '\t');
                    }
                }
                else {
                    snapshotValue = snapshotString;
                }
                if (op3.e(currentValue, snapshotValue)) {
                    return;
                }
            }
            throw new CancellationException("Catalog account or source changed");
        }
    }
    
    /**
     * Ids marked in state were kept as null placeholders by removeEntry and are dropped only here.
     * Both marker sets are then emptied.
     */
    public final void clearAll() throws IOException {
        final fh0 fh0 = (fh0)this.holder;
        final HashMap hashMap = (HashMap)this.source;
        if (fh0.a) {
            fh0.n(hashMap);
        }
        final SparseBooleanArray sparseBooleanArray = (SparseBooleanArray)this.state;
        for (int size = sparseBooleanArray.size(), i = 0; i < size; ++i) {
            ((SparseArray)this.label).remove(sparseBooleanArray.keyAt(i));
        }
        sparseBooleanArray.clear();
        ((SparseBooleanArray)this.flag).clear();
    }
    
    /**
     * With an empty queue, holder, extra and flag are tried in that order, skipping repeats.
     * Otherwise every queued id is tried, then flag if it is not queued. The result replaces
     * state.
     */
    public final void computeSelection(final bw7 timeline) {
        final ep builder = hk3.a();
        if (((ImmutableList)this.label).isEmpty()) {
            this.addIfPresent(builder, (ho4)this.holder, timeline);
            if (!Objects.equals((ho4)this.extra, (ho4)this.holder)) {
                this.addIfPresent(builder, (ho4)this.extra, timeline);
            }
            if (!Objects.equals((ho4)this.flag, (ho4)this.holder) && !Objects.equals((ho4)this.flag, (ho4)this.extra)) {
                this.addIfPresent(builder, (ho4)this.flag, timeline);
            }
        }
        else {
            for (int i = 0; i < ((ImmutableList)this.label).size(); ++i) {
                this.addIfPresent(builder, (ho4)((ImmutableList)this.label).get(i), timeline);
            }
            if (!((ImmutableList)this.label).contains((ho4)this.flag)) {
                this.addIfPresent(builder, (ho4)this.flag, timeline);
            }
        }
        this.state = builder.b(true);
    }
    
    public final ql0 getEntry(final String s) {
        return ((HashMap<String, ql0>)this.source).get(s);
    }
    
    public final ql0 getOrAddEntry(final String s) {
        final HashMap hashMap = (HashMap)this.source;
        ql0 entry;
        // A new id is one above the highest key, e.g. keys 0, 1, 4 give 5. Null placeholders still
        // count as keys, so removed ids are not reused before clearAll.
        if ((entry = (ql0)hashMap.get(s)) == null) {
            final SparseArray sparseArray = (SparseArray)this.label;
            final int size = sparseArray.size();
            int nextId;
            if (size == 0) {
                nextId = 0;
            }
            else {
                nextId = sparseArray.keyAt(size - 1) + 1;
            }
            int n;
            // On overflow, take the lowest id that is not in use.
            if ((n = nextId) < 0) {
                // SparseArray keys are sorted, so with keys 0, 1, 3 the loop stops at 2. With no
                // gap, size is used.
                int i = 0;
                for (; i < size; ++i) {
                    if (i != sparseArray.keyAt(i)) {
                        break;
                    }
                }
                n = i;
            }
            entry = new ql0(n, s, xm1.c);
            hashMap.put(s, entry);
            sparseArray.put(n, (Object)s);
            ((SparseBooleanArray)this.flag).put(n, true);
            ((fh0)this.holder).h(entry);
        }
        return entry;
    }
    
    /**
     * Only entries whose c and d are both empty are removed.
     */
    public final void removeEntry(final String s) {
        final SparseBooleanArray sparseBooleanArray = (SparseBooleanArray)this.flag;
        final HashMap hashMap = (HashMap)this.source;
        final ql0 entry = (ql0)hashMap.get(s);
        if (entry == null || !entry.c.isEmpty() || !entry.d.isEmpty()) {
            return;
        }
        hashMap.remove(s);
        final int id = entry.a;
        final boolean value = sparseBooleanArray.get(id);
        ((fh0)this.holder).a = true;
        final SparseArray sparseArray = (SparseArray)this.label;
        // An id added since the last clearAll is forgotten at once; an older one keeps a null
        // placeholder until clearAll.
        if (value) {
            sparseArray.remove(id);
            sparseBooleanArray.delete(id);
        }
        else {
            sparseArray.put(id, (Object)null);
            ((SparseBooleanArray)this.state).put(id, true);
        }
    }
    
    public final void storeIndex(final long uid) throws IOException {
        final SparseArray sparseArray = (SparseArray)this.label;
        final HashMap hashMap = (HashMap)this.source;
        final fh0 fh0 = (fh0)this.holder;
        // Throws NullPointerException if holder is null.
        fh0.getClass();
        // If the main storage's c() is false and the previous storage's c() is true, the previous
        // one writes the index. Either way the previous storage's files are deleted and extra
        // cleared, so this happens once.
        if (!fh0.c() && this.extra != null && ((fh0)this.extra).c()) {
            ((fh0)this.extra).g(hashMap, sparseArray);
            fh0.n(hashMap);
        }
        else {
            fh0.g(hashMap, sparseArray);
        }
        final fh0 previous = (fh0)this.extra;
        if (previous != null) {
            final v06 atomicFile = (v06)previous.d;
            ((File)atomicFile.b).delete();
            ((File)atomicFile.c).delete();
            this.extra = null;
        }
    }
    
    @Override
    public final String toString() {
        // Only kind 0 prints its label.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 0: {
                return (String)this.label;
            }
        }
    }
    
    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The cast to T is erased, so any throwable passes unchanged. It never returns, which lets
        // callers write throw.
        throw (T)thrown;
    }
}
