/*
 * Runs one of several unrelated actions chosen by the kind byte. Each action reads its inputs from
 * the two untyped fields first and second, so the caller must store objects of the types the
 * chosen branch casts to, or run fails with ClassCastException. The first constructor fixes kind
 * 6, which reaches the default branch that merges a status snapshot into a device. The other two
 * constructors take the kind explicitly. Instances keep no state beyond these three fields, and
 * each call to run repeats its action.
 */
package unnamed;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 5 falls through to the device-status
     * merge.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public DispatchTask2(ewa source, fxa device, wv8 status) {
        this.kind = (byte) 6;
        this.first = device;
        this.second = status;
    }

    public final void run() {
        switch (this.kind) {
        case 0:
            mda measurement = ((AppMeasurementDynamiteService) this.second).a.m;
            j0a.l(measurement);
            i16 interceptor = (i16) this.first;
            measurement.n();
            measurement.o();
            i16 current = measurement.d;
            if (interceptor != current) {
                // qn8.m receives the message and whether no interceptor was set before; storing
                // the same instance again skips this call.
                qn8.m("EventInterceptor already set.", current == null);
            }
            measurement.d = interceptor;
            return;
        case 1:
            ((ija) this.second).c.y((ComponentName) this.first);
            return;
        case 2:
            wja connection = ((ija) this.second).c;
            // connection.d is cleared on both paths below, before either the delayed task or the
            // immediate C call.
            connection.d = null;
            // Only code 7777 takes the delayed path; the executor is created on first need and
            // kept in connection.g, so later delays reuse one single-thread scheduler.
            if (((p31) this.first).b == 7777) {
                ScheduledExecutorService executor = connection.g;
                if (executor == null) {
                    executor = Executors.newScheduledThreadPool(1);
                    connection.g = executor;
                }

                // The delay in milliseconds comes from sp9.a0 read with a null argument, and the
                // scheduled gc8 of kind 18 receives this task.
                executor.schedule(new gc8(this, (byte) 18), ((Long) sp9.a0.a((Object) null)).longValue(), TimeUnit.MILLISECONDS);
                return;
            }

            connection.C();
            return;
        case 3:
            sw8 jobHolder = (sw8) this.first;
            JobParameters params = (JobParameters) this.second;
            Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
            ((hka) (Service) jobHolder.a).c(params);
            return;
        case 4:
            ic9 callback = (ic9) this.first;

            try {
                callback.j();
                return;
            } catch (RemoteException e) {
                j0a app = ((AppMeasurementDynamiteService) this.second).a;
                qn8.j(app);
                xt9 logger = app.f;
                j0a.m(logger);
                logger.i.b(e, "Failed to call IDynamiteUploadBatchesCallback");
                return;
            }
        case 5:
            Context context = ((qda) this.first).b;
            hk3 registered = e33.f;
            // Double-checked lazy setup: e33.f is read without the lock first, then again under
            // e33.e, so only one thread builds and publishes the registry.
            if (registered == null) {
                synchronized (e33.e) {
                    registered = e33.f;
                    if (registered == null) {
                        ep builder = hk3.a();
                        // Collect the package metadata bundled under assets/phenotype
                        try {
                            String[] names = context.getAssets().list("phenotype");
                            if (names != null) {
                                for (int index = 0; index < names.length; index++) {
                                    String name = names[index];
                                    if (name.endsWith("_package_metadata.binarypb")) {
                                        AssetManager assets = context.getAssets();
                                        // The capacity hint of name length plus 10 covers the
                                        // ten-character "phenotype/" prefix; try-with-resources
                                        // closes each stream after its file.
                                        try (InputStream stream = assets.open(new StringBuilder(name.length() + 10).append("phenotype/").append(name).toString())) {
                                            dpa packageMetadata = dpa.t(stream, uw8.b);
                                            e33 entry = new e33(context, packageMetadata);
                                            builder.e(entry.b, entry);
                                        } catch (sx8 e) {
                                            Log.e("PackageInfo", new StringBuilder(name.length() + 45).append("Unable to read Phenotype PackageMetadata for ").append(name).toString(), e);
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // A listing or open failure ends the scan, yet the partial or empty
                            // registry is still built and cached below, so later runs never
                            // rebuild it.
                            Log.e("PackageInfo", "Unable to read Phenotype PackageMetadata from assets.", e);
                        }
                        registered = builder.b(true);
                        e33.f = registered;
                    }
                }
            }

            String packageName = (String) this.second;
            // An unregistered package name only produces an error log; both paths return without
            // changing state.
            if (!registered.containsKey(packageName)) {
                Log.e("FilePhenotypeFlags", new StringBuilder(packageName.length() + 173).append("Config package ").append(packageName).append(" cannot use FILE backing without declarative registration. See go/phenotype-android-integration#phenotype for more information. This will lead to stale flags.").toString());
                return;
            }

            return;
        default:
            fxa device = (fxa) this.first;
            wv8 status = (wv8) this.second;
            dz2 listener = device.I;
            rr appMetadata = status.d;
            u29 statusData = status.f;
            // App metadata is replaced only when eo0.c reports a difference; listener.getClass()
            // forces a null check on device.I.
            if (!eo0.c(appMetadata, device.G)) {
                device.G = appMetadata;
                listener.getClass();
            }

            double volume = status.a;
            boolean volumeChanged;
            // NaN volumes are ignored, and differences of at most 1e-7 count as equal: with Q at
            // 0.5, a status of 0.50000005 leaves Q unchanged, while 0.6 replaces it and sets the
            // flag.
            if (!Double.isNaN(volume) && Math.abs(volume - device.Q) > 1.0E-7D) {
                device.Q = volume;
                volumeChanged = true;
            } else {
                volumeChanged = false;
            }

            boolean muted = status.b;
            // A mute toggle also counts as a volume change.
            if (muted != device.M) {
                device.M = muted;
                volumeChanged = true;
            }

            gya log = fxa.b0;
            log.f("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", volumeChanged, device.O);

            int activeInput = status.c;
            boolean activeInputChanged;
            if (activeInput != device.S) {
                device.S = activeInput;
                activeInputChanged = true;
            } else {
                activeInputChanged = false;
            }

            log.f("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", activeInputChanged, device.O);

            int standbyState = status.e;
            boolean standbyStateChanged;
            if (standbyState != device.T) {
                device.T = standbyState;
                standbyStateChanged = true;
            } else {
                standbyStateChanged = false;
            }

            log.f("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyStateChanged, device.O);

            if (!eo0.c(device.R, statusData)) {
                device.R = statusData;
            }

            // O is cleared last, so the three log lines above show true only for the first status
            // this device handles.
            device.O = false;
            return;
        }
    }

    /**
     * Parameter order is second, first, kind, the reverse of the field order.
     */
    public DispatchTask2(Object second, Object first, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public DispatchTask2(byte kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
