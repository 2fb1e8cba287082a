/*
 * Runs one of two jobs, picked by taskId, on a target that is cast to the type that job needs. Job
 * 9 claims a polling holder under its lock. If a backoff window is still open it reschedules;
 * otherwise it chains an id task and a token task into a fetch, and a dispatcher hears the result
 * on the holder's executor. Job 25 closes a session once the tracker is both resumed and paused.
 * It records the session's length when that length is within the configured bounds, and it may
 * post a flush message to the backend worker.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bravazo.skyfolio.AccountsActivity;
import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.DreamService;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.storage.Account;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.customview.widget.ViewDragHelper;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Library copies R8 had merged into DispatchRunnable3, which no app code builds: kind 9, Firebase
 * Remote Config's realtime fetch (installation id and token, backoff window), and kind 25,
 * Mixpanel's app-session tracker (LifecycleTracker, itself a library copy, posted it). Moved here
 * from DispatchRunnable3.run; this copy stays out of the build.
 */
final class DispatchRunnable3LibraryCopy implements Runnable {
    /**
     * Picks the branch in run. Only 9 and 25 do anything; any other value returns at once.
     */
    public final byte taskId;
    /**
     * Cast in run to PollingHolder for 9 or to LifecycleTracker for 25, so a target of the wrong
     * type throws ClassCastException.
     */
    public final Object target;

    DispatchRunnable3LibraryCopy(Object target, byte taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 9: {
                final PollingHolder pollingHolder = (PollingHolder)this.target;
                boolean started;
                // tryStart and setFetching run under the holder's monitor, so two runs cannot both
                // claim the fetch. The slower work below runs outside the lock.
                synchronized (pollingHolder) {
                    started = pollingHolder.tryStart();
                    if (started) {
                        pollingHolder.setFetching(true);
                    }
                }
                if (started) {
                    final DatabaseFiles backoff = pollingHolder.metadata.getBackoff();
                    // While the current time is before backoffEnd, the job reschedules instead of
                    // fetching.
                    if (new Date(System.currentTimeMillis()).before((Date)backoff.backoffEnd)) {
                        pollingHolder.scheduleRetry();
                        return;
                    }
                    final SourceProvider provider = (SourceProvider)pollingHolder.installations;
                    final Task idTask = provider.fetchId();
                    final Task tokenTask = provider.fetchToken();
                    // whenAll waits for both the id and the token. MultiPurposeAction kind 0 then
                    // builds the next task from them on the holder's executor.
                    final Task combinedTask = LifecycleActivity.whenAll(idTask, tokenTask).continueWithTask(pollingHolder.executor, new MultiPurposeAction(pollingHolder, idTask, tokenTask, (byte)0));
                    // The CompletionDispatcher runs on the holder's executor once the chained task
                    // has completed.
                    LifecycleActivity.whenAll(combinedTask).addOnCompleteListener(pollingHolder.executor, new CompletionDispatcher(pollingHolder, combinedTask, (byte)2));
                }
                return;
            }
            case 25: {
                final LifecycleTracker lifecycleTracker = (LifecycleTracker)this.target;
                final Tracker tracker = lifecycleTracker.tracker;
                // Acts only when both resumed and paused are true; otherwise it falls through to
                // the return.
                if (!lifecycleTracker.resumed || !lifecycleTracker.paused) {}
                else {
                    // Clearing resumed first means that a second posted copy does nothing for the
                    // same pause.
                    lifecycleTracker.resumed = false;
                    try {
                        final double sessionMillis = System.currentTimeMillis() - LifecycleTracker.startTime;
                        // A session shorter than minSessionDuration, or at least
                        // maxSessionDuration long, is not reported. Nothing is reported while
                        // automatic events are off.
                        if (sessionMillis >= lifecycleTracker.config.minSessionDuration && sessionMillis < lifecycleTracker.config.maxSessionDuration && tracker.trackAutomaticEvents) {
                            // Rounds to tenths of a second. For example, 83456 ms gives 83.456 s;
                            // times 10 is 834.56, which rounds to 835, giving 83.5.
                            final double sessionSeconds = Math.round(sessionMillis / 1000.0 * 10.0) / 10.0;
                            final JSONObject object = new JSONObject();
                            object.put("$ae_session_length", sessionSeconds);
                            // Running totals: the session count goes up by one and the total
                            // length by the rounded seconds.
                            tracker.counters.increment("$ae_total_app_sessions", 1.0);
                            tracker.counters.increment("$ae_total_app_session_length", sessionSeconds);
                            tracker.track("$ae_session", object, true);
                        }
                    }
                    catch (JSONException ex) {
                        // A failed put only skips the event; the flush step below still runs.
                        ex.printStackTrace();
                    }
                    if (tracker.config.flushOnBackground && !tracker.hasOptedOut()) {
                        final Backend backend = tracker.backend;
                        final String token = tracker.token;
                        // A message with what 2, the token as obj and arg1 0, handed straight to
                        // the worker's runMessage.
                        final Message message = Message.obtain();
                        message.what = 2;
                        message.obj = token;
                        message.arg1 = 0;
                        backend.worker.runMessage(message);
                        return;
                    }
                }
                return;
            }
        }
    }
}
