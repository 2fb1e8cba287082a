/*
 * Runs one of five background jobs chosen by kind, with three untyped arguments that each branch
 * casts to the types it needs. Kind 0 cancels the children of a work spec, and kind 1 logs a
 * personalization assignment to analytics. Kind 2 fills crash-report custom keys from preferences
 * and device data, and kind 3 sets one such key. Any other kind passes a new CacheRegistry to a
 * callback at most once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bravazo.sharedlibrary.CrashlyticsReporter;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class MultiTaskRunnable2 implements Runnable {
    /**
     * Values 0 to 3 pick their own branch in run; every other value goes to the default branch.
     */
    public final byte kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The arguments must match the casts in the branch that kind selects, or run throws
     * ClassCastException.
     */
    public MultiTaskRunnable2(Object firstArg, Object secondArg, Object thirdArg, byte kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                WorkDatabase workDatabase = (WorkDatabase) this.firstArg;
                String workSpecId = (String) this.secondArg;
                Operation operation = (Operation) this.thirdArg;
                Storage queryDao = workDatabase.x();
                // Reads the ids that PhotoIndexQuery returns for this work spec, then cancels each
                // one, and recursively its descendants, through the same operation.
                List<String> children = (List<String>) AnalyticsLogger.query(queryDao.database, true, false, new PhotoIndexQuery(workSpecId, (byte) 7));
                for (String childWorkSpecId : children) {
                    AlbumViewUtils.cancelWorkRecursively(operation, childWorkSpecId);
                }
            }
            case 1 -> {
                AnalyticsHolder owner = (AnalyticsHolder) this.firstArg;
                String armKey = (String) this.secondArg;
                ConfigSnapshot3 snapshot = (ConfigSnapshot3) this.thirdArg;
                var analyticsLogger = ((EventLogger) ((InstanceProvider) ((AnalyticsClient) owner.client).provider).get());
                // Nothing is logged unless a logger exists and both JSON objects have at least one
                // key.
                if (analyticsLogger != null && snapshot.assignments.length() >= 1 && snapshot.armValues.length() >= 1) {
                    JSONObject assignment = snapshot.assignments.optJSONObject(armKey);
                    // A missing assignment or an empty choiceId ends the job quietly, because
                    // optString returns an empty string when the field is absent.
                    if (assignment == null) return;
                    String choiceId = assignment.optString("choiceId");
                    if (choiceId.isEmpty()) return;
                    // The check and the put share one lock, so each armKey logs only when its
                    // choice changes. For example, arm a with choice x logs once, a second x is
                    // skipped, and a later y logs and replaces x.
                    synchronized ((Map) owner.client.assignedChoices) {
                        if (choiceId.equals(((Map) owner.client.assignedChoices).get(armKey))) return;
                        ((Map) owner.client.assignedChoices).put(armKey, choiceId);
                    }
                    Bundle params = new Bundle();
                    params.putString("arm_key", armKey);
                    params.putString("arm_value", snapshot.armValues.optString(armKey));
                    params.putString("personalization_id", assignment.optString("personalizationId"));
                    // An absent armIndex is reported as -1.
                    params.putInt("arm_index", assignment.optInt("armIndex", -1));
                    params.putString("group", assignment.optString("group"));
                    ((AnalyticsEventLogger) analyticsLogger).logEvent("fp", "personalization_assignment", params);
                    Bundle expParams = new Bundle();
                    expParams.putString("_fpid", choiceId);
                    ((AnalyticsEventLogger) analyticsLogger).logEvent("fp", "_fpc", expParams);
                }
            }
            case 2 -> {
                SharedPreferences prefs = (SharedPreferences) this.firstArg;
                String installer = (String) this.secondArg;
                Context context = (Context) this.thirdArg;
                // Any failure here is logged and never reaches the thread, so a broken setup
                // cannot crash the app.
                try {
                    FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();
                    // Starts at 0 when the preference has never been written.
                    fc.setCustomKey("uses", prefs.getInt("usecount", 0));
                    fc.setCustomKey("device", Build.DEVICE);
                    fc.setCustomKey("device_model", Build.MODEL);
                    if (prefs.getBoolean("photo_storage_cache", false)) {
                        fc.setCustomKey("storage", "cache");
                    }
                    // Gives values such as en-US; an empty country leaves a trailing dash.
                    fc.setCustomKey("locale", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
                    fc.setCustomKey("store", installer);
                    if (!WebLinkHelper.disableStoreStatus) {
                        // Has its own guard, so a failed store check still lets logSettings run.
                        try {
                            String storeStatus = String.valueOf(StoreChecker.INSTANCE.check(context, StoreType.primary));
                            fc.setCustomKey("store_status", storeStatus);
                        } catch (Throwable t) {
                            Logger6.logError(null, t);
                        }
                    }
                    boolean unusedFlag = BuildFlags.tag;
                    CrashlyticsReporter.logSettings(context);
                } catch (Throwable t) {
                    Logger6.logError(null, t);
                }
            }
            case 3 -> {
                FrameCallback callback = (FrameCallback) this.firstArg;
                String key = (String) this.secondArg;
                String value = (String) this.thirdArg;
                KeyController controller = callback.controller;
                try {
                    ((CustomKeyMap) controller.metadata.customKeys).setKey(key, value);
                } catch (IllegalArgumentException e) {
                    // A null context counts as not debuggable, so the error is only logged.
                    Context context = controller.context;
                    // Debuggable builds surface the error instead of ignoring it
                    if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        throw e;
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.",
                            null);
                }
            }
            default -> {
                AtomicReference<ResultCallback> callbackRef = (AtomicReference<ResultCallback>) this.firstArg;
                Context context = (Context) this.secondArg;
                LocatorState factory = (LocatorState) this.thirdArg;
                // Clearing the reference as it is read lets only the first run that shares it
                // deliver a result; later runs find null and do nothing.
                ResultCallback callback = callbackRef.getAndSet(null);
                if (callback != null) {
                    callback.onResult(new CacheRegistry(context, factory));
                }
            }
        }
    }
}
