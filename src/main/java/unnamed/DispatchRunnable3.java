/*
 * Bundles many unrelated posted jobs into one Runnable. The constructor stores a target object and
 * a byte kind; run() switches on the kind, casts the target to the type that branch expects and
 * performs one step. Steps include switching accounts, draining a reference queue, fading in a
 * popup, auto-scrolling a list, checking an idle timeout and showing progress text. A target of
 * the wrong type fails with ClassCastException. Some branches reuse this same instance: kind 7
 * reposts itself for the next animation frame, the default branch reposts itself after a delay,
 * and kind 22 hands itself to a dialog callback.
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
import com.bravazo.skyfolio.R;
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
 * Runs one of several small tasks against its target object; taskId selects which one.
 */
public final class DispatchRunnable3 implements Runnable
{
    /**
     * Selects the branch in run(). The values 9 and 25, negative values and values above 28 have
     * no case of their own; they take the default branch, which expects a LifecycleMetric target.
     */
    public final byte taskId;
    /**
     * The object every branch works on. Each branch casts it to its own type, so target and taskId
     * must be chosen together.
     */
    public final Object target;
    
    public DispatchRunnable3(Object target, byte taskId)
    {
        this.taskId = taskId;
        this.target = target;
    }
    
    // Accepts connections until the server socket is closed and hands each one to the executor.
    private final void acceptLoop() {
        // The do-while calls accept() once before testing isClosed(). An IOException, such as the
        // one accept() throws after the socket is closed, is dropped, and the loop condition then
        // decides whether to keep waiting.
        do {
            try {
                final Socket socket = ((ServerSocket)((WebServerInfo)this.target).serverSocket).accept();
                final WebServerInfo serverInfo = (WebServerInfo)this.target;
                // Additions to the server's socket set are made while holding the WebServerInfo
                // monitor.
                synchronized (serverInfo) {
                    ((HashSet)serverInfo.sockets).add(socket);
                }
                // Reads on this client socket throw SocketTimeoutException after 5000 ms without
                // data, so a silent client does not block its executor thread indefinitely.
                socket.setSoTimeout(5000);
                final InputStream inputStream = socket.getInputStream();
                ((WebServerInfo)this.target).executor.execute(new DatabaseTask(this, socket, inputStream, (byte) 3));
            }
            catch (IOException ex) {
            }
        } while (!((ServerSocket)((WebServerInfo)this.target).serverSocket).isClosed());
    }
    
