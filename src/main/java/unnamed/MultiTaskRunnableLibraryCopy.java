/*
 * A Runnable whose run and toString branch on a byte kind fixed at construction. target and arg
 * hold the two operands, and each branch casts them back to its own types. The constructors shown
 * set kind 15 (a view and a swipe behavior), 24 (a service and a connection) and 13 (a fresh
 * one-count latch and a v1 value). Most branches complete a callback, future or continuation, log
 * a result, or repost the runnable itself. Kind 28 delegates to dispatchCloseEvent, which updates
 * counters and static collections held outside this class.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.LoginActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.TVLoginActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.storage.Account;
import java.util.concurrent.ConcurrentHashMap;
import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * Library copies R8 had merged into MultiTaskRunnable, which nothing in the app builds or calls: Play services' measurement service and billing-override kinds (0, 24 to 27 and the default), Play Billing client results through RevenueCat (20, 21, 23), Guava/coroutine future completions (1, 9, 10, 11, 13, 17), material's SwipeDismissBehavior settle loop (15), an input dialog's keyboard (6), a reference-queue drain (22), ML Kit's detector close (28), a flag cache (19) and an activity-thread stop call (3). Moved here from MultiTaskRunnable; this copy stays out of the build.
 */
final class MultiTaskRunnableLibraryCopy implements Runnable
{
    /**
     * Selects the branch in run and toString. It is final, so a runnable never changes branch
     * after construction.
     */
    public final byte kind;
    /**
     * What target and arg hold depends on kind. For kind 15, target is the view to repost on and
     * arg is the SwipeDismissBehavior; for kind 13, target is the latch.
     */
    public final Object target;
    public final Object arg;

    /**
     * Kind 15: run reposts this same instance on view while the behavior's drag helper keeps
     * reporting true, so one object serves the whole settle loop. value is not stored.
     */
    public MultiTaskRunnableLibraryCopy(SwipeDismissBehavior behavior, View view, boolean value) {
        this.kind = 15;
        this.arg = behavior;
        this.target = view;
    }

    /**
     * Kind 24: service becomes target and connection becomes arg, matching the casts in run.
     * unusedConnection is not stored.
     */
    public MultiTaskRunnableLibraryCopy(ax9 connection, a79 service, ax9 unusedConnection) {
        this.kind = 24;
        this.target = service;
        this.arg = connection;
    }

