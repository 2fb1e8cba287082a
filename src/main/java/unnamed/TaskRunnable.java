/*
 * Runnable whose kind byte picks one of several deferred jobs, with target, payload, extra and
 * flag holding that job's inputs. The jobs are confirming an in-app purchase, updating a move or
 * copy progress message, freeing photo cache space, and invoking a Function0 or a
 * PhotoIndexBackfillTask. Any other kind resets a ListView's selector and focus. The two
 * five-argument constructors differ only in parameter order, and callers must pass objects of the
 * types the chosen kind casts to, or run throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.WebsitePurchaseExpectation;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class TaskRunnable implements Runnable {

    public final Object target;
    public final Object payload;
    public final Object extra;
    public final boolean flag;
    public final byte kind;

    public TaskRunnable(Object target, Object saved, Object args, boolean useRes, byte kind) {
        this.kind = (byte) kind;
        this.target = target;
        this.payload = saved;
        this.extra = args;
        this.flag = useRes;
    }

    public TaskRunnable(Object target, boolean useRes, Object saved, Object args, byte kind) {
        this.kind = (byte) kind;
        this.target = target;
        this.flag = useRes;
        this.payload = saved;
        this.extra = args;
    }
    /** Kind 5: the photo cache maintenance after a slide of albumId loaded (CacheMaintenanceTask). */
    public TaskRunnable(ImageRepository operations, Context context, String albumId) {
        this(operations, context, albumId, false, (byte) 5);
    }

    /**
     * Leaves payload and extra null and flag false, which fits kinds 6 and 7 that read only
     * target; with the default kind only the selector is reset.
     */
    public TaskRunnable(Object target, byte kind) {
        this(target, null, null, false, kind);
    }

    @Override
    public void run() {
        // kind selects which deferred task this runnable performs
        switch(kind) {
            case 1: {
                AlertDialog2 progressDialog = (AlertDialog2) target;
                boolean saved = flag;
                IAPActivity payload = (IAPActivity) this.payload;
                SharedPreferences extra = (SharedPreferences) this.extra;
                int staticCount = IAPActivity.requestCode;
                // A failed dismiss is logged and does not stop the purchase from being confirmed.
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Throwable e) {
                        Logger6.error("IAP unable to dismiss purchase progress dialog", e);
                    }
                }
                // With flag set, entitlement is checked again and the warning is logged only if
                // the check fails; with flag clear the warning is always logged.
                if (saved) {
                    IapManager iapManager = IapManager2.helper;
                    boolean entitled = IapManager.isEntitled(payload);
                    if (!entitled) {
                        Logger6.warn("IAP purchase completed but entitlement was not confirmed");
                    }
                } else {
                    Logger6.warn("IAP purchase completed but entitlement was not confirmed");
                }
                // A pending website purchase is stored under lemon_sub and then cleared, so a
                // later run does not store it again.
                WebsitePurchaseExpectation website = payload.expectation;
                if (website != null) {
                    extra.edit().putBoolean("lemon_sub", website.isSubscription()).apply();
                    payload.expectation = null;
                }
                // Reached on every path of this kind, after the preferences edit is applied.
                payload.onPurchaseConfirmed();
                return;
            }
            case 26: {
                // The move or copy of MoveActivity (WifiLockTask) shows which item it is at, e.g.
                // "Moving 3/10", in its progress dialog.
                WifiLockTask task = (WifiLockTask) target;
                // Progress that arrives after the dialog is gone or hidden is dropped.
                if (task.dialog != null && task.dialog.isShowing()) {
                    String action = task.activity.getString(task.copyMode ? com.bravazo.skyfolio.R.string.copying : com.bravazo.skyfolio.R.string.moving);
                    task.dialog.setMessage(action + " " + task.progress + "/" + task.images.length);
                }
                return;
            }
            case 5: {
                ImageRepository operations = (ImageRepository) target;
                Context context = (Context) payload;
                try {
                    // Any failure is logged with the album id from extra and not rethrown, so run
                    // does not throw for this kind.
                    operations.ensureFreeSpace(context);
                } catch (Throwable e) {
                    Logger6.error("Photo cache maintenance after loading album " + extra + " failed", e);
                }
                return;
            }
            case 7:
                // PhotoIndexSync's re-key after a user change (DeferredTask kind 4), run inside the
                // database transaction: the DatabaseUpdateTask is a Function0.
                ((Function0) target).invoke();
                return;
            case 6:
                // The photo-index backfill ImageRepository queues on the index write executor.
                ((PhotoIndexBackfillTask) target).invoke();
                return;
            default: {
                ListView listView = (ListView) target;
                boolean update = flag;
                Integer value = (Integer) payload;
                Toolbar saved = (Toolbar) extra;
                // A ColorDrawable of color 0 is fully transparent, so the list shows no selection
                // highlight.
                listView.setSelector(new ColorDrawable(0));
                if (update && !listView.hasFocus()) {
                    listView.requestFocus();
                }
                // Focusability changes only when flag is set and both the Integer payload and the
                // Toolbar are present.
                if (update && value != null && saved != null) {
                    saved.setDescendantFocusability(value);
                }
                return;
            }
        }
    }
}