    @Override
    public final void run() {
        switch (this.taskId) {
            // Applies pending changes, then publishes the next snapshot. The finally block
            // performs the swap even when applyPending throws, and that exception still propagates
            // after the swap.
            case 0: {
                final StateUpdater updater = (StateUpdater)this.target;
                final AtomicReference stateRef = updater.stateRef;
                try {
                    updater.applyPending();
                }
                finally {
                    StateSnapshot stateSnapshot;
                    // Re-reads stateRef on every attempt and retries until compareAndSwap
                    // succeeds. A snapshot changed by another thread between get() and the swap is
                    // therefore picked up rather than overwritten. A null snapshot in stateRef
                    // throws here.
                    do {
                        stateSnapshot = (StateSnapshot)stateRef.get();
                    } while (!updater.compareAndSwap(stateSnapshot, stateSnapshot.value()));
                }
                return;
            }
            // Switches the current account in this order: stop the sync service, record the choice
            // in preferences, reset the ImageRepository instance, then reopen the album picker.
            case 1: {
                final AccountSwitch accountSwitch = (AccountSwitch)this.target;
                final String accountName = (String)accountSwitch.accountName;
                final SharedPreferences sharedPreferences = (SharedPreferences)accountSwitch.preferences;
                final SourceListAdapter sourceListAdapter = (SourceListAdapter)accountSwitch.adapter;
                // The stop request carries forceoff=true. Any failure while starting the service
                // is swallowed, so the switch still proceeds.
                try {
                    final Intent intent = new Intent();
                    intent.setClass((AccountsActivity)sourceListAdapter.context, SyncService.class);
                    intent.putExtra("forceoff", true);
                    ((AccountsActivity)sourceListAdapter.context).startService(intent);
                }
                catch (Throwable ex) {
                }
                sharedPreferences.getString("currentUser", (String)null);
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                // The name Default is stored as the absence of currentUser. Any other name is
                // written as the value; for example, Work gives currentUser=Work.
                if (!accountName.equals("Default")) {
                    edit.putString("currentUser", accountName);
                }
                else {
                    edit.remove("currentUser");
                }
                SDKHelper.applyOrCommit(edit);
                com.bravazo.skyfolio.operations.ImageRepository.resetInstance();
                final Intent selectAlbumIntent = new Intent((AccountsActivity)sourceListAdapter.context, SelectAlbumActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                // SelectAlbumActivity in the task and brings that one forward instead of stacking
                // another copy.
                selectAlbumIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((AccountsActivity)sourceListAdapter.context).startActivity(selectAlbumIntent);
                return;
            }
            case 2: {
                // Priority 10 is THREAD_PRIORITY_BACKGROUND, so this blocking drain loop yields to
                // foreground work.
                android.os.Process.setThreadPriority(10);
                final ActionModeManager manager = (ActionModeManager)this.target;
                // This branch returns only when the thread is interrupted. Each reference taken
                // from the queue is sent to the handler as message what=1, so it is handled on
                // the handler's thread.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued. The cast requires
                            // every reference in this queue to be an ActiveResourceReference.
                            final ActionModeManager.ActiveResourceReference ref = (ActionModeManager.ActiveResourceReference)((ReferenceQueue)manager.auxiliary).remove();
                            ((Handler)manager.callback).obtainMessage(1, ref).sendToTarget();
                        }
                    }
                    catch (InterruptedException ex) {
                        // Re-asserts the interrupt flag and ends this loop.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            // Dispatches the stored pointer event once. removeCallbacks(this) runs first, so a
            // second posting of this runnable does not dispatch the event again. A null
            // pendingEvent does nothing.
            case 3: {
                final MeasureScope measureScope = (MeasureScope)this.target;
                measureScope.removeCallbacks(this);
                final MotionEvent pendingEvent = measureScope.pendingEvent;
                if (pendingEvent != null) {
                    // Tool type 3 is TOOL_TYPE_MOUSE. Actions 7 and 9 (HOVER_MOVE, HOVER_ENTER)
                    // are dispatched as 7, and 1 (ACTION_UP) is dropped. Every other action is
                    // dispatched as 2, ACTION_MOVE.
                    final boolean mouse = pendingEvent.getToolType(0) == 3;
                    final int actionMasked = pendingEvent.getActionMasked();
                    if (mouse) {
                        switch (actionMasked) {
                            default: {
                                measureScope.dispatchEvent(pendingEvent, 2, measureScope.mode, false);
                                return;
                            }
                            case 7:
                            case 9: {
                                measureScope.dispatchEvent(pendingEvent, 7, measureScope.mode, false);
                                return;
                            }
                            // Only for a mouse is HOVER_EXIT (10) dropped as well. For other tools
                            // it falls to default and is dispatched as 2.
                            case 10:
                            case 1: {
                                return;
                            }
                        }
                    }
                    else {
                        switch (actionMasked) {
                            default: {
                                measureScope.dispatchEvent(pendingEvent, 2, measureScope.mode, false);
                                return;
                            }
                            case 7:
                            case 9: {
                                measureScope.dispatchEvent(pendingEvent, 7, measureScope.mode, false);
                                return;
                            }
                            case 1: {
                                return;
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                final PopupHolder popupHolder = (PopupHolder)this.target;
                // Gravity 55 is TOP | FILL_HORIZONTAL (48 + 7), which places the popup at the top
                // across the full width with zero offsets.
                popupHolder.popup.showAtLocation(popupHolder.anchor, 55, 0, 0);
                // A fade still running from an earlier show is cancelled before the new one
                // starts.
                if (popupHolder.animator != null) {
                    popupHolder.animator.cancel();
                }
                // Without animation, or when anchorView is null or not laid out yet, the content
                // is shown fully opaque at once.
                if (!popupHolder.animate || popupHolder.anchorView == null || !popupHolder.anchorView.isLaidOut()) {
                    popupHolder.anchor.setAlpha(1.0f);
                    popupHolder.anchor.setVisibility(0);
                    return;
                }
                popupHolder.anchor.setAlpha(0.0f);
                popupHolder.anchor.setVisibility(0);
                // The fade runs from alpha 0 to 1. The animator is kept on the holder so a later
                // show can cancel it, and FadeListener clears it when the fade ends.
                final ViewPropertyAnimatorCompat fadeIn = ViewCompat.animate(popupHolder.anchor);
                fadeIn.alpha(1.0f);
                (popupHolder.animator = fadeIn).setListener(new FadeListener(popupHolder));
                return;
            }
            // Reports the list to its parent chain as a view that can now take focus.
            case 5: {
                final ViewGroup list = ((FocusHolder)this.target).list;
                list.focusableViewAvailable(list);
                return;
            }
            // Passes the first saved account's user name to IapManager. An empty account list, or
            // a null or empty name, skips this. Any failure, including a missing ACCOUNTS file or
            // an interrupted sleep, ends the task with nothing further done.
            case 6: {
                final Application application = (Application)this.target;
                try {
                    final ArrayList readAccounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(application.getApplicationContext(), "ACCOUNTS"));
                    if (readAccounts.size() > 0) {
                        final Account account = (Account)readAccounts.get(0);
                        final String fetchUserName = AccountLoginTask.fetchUserName(application.getApplicationContext(), account);
                        if (fetchUserName != null && !fetchUserName.equals("")) {
                            // Waits 250 ms on the running thread before registering.
                            Thread.sleep(250L);
                            final String message = "Alex - register google play in application: ".concat(fetchUserName);
                            final Object instance = com.bravazo.skyfolio.operations.ImageRepository.INSTANCE;
                            Logger6.log(message);
                            final Context applicationContext = application.getApplicationContext();
                            final IapManager helper = IapManager2.helper;
                            IapManager.registerGooglePlayUser(applicationContext, fetchUserName);
                        }
                    }
                }
                catch (Throwable ex) {
                }
                return;
            }
            case 7: {
                // Auto-scroll step: scrolls the list by the ramped delta and reposts itself.
                final ScrollerHolder scrollerHolder = (ScrollerHolder)this.target;
                final View view = scrollerHolder.view;
                final ScrollState state = scrollerHolder.state;
                // Returns without reposting once running is false, which ends the frame loop.
                if (!scrollerHolder.running) {
                    return;
                }
                // The first frame initialises timing: start and last time are set to now, deadline
                // to -1 (no stop requested) and scale to 0.5.
                if (scrollerHolder.first) {
                    scrollerHolder.first = false;
                    state.startTime = AnimationUtils.currentAnimationTimeMillis();
                    state.deadline = -1L;
                    state.lastTime = state.startTime;
                    state.scale = 0.5f;
                }
                // Ends the run when a stop deadline was set and deadline + duration has passed, or
                // when shouldAnimate() returns false.
                if ((state.deadline > 0L && AnimationUtils.currentAnimationTimeMillis() > state.deadline + state.duration) || !scrollerHolder.shouldAnimate()) {
                    scrollerHolder.running = false;
                    return;
                }
                // On the first frame after a cancel request, sends the view a synthetic
                // ACTION_CANCEL (3) so its own touch handling stops, then recycles the event.
                if (scrollerHolder.cancelled) {
                    scrollerHolder.cancelled = false;
                    final long uptimeMillis = SystemClock.uptimeMillis();
                    final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    obtain.recycle();
                }
                // lastTime 0 means timing was never started. After the first-frame setup, lastTime
                // holds the previous frame's time.
                if (state.lastTime != 0L) {
                    final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    final float value = state.valueAt(currentAnimationTimeMillis);
                    final long elapsed = currentAnimationTimeMillis - state.lastTime;
                    state.lastTime = currentAnimationTimeMillis;
                    // value * 4 - 4 * value² equals 4v(1 - v), which peaks at 1 when v = 0.5.
                    // Example: v = 0.5, 16 ms since the last frame and velocity 2 give (int)(16 *
                    // 1.0 * 2) = 32 pixels. The int cast truncates toward zero.
                    final int delta = (int)(elapsed * (value * 4.0f + -4.0f * value * value) * state.velocity);
                    scrollerHolder.list.scrollListBy(delta);
                    // Reposts this same runnable for the next animation frame.
                    view.postOnAnimation(this);
                    return;
                }
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            // Settles a bottom sheet. Clearing settlingPosted first lets a new settle step be
            // posted while this one runs.
            case 8: {
                final BottomSheetHolder settlingHolder = (BottomSheetHolder)this.target;
                settlingHolder.settlingPosted = false;
                final BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)settlingHolder.behavior;
                // While continueSettling(true) reports that the drag helper is still moving,
                // control passes to continueSettlingToState for the next step.
                if (settlingHolder.dragHelper != null && settlingHolder.dragHelper.continueSettling(true)) {
                    settlingHolder.continueSettlingToState(settlingHolder.targetState);
                    return;
                }
                // State 2 is STATE_SETTLING. Once motion has stopped, a sheet still marked
                // settling is moved to the target state; any other state is left as is.
                if (bottomSheetBehavior.getState() == 2) {
                    bottomSheetBehavior.setState(settlingHolder.targetState);
                    return;
                }
                return;
            }
            // processedCount and the image list size are read when this runs, so each posting
            // shows the current count, for example Deleting photo 3 of 10.
            case 10: {
                final AlbumImportTask importTask = (AlbumImportTask)this.target;
                importTask.callback.setMessage("Deleting photo " + importTask.processedCount + " of " + importTask.images.size() + " from OneDrive...");
                return;
            }
            case 11: {
                final DialogFragmentHost dialogHost = (DialogFragmentHost)this.target;
                dialogHost.dismissListener.onDismiss(dialogHost.dialog);
                return;
            }
            case 12: {
                // Updates progress with animation, then invalidateSelf() asks the drawable's
                // callback to redraw it.
                final ProgressDrawable progressDrawable = (ProgressDrawable)this.target;
                progressDrawable.update(true);
                progressDrawable.invalidateSelf();
                return;
            }
            // Clears finishRunnable before finish(), so the field no longer names a pending finish
            // once this has run.
            case 13: {
                final Object instance = com.bravazo.skyfolio.operations.ImageRepository.INSTANCE;
                Logger6.log("Dream service finish after gallery resumed");
                final DreamService dreamService = (DreamService)this.target;
                dreamService.finishRunnable = null;
                dreamService.finish();
                return;
            }
            case 14: {
                // Clears hoverRunnable before refreshing the drawable state, marking that no hover
                // update is pending.
                final HoverView scrollView = (HoverView)this.target;
                scrollView.hoverRunnable = null;
                scrollView.drawableStateChanged();
                return;
            }
            // State 1 cancels the animator and then falls through into the state 2 body, since
            // there is no break. Both end in state 3 with a 500 ms fade from the current animated
            // value to 0. Any other state leaves the animator alone.
            case 15: {
                final FadeHolder fadeHolder = (FadeHolder)this.target;
                final ValueAnimator animator = fadeHolder.animator;
                switch (fadeHolder.animationState) {
                    default: {
                        return;
                    }
                    case 1: {
                        animator.cancel();
                    }
                    case 2: {
                        fadeHolder.animationState = 3;
                        // getAnimatedValue() must hold a Float here, because it is unboxed into
                        // the start value.
                        animator.setFloatValues(new float[] { (Float)animator.getAnimatedValue(), 0.0f });
                        animator.setDuration(500L);
                        animator.start();
                        return;
                    }
                }
            }
            // Fires only while a timer object is set.
            case 16: {
                final TimerHolder timerHolder = (TimerHolder)this.target;
                if (timerHolder.timer != null) {
                    timerHolder.fire();
                }
                return;
            }
            case 17: {
                final RunnableHolder runnableHolder = (RunnableHolder)this.target;
                // Advances the slideshow only while the activity's mainHandler field still refers
                // to this holder. Once that field is replaced, a posting made earlier does
                // nothing.
                if ((Object) ((GalleryActivity)runnableHolder.activity).mainHandler == runnableHolder) {
                    ((GalleryActivity)runnableHolder.activity).advanceSlideshow();
                    return;
                }
                return;
            }
            case 18: {
                // Starts the sync service; any failure to start it is swallowed.
                final Context context = ((ContextHolder)this.target).context;
                try {
                    final Intent syncIntent = new Intent();
                    syncIntent.setClass(context, SyncService.class);
                    context.startService(syncIntent);
                }
                catch (Throwable ex) {
                }
                return;
            }
            // Retries the refresh only when all of these hold: the generation counter still equals
            // the value the task captured, the activity is neither finishing nor destroyed, a
            // current image exists, and that image belongs to a local album.
            case 19: {
                final AlbumRefreshTask refreshTask = (AlbumRefreshTask)this.target;
                final List previousImages = refreshTask.previousImages;
                final ThumbnailActivity activity = refreshTask.activity;
                final SnapImage image = activity.currentImage;
                if (refreshTask.startGeneration == MediaStoreHelper.generation.get() && !activity.isFinishing() && !activity.isDestroyed() && image != null) {
                    final HashMap<String, Object> data = image.m_data;
                    if (MediaHelper.isLocalAlbum(data)) {
                        final Object instance = com.bravazo.skyfolio.operations.ImageRepository.INSTANCE;
                        Logger6.log("Local media changed during image refresh; retrying Device photos");
                        // A task that carried previousImages is retried with them. Otherwise the
                        // retry reuses its recursive and updateGrid flags.
                        if (previousImages != null) {
                            new AlbumRefreshTask(activity, previousImages).start();
                            return;
                        }
                        new AlbumRefreshTask(activity, refreshTask.recursive, refreshTask.updateGrid).start();
                        return;
                    }
                }
                return;
            }
            // Checks the idle timeout. remaining stays -1, meaning no rescheduling, when the
            // endpoint is not open. Example: idleTimeout 30000 ms and last activity 10000 ms ago
            // give remaining 20000, so the check is scheduled again in 20000 ms.
            case 20: {
                final IdleHolder idleHolder = (IdleHolder)this.target;
                long remaining = -1L;
                if (idleHolder.isOpen()) {
                    final long idleTimestamp = idleHolder.idleTimestamp;
                    final long idleTimeout = idleHolder.idleTimeout;
                    final long elapsed = System.currentTimeMillis() - idleTimestamp;
                    remaining = idleTimeout - elapsed;
                    final org.slf4j.Logger log = IdleHolder.LOG;
                    if (log.isDebugEnabled()) {
                        log.debug("{} idle timeout check, elapsed: {} ms, remaining: {} ms", idleHolder, elapsed, remaining);
                    }
                    // Expiry needs a non-zero timestamp and a positive timeout, so idleTimestamp 0
                    // or idleTimeout 0 never expires here. On expiry the target must also be an
                    // EndpointHolder for the cast below.
                    if (idleTimestamp != 0L && idleTimeout > 0L && remaining <= 0L) {
                        if (log.isDebugEnabled()) {
                            log.debug("{} idle timeout expired", idleHolder);
                        }
                        try {
                            final TimeoutException timeoutException = new TimeoutException("Idle timeout expired: " + elapsed + "/" + idleTimeout + " ms");
                            final EndpointHolder endpoint = (EndpointHolder)idleHolder;
                            final boolean outputShutdown = endpoint.isOutputShutdown();
                            final boolean inputShutdown = endpoint.isInputShutdown();
                            // Fails pending read and write interest with the TimeoutException. The
                            // endpoint is closed only if it is still open, already shut in at
                            // least one direction, and neither onFail call returned true;
                            // otherwise it is only logged.
                            final boolean fillFailed = endpoint.fillInterest.onFail(timeoutException);
                            final boolean writeFailed = endpoint.writeFlusher.onFail(timeoutException);
                            if (endpoint.isOpen() && (outputShutdown || inputShutdown) && !fillFailed && !writeFailed) {
                                endpoint.close();
                            }
                            else {
                                EndpointHolder.LOG.debug("Ignored idle endpoint {}", endpoint);
                            }
                        }
                        finally {
                            // Resetting the timestamp in finally starts a new idle period from
                            // now, even if failing or closing throws.
                            idleHolder.idleTimestamp = System.currentTimeMillis();
                        }
                    }
                    // A negative remaining is clamped to 0, which the next step turns into a full
                    // idleTimeout.
                    if (remaining < 0L) {
                        remaining = 0L;
                    }
                }
                if (remaining >= 0L) {
                    final IdleHolder holder = (IdleHolder)this.target;
                    // 0 means the timeout just expired or is exactly due, so the next check comes
                    // a full idleTimeout later; for example, an expired 30000 gives a new delay of
                    // 30000. With idleTimeout 0 the delay stays 0 and nothing is scheduled.
                    if (remaining <= 0L) {
                        remaining = holder.idleTimeout;
                    }
                    ScheduledTask task = null;
                    if (holder.isOpen() && remaining > 0L) {
                        final TaskScheduler scheduler = holder.scheduler;
                        if (scheduler != null) {
                            task = scheduler.schedule(holder.idleTask, remaining);
                        }
                    }
                    // getAndSet atomically stores the new task, or null when nothing was
                    // scheduled, and the task it replaced is cancelled.
                    final ScheduledTask previous = (ScheduledTask)holder.timeout.getAndSet(task);
                    if (previous != null) {
                        previous.cancel();
                    }
                }
                return;
            }
            case 21: {
                ((TaskHolder)this.target).execute();
                return;
            }
            // Shows a modal error dialog with an OK button. Because cancelable and
            // canceledOnTouchOutside are false, it closes only through a button. Every button
            // action goes to a CallbackDispatcher built from this runnable with kind 22.
            case 22: {
                final AlertBuilder builder = new AlertBuilder(((StorageLocationHolder)this.target).context);
                builder.title(R.string.move_failed_title);
                builder.content("Unable to create directories at new location.  Is the location read only?");
                builder.positiveText(R.string.button_ok);
                builder.positiveFocus = true;
                builder.onAny = new CallbackDispatcher(this, (byte)22);
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                final AlertDialog2 dialog = new AlertDialog2(builder);
                MultiModeHelper.sizeDialog(dialog);
                dialog.show();
                return;
            }
            // Rebuilds the volume group list, requests layout, then adds the global layout
            // listener so it runs on the layout pass that follows.
            case 23: {
                final VolumeControllerDialog controller = (VolumeControllerDialog)this.target;
                controller.rebuildVolumeGroupList(true);
                controller.volumeGroupList.requestLayout();
                controller.volumeGroupList.getViewTreeObserver().addOnGlobalLayoutListener(controller.volumeGroupLayoutListener);
                return;
            }
            // Acts only when routeInVolumeSliderTouched is set. It clears that field, then applies
            // an update marked pending using the stored animation flag.
            case 24: {
                final VolumeControllerDialog controller = ((HolderWrapper)this.target).controller;
                if (controller.routeInVolumeSliderTouched != null) {
                    controller.routeInVolumeSliderTouched = null;
                    if (controller.hasPendingUpdate) {
                        controller.update(controller.pendingUpdateAnimationNeeded);
                    }
                    return;
                }
                return;
            }
            // Picks copy or move wording from copyMode, for example Copying photo 2 of 5.
            case 26: {
                final WifiLockTask helper = (WifiLockTask)this.target;
                final SnapImage[] images = helper.images;
                final boolean copy = helper.copyMode;
                final AlertDialog2 dialog = helper.dialog;
                if (copy) {
                    dialog.setMessage("Copying photo " + helper.progress + " of " + images.length + "...");
                    return;
                }
                dialog.setMessage("Moving photo " + helper.progress + " of " + images.length + "...");
                return;
            }
            // Blocks the running thread in acceptLoop until the server socket is closed.
            case 27: {
                this.acceptLoop();
                return;
            }
            case 28: {
                ((View)this.target).performLongClick();
                return;
            }
            // Periodic tick. It does nothing once running is false and stops rescheduling when
            // nextDelay returns null. Otherwise this runnable is posted again after the returned
            // delay, raised to at least 1; for example, 0 becomes 1.
            default: {
                final com.bravazo.sharedlibrary.LifecycleMetric metric = (com.bravazo.sharedlibrary.LifecycleMetric)this.target;
                if (!metric.running) {
                    return;
                }
                final Long l = (Long)metric.nextDelay.invoke();
                if (l != null) {
                    final long longValue = l;
                    Long value = longValue;
                    if (longValue < 1L) {
                        value = 1L;
                    }
                    metric.postDelayed.invoke(this, value);
                    return;
                }
                return;
            }
        }
    }

    // Kinds 3, 4, 5, 7, 8, 11, 12, 14 to 16, 20, 21, 23 and 24 run library internals (pointer
    // dispatch, the action-mode popup, list auto-scroll, bottom-sheet settling, dialog and drawable
    // callbacks, an HTTP endpoint's idle timeout, media-route dialogs); these small types stand
    // for the parts they touch.

    /** A pending pointer event and how it is dispatched (library-internal). */
    public abstract static class MeasureScope {
        /**
         * Null when there is no event to dispatch; the pointer step then does nothing.
         */
        public MotionEvent pendingEvent;
        /**
         * Passed unchanged to dispatchEvent.
         */
        public int mode;

        public abstract void removeCallbacks(Runnable runnable);

        public abstract void dispatchEvent(MotionEvent event, int action, int mode, boolean forceHover);
    }

    /** The action-mode popup and its fade (library-internal). */
    public static final class PopupHolder {
        public PopupWindow popup;
        public View anchor;
        /**
         * The current fade-in animator, or null when none is running.
         */
        public ViewPropertyAnimatorCompat animator;
        /**
         * When false, the popup content is shown opaque without a fade.
         */
        public boolean animate;
        public ViewGroup anchorView;
    }

    /** Leaves the popup opaque once its fade-in ends, and forgets the animator. */
    public static final class FadeListener extends ViewPropertyAnimatorListenerAdapter {
        public final PopupHolder holder;

        public FadeListener(PopupHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationEnd(View view) {
            holder.anchor.setAlpha(1.0f);
            if (holder.animator != null) {
                holder.animator.setListener(null);
            }
            // A null animator tells the next show that there is no fade to cancel.
            holder.animator = null;
        }
    }

    /** A list that asks for focus once it is available (library-internal). */
    public static final class FocusHolder {
        public ViewGroup list;
    }

    /** An auto-scroll's timing and velocity (library-internal). */
    public abstract static class ScrollState {
        public long startTime;
        /**
         * Set to -1 during first-frame setup. A positive value ends the run once deadline +
         * duration has passed.
         */
        public long deadline;
        /**
         * 0 means timing was never started and makes the scroll step throw.
         */
        public long lastTime;
        public long duration;
        public float scale;
        /**
         * Multiplied with the ramped factor and the elapsed milliseconds to give the pixel delta.
         */
        public float velocity;

        public abstract float valueAt(long time);
    }

    /** A list's auto-scroll run (library-internal). */
    public abstract static class ScrollerHolder {
        public View view;
        public ListView list;
        public ScrollState state;
        /**
         * Cleared to end the frame loop; checked first on each frame.
         */
        public boolean running;
        /**
         * When set, the next frame initialises timing.
         */
        public boolean first;
        /**
         * When set, the next frame sends the view a synthetic ACTION_CANCEL.
         */
        public boolean cancelled;

        public abstract boolean shouldAnimate();
    }

    /** A bottom sheet's settle step (library-internal): its behaviour, drag helper and target. */
    public abstract static class BottomSheetHolder {
        /**
         * Cleared at the start of each settle step.
         */
        public boolean settlingPosted;
        public Object behavior;
        public ViewDragHelper dragHelper;
        /**
         * The BottomSheetBehavior state applied once settling ends.
         */
        public int targetState;

        public abstract void continueSettlingToState(int state);
    }

    /** A dialog fragment's dismiss listener and dialog (library-internal). */
    public static final class DialogFragmentHost {
        public DialogInterface.OnDismissListener dismissListener;
        public Dialog dialog;
    }

    /** A drawable that updates its progress (library-internal). */
    public abstract static class ProgressDrawable extends Drawable {
        public abstract void update(boolean animate);
    }

    /** A view whose hover state is refreshed (library-internal). */
    public abstract static class HoverView {
        /**
         * Cleared when the hover step runs.
         */
        public Runnable hoverRunnable;

        public abstract void drawableStateChanged();
    }

    /** A fade's animator and state (library-internal). */
    public static final class FadeHolder {
        public ValueAnimator animator;
        /**
         * Values 1 and 2 start the fade-out and are then replaced by 3; any other value makes the
         * step do nothing.
         */
        public int animationState;
    }

    /** A timer that fires while set (library-internal). */
    public abstract static class TimerHolder {
        /**
         * A null value makes the timer step do nothing.
         */
        public Object timer;

        public abstract void fire();
    }

    /** A handler with the activity whose slideshow it advances (library-internal). */
    public static final class RunnableHolder {
        public Object activity;
    }

    /** A context to start the sync service from. */
    public static final class ContextHolder {
        public Context context;
    }

    /** A scheduled task that can be cancelled (library-internal). */
    public interface ScheduledTask {
        void cancel();
    }

    /** Schedules a task after a delay (library-internal). */
    public interface TaskScheduler {
        ScheduledTask schedule(Runnable task, long delayMs);
    }

    /** An endpoint's idle timeout (library-internal). */
    public abstract static class IdleHolder {
        public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(IdleHolder.class);
        /**
         * Time of last activity in ms. A value of 0 disables expiry, and the expiry path resets it
         * to now.
         */
        public long idleTimestamp;
        /**
         * Idle limit in ms. A value of 0 or less disables both expiry and rescheduling.
         */
        public long idleTimeout;
        public TaskScheduler scheduler;
        public Runnable idleTask;
        /**
         * Holds the currently scheduled check so that it can be replaced and cancelled.
         */
        public final AtomicReference timeout = new AtomicReference();

        public abstract boolean isOpen();
    }

    /** Fails a pending operation (library-internal). */
    public interface FailureSink {
        boolean onFail(Throwable cause);
    }

    /** An HTTP endpoint (library-internal). */
    public abstract static class EndpointHolder extends IdleHolder {
        public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(EndpointHolder.class);
        public FailureSink fillInterest;
        public FailureSink writeFlusher;

        public abstract boolean isOutputShutdown();

        public abstract boolean isInputShutdown();

        public abstract void close();
    }

    /** A task to run (library-internal). */
    public interface TaskHolder {
        void execute();
    }

    /** A media-route volume dialog (library-internal). */
    public abstract static class VolumeControllerDialog {
        public View volumeGroupList;
        public android.view.ViewTreeObserver.OnGlobalLayoutListener volumeGroupLayoutListener;
        /**
         * When non-null, the kind 24 step clears it and applies any pending update; when null,
         * that step does nothing.
         */
        public Object routeInVolumeSliderTouched;
        /**
         * When set, the kind 24 step applies the update using pendingUpdateAnimationNeeded.
         */
        public boolean hasPendingUpdate;
        public boolean pendingUpdateAnimationNeeded;

        public abstract void rebuildVolumeGroupList(boolean animate);

        public abstract void update(boolean animate);
    }

    /** Holds the volume dialog (library-internal). */
    public static final class HolderWrapper {
        public VolumeControllerDialog controller;
    }

    /** A state snapshot (library-internal): the value it moves to. */
    public interface StateSnapshot {
        Object value();
    }

    /** Applies pending state changes and swaps the snapshot (library-internal). */
    public abstract static class StateUpdater {
        /**
         * Holds the current StateSnapshot, which the kind 0 step reads and swaps in a retry loop.
         */
        public final AtomicReference stateRef = new AtomicReference();

        public abstract void applyPending();

        public abstract boolean compareAndSwap(StateSnapshot expected, Object update);
    }

    /** The screen whose new storage location could not be created on. */
    public static final class StorageLocationHolder {
        public Context context;
    }
}