    @Override
    public String toString() {
        // Only kind 0 gets its own string: a w15 named after MultiTaskRunnable, with an m05 (kind
        // 25) linked in that holds the callback. Every other kind falls back to Object.toString.
        switch (this.kind) {
            case 0: {
                w15 helper = new w15(MultiTaskRunnable.class.getSimpleName());
                dh5 callback = (dh5) this.arg;
                m05 holder = new m05((byte) 25, false);
                ((m05) helper.c).c = holder;
                helper.c = holder;
                holder.b = callback;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    // The cases of the kinds above in MultiTaskRunnable.run().
    public void run() {
        switch (this.kind) {
            // View.requestFocus() + InputMethodManager.showSoftInput()
            case 6: {
                // Focus is requested before showSoftInput, because that call works on the focused
                // view. When there is no InputMethodManager, the keyboard is simply not shown.
                ji4 dialog = (ji4) target;
                dialog.g.requestFocus();
                InputMethodManager imm = (InputMethodManager) ((ei4) arg).a
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(dialog.g, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }

            // Kinds 9, 10 and 11 each pass one field to a method of the other field; kind 9 hands
            // target over as a Throwable.
            case 9:
                ((pa3) arg).k((Throwable) target);
                return;

            case 10:
                ((ip2) target).accept(arg);
                return;

            case 11:
                ((vm0) arg).D((n92) target);
                return;

            // Releases the waiting thread once the call has finished
            case 13:
                // countDown sits in finally, so the thread waiting on the one-count latch from the
                // constructor is released even when tt6.A throws; the exception still propagates.
                try {
                    tt6.A(((v1) arg).i);
                } finally {
                    ((CountDownLatch) target).countDown();
                }
                return;


            // Re-posts itself while the drag helper is still settling
            case 15: {
                // A null drag helper ends the loop at once. Otherwise the loop stops the first
                // time f() returns false.
                if8 viewDragHelper = ((SwipeDismissBehavior) arg).a;
                if (viewDragHelper != null && viewDragHelper.f()) {
                    ((View) target).postOnAnimation(this);
                }
                return;
            }

            // Resumes the continuation with the completed future's outcome
            case 17: {
                j84 future = (j84) target;
                vm0 continuation = (vm0) arg;
                // A cancelled future resumes the continuation through d with null instead of
                // resumeWith. An ExecutionException is unwrapped, so the continuation gets its
                // cause wrapped in yd6 rather than the wrapper itself.
                if (future.isCancelled()) {
                    continuation.d(null);
                } else {
                    try {
                        // Lets the checked ExecutionException thrown by c4.g be caught below
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        continuation.resumeWith(c4.g(future));
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        continuation.resumeWith(new yd6(cause));
                    }
                }
                return;
            }

            // Invalidates cached flags named in the received update and notifies once
            case 19: {
                v84 holder = (v84) target;
                sw8 payload = (sw8) arg;
                zpa listener = holder.b;
                // Nothing happens without a listener. An update that fails to parse (sx8) ends the
                // run without notifying.
                if (listener != null) {
                    toa update;
                    try {
                        byte[] bytes = (byte[]) payload.a;
                        update = toa.s(bytes, uw8.b);
                    } catch (sx8 e) {
                        return;
                    }
                    // notified lets zza run at most once per update, even when several subscribers
                    // see a change. Each subscriber reads the names from the update again and
                    // looks them up in the registry in joa.h; names with no entry are skipped.
                    boolean notified = false;
                    for (fna subscriber : (CopyOnWriteArrayList<fna>) ((bqa) listener.b).f) {
                        Collection collection = update.r();
                        ta6 registry = joa.h;
                        boolean changed = false;
                        if (collection != null && !collection.isEmpty()) {
                            for (String name : (Collection<String>) collection) {
                                qma entry = (qma) ((ConcurrentHashMap) registry.b).get(name);
                                if (entry != null) {
                                    joa flag = entry.a;
                                    boolean stale;
                                    // An entry whose d is false counts as changed. An entry with d
                                    // set never counts, but when its cached value meets the
                                    // condition, the cache is dropped and the counter is bumped.
                                    // The condition is checked again inside synchronized, so two
                                    // threads cannot both clear the same value and both count it.
                                    if (!flag.d) {
                                        stale = true;
                                    } else {
                                        d92 cached = flag.a;
                                        if (cached != null && (cached.a || ((uqa) cached.e).a == 3 || flag.g.b())) {
                                            synchronized (flag) {
                                                d92 current = flag.a;
                                                if (current != null
                                                        && (current.a || ((uqa) current.e).a == 3 || flag.g.b())) {
                                                    flag.a = null;
                                                    flag.f.a.incrementAndGet();
                                                }
                                            }
                                        }
                                        stale = false;
                                    }
                                    changed |= stale;
                                }
                            }
                        }
                        if (changed && !notified) {
                            ((mqa) listener.a).zza();
                            notified = true;
                        }
                    }
                }
                return;
            }

            // Kinds 20, 21 and 23 all use the result de9.k. It is logged through L with 24 and a
            // per-kind code (3, 13 and 9), then handed to the waiting use case or listener; kind
            // 23 also passes h99.e as the second value.
            case 20: {
                o90 billingClient = (o90) target;
                com.revenuecat.purchases.google.usecase.a useCase = (com.revenuecat.purchases.google.usecase.a) arg;
                v90 result = de9.k;
                billingClient.L(24, 3, result);
                useCase.c(result);
                return;
            }

            case 21: {
                o90 billingClient = (o90) target;
                com.revenuecat.purchases.google.usecase.b useCase = (com.revenuecat.purchases.google.usecase.b) arg;
                v90 result = de9.k;
                billingClient.L(24, 13, result);
                useCase.a(result, null);
                return;
            }

            case 23: {
                o90 billingClient = (o90) target;
                r16 purchaseListener = (r16) arg;
                v90 result = de9.k;
                billingClient.L(24, 9, result);
                purchaseListener.a(result, h99.e);
                return;
            }

            // Queries the install referrer service for this package
            case 24: {
                ax9 connection = (ax9) this.arg;
                j0a measurement = connection.b.a;
                rz9 worker = measurement.g;
                j0a.m(worker);
                worker.n();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", connection.a);
                a79 service = (a79) target;
                // The request bundle carries only this connection's package name. A null response,
                // or any exception from the binder call, is only logged, the exception by its
                // message.
                try {
                    nt8 binder = (v69) service;
                    Parcel request = binder.K();
                    l69.b(request, bundle);
                    Parcel reply = binder.b(request, 1);
                    Bundle response = (Bundle) l69.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        xt9 log = measurement.f;
                        j0a.m(log);
                        log.f.a("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    xt9 log = measurement.f;
                    j0a.m(log);
                    log.f.b(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                rz9 worker2 = measurement.g;
                j0a.m(worker2);
                worker2.n();
                throw new IllegalStateException("Unexpected call on client side");
            }

            // Clears references as they are enqueued until the set is empty
            case 22: {
                ReferenceQueue<?> queue = (ReferenceQueue<?>) target;
                Set<?> refs = (Set<?>) arg;
                // remove() blocks until a reference is enqueued, and interrupts are swallowed, so
                // the loop exits only once refs is empty. A reference is cleared only if it was
                // still in its own set ref.a when removed.
                while (!refs.isEmpty()) {
                    try {
                        id9 ref = (id9) queue.remove();
                        if (ref.a.remove(ref)) {
                            ref.clear();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            }

            case 25: {
                // W runs before the lookup. A property whose c.zza() is null then goes to b0 and
                // any other property to a0, in each case only when Q finds an app for the
                // property's app id.
                ioa store = ((t4a) arg).a;
                store.W();
                uz8 property = (uz8) target;
                if (property.c.zza() == null) {
                    String appId = property.a;
                    qn8.j(appId);
                    hra app = store.Q(appId);
                    if (app != null) {
                        store.b0(property, app);
                    }
                } else {
                    String appId = property.a;
                    qn8.j(appId);
                    hra app = store.Q(appId);
                    if (app != null) {
                        store.a0(property, app);
                    }
                }
                return;
            }

            // Clears a conditional user property described by the bundle
            case 26: {
                mda service = (mda) this.arg;
                // n and o run before the bundle is read, and the name must pass qn8.g. When
                // measurement is disabled, the branch only logs.
                service.n();
                service.o();
                Bundle bundle2 = (Bundle) target;
                String string = bundle2.getString("name");
                qn8.g(string);
                j0a measurement = (j0a) service.a;
                if (!measurement.d()) {
                    xt9 log = measurement.f;
                    j0a.m(log);
                    log.n.a("Conditional property not cleared since app measurement is disabled");
                } else {
                    // The cleared property has timestamp 0 and an empty origin. Building the
                    // expired event from the bundle can throw IllegalArgumentException, which ends
                    // the branch with nothing cleared. Otherwise the conditional property carries
                    // the bundle's app id, times, active flag and trigger name, and goes to G.
                    soa clearedProperty = new soa(0L, null, string, "");
                    u59 expiredEvent;
                    try {
                        apa events = measurement.i;
                        j0a.k(events);
                        bundle2.getString("app_id");
                        expiredEvent = events.V(bundle2.getString("expired_event_name"), bundle2.getBundle("expired_event_params"), "", bundle2.getLong("creation_timestamp"), 0L, true);
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    uz8 conditionalProperty = new uz8(bundle2.getString("app_id"), "", clearedProperty, bundle2.getLong("creation_timestamp"), bundle2.getBoolean("active"), bundle2.getString("trigger_event_name"), null, bundle2.getLong("trigger_timeout"), null, bundle2.getLong("time_to_live"), expiredEvent);
                    measurement.o().G(conditionalProperty);
                }
                return;
            }

            // Passes target as the Boolean and true as the second argument to E.
            case 27:
                ((mda) this.arg).E((Boolean) target, true);
                return;

            case 28:
                this.dispatchCloseEvent();
                return;

            // Reports a billing override value set by a license tester, or falls through
            case 0: {
                ce9 future = (ce9) target;
                dh5 callback = (dh5) this.arg;
                // A failure an ab9 future already holds is reported straight to callback.b,
                // without calling get.
                if (future instanceof ab9) {
                    Throwable failure = ((ab9) future).c();
                    if (failure != null) {
                        callback.b(failure);
                        return;
                    }
                }
                boolean interrupted = false;
                Object result;
                try {
                    // A future that is not done raises IllegalStateException, which the Throwable
                    // catch below passes to callback.b.
                    if (!future.isDone()) {
                        throw new IllegalStateException(wia.b("Future was expected to be done: %s", future));
                    }
                    // get is retried after each interrupt so the result is not lost. The interrupt
                    // flag is restored afterwards so the caller still sees it.
                    try {
                        while (true) {
                            try {
                                result = future.get();
                                break;
                            } catch (InterruptedException unused) {
                                interrupted = true;
                            }
                        }
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (ExecutionException e) {
                    // ExecutionException is unwrapped to its cause before it is reported.
                    callback.b(e.getCause());
                    return;
                } catch (Throwable th) {
                    callback.b(th);
                    return;
                }
                Integer overrideValue = (Integer) result;
                // Unboxing sits outside the try, so a null result throws NullPointerException here
                // instead of reaching the callback.
                int value = overrideValue;
                oc9 logger = (oc9) callback.d;
                // A positive override, for example 3, becomes a billing result that is logged with
                // code 93 and passed to the consumer in callback.b. A value of 0 or below runs the
                // runnable in callback.c instead.
                if (value > 0) {
                    v90 billingResult = de9.a(overrideValue, "Billing override value was set by a license tester.");
                    logger.T(93, callback.a, billingResult);
                    ((a61) callback.b).accept(billingResult);
                } else {
                    ((Runnable) callback.c).run();
                }
                return;
            }

            case 2:
                ((k7) target).a = arg;
                return;

            case 3: {
                Object activityThread = target;
                Object token = arg;
                try {
                    // The first Method is used when present, with the reason string as a third
                    // argument; otherwise the two-argument Method is invoked.
                    Method method = l7.d;
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        l7.e.invoke(activityThread, token, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are dropped silently, and any other
                    // Throwable, including invoke's wrapped failures, is logged under
                    // ActivityRecreator.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            }

            case 1: {
                o1 future = (o1) ((vd3) arg).b;
                n1 state;
                // A compare-and-set loop: the state is read again until k swaps it for state.c()
                // without interference, and only then is target passed to o as the Throwable.
                do {
                    state = (n1) future.b.get();
                } while (!future.k(state, state.c()));
                future.o((Throwable) target);
                return;
            }

            default: {
                j0a measurement = (j0a) ((mda) target).a;
                tr9 settings = measurement.q();
                String newValue = (String) arg;
                String oldValue = settings.r;
                // s runs only when an old value existed and differs from the new one. Going from
                // null to "x" stores without calling s. Going from "x" to "y" stores and then
                // calls s, and "x" to "x" just stores.
                boolean changed = oldValue != null && !oldValue.equals(newValue);
                settings.r = newValue;
                if (changed) {
                    measurement.q().s();
                }
                return;
            }
        }
    }

    /**
     * Decrements the shared count, and qn8.n checks that it never goes negative. Only the call
     * that brings the count to 0 closes the face under its lock: it sets av9.j and posts a close
     * event whose client type is thick or thin by face.h, then resets face.c to false. fsa.a and
     * jta.a are cleared, and taskSource is completed with null, on every call whatever the count.
     */
    private final void dispatchCloseEvent() {
        final av9 face = (av9) target;
        final lp7 taskSource = (lp7) this.arg;
        int remaining = face.b.decrementAndGet();
        qn8.n(remaining >= 0);
        if (remaining == 0) {
            synchronized (face) {
                face.g.zzb();
                av9.j.set(true);
                lla eventLogger = face.e;
                LogEventBuilder eventBuilder = new LogEventBuilder((byte) 13);
                eventBuilder.setClientType(face.h ? ClientType.TYPE_THICK : ClientType.TYPE_THIN);
                LogEvent event = new LogEvent(eventBuilder, 0);
                dba eventName = dba.ON_DEVICE_FACE_CLOSE;
                String sessionId = eventLogger.c();
                wn8.c(1, new fv(eventLogger, event, eventName, sessionId, (byte) 13, false));
            }
            face.c.set(false);
        }
        fsa.a.clear();
        jta.a.clear();
        taskSource.b(null);
    }

    /**
     * Kind 13: the latch starts at 1, so the single countDown in run releases a waiter. executor
     * is not stored.
     */
    public MultiTaskRunnableLibraryCopy(tt6 executor, v1 v1Var) {
        this.kind = (byte) 13;
        this.target = new CountDownLatch(1);
        this.arg = v1Var;
    }
}
