/*
 * Decides which metadata scan sources should run and keeps one periodic background scan job
 * registered for each enabled source. scheduleMetadataScans walks the scan modes returned for the
 * app's package and asks shouldScanSource about each one. It either builds an hourly
 * MetadataScanWorker request for that source or cancels the source through BackgroundWorkManager.
 * shouldScanSource first checks four gates that apply to every source, then runs a separate check
 * for each of the source types 0, 1 and 2.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;

import com.bravazo.sharedlibrary.MetadataScanWorker;
import com.bravazo.skyfolio.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

public abstract class AppInitializer2 {

    /**
     * Each source is handled on its own, so a disabled source cancels only its own tag.
     * Registration and cancellation both build the tag as "metadata-scan-" plus the source number.
     */
    public static void scheduleMetadataScans(Application application) {
        Context context = application.getApplicationContext();
        String packageName = context.getPackageName();
        ArrayList sources = ScanSupport.getScanModes(packageName, true);
        int size = sources.size();
        int x = 0;
        while (x < size) {
            Object element = sources.get(x);
            x++;
            int source = ((Number) element).intValue();
            if (shouldScanSource(context, source)) {
                boolean amazon = WebLinkHelper.isAmazonBuild;
                // True when the device is not a TV or tablet. In that case it turns on the
                // charging and battery-not-low constraints, and it also becomes part of the
                // registration key.
                boolean tvOrTablet = !MultiModeHelper.isTvOrTablet(context);
                LinkedHashSet contentUriTriggers = new LinkedHashSet<>();
                String uri = com.bravazo.sharedlibrary.LocalMediaUtils.imageContentUri;

                NetworkType networkType;
                // Source 2, the one gated on local photo access in shouldScanSource, may run on
                // any network; every other source waits for an unmetered connection.
                if (source != 2) {
                    networkType = NetworkType.UNMETERED;
                } else {
                    networkType = NetworkType.NOT_REQUIRED;
                }

                // For source 1 the tag is "metadata-scan-1". The cancel call below builds the same
                // string, so the two must stay in step.
                String tag = "metadata-scan-" + source;
                PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(MetadataScanWorker.class, 1L, TimeUnit.HOURS);
                LinkedHashMap map = new LinkedHashMap<>();
                // The worker receives its source number as input data under the key
                // "metadata_source_type".
                map.put("metadata_source_type", source);
                Data data = new Data(map);
                Data.toByteArrayInternal(data);
                PeriodicWorkRequest.Builder builder2 = builder.setInputData(data);

                Set triggers = Build.VERSION.SDK_INT >= 24 ? CollectionsKt.toSet(contentUriTriggers) : EmptySet.INSTANCE;
                // Low storage always blocks the scan, and device idle is never required.
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(networkType)
                        .setRequiresCharging(tvOrTablet)
                        .setRequiresDeviceIdle(false)
                        .setRequiresBatteryNotLow(tvOrTablet)
                        .setRequiresStorageNotLow(true)
                        .build();
                builder2.setConstraints(constraints);

                // A failed run is retried with exponential backoff that starts at 15 minutes.
                PeriodicWorkRequest.Builder backoff = builder2.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15L, TimeUnit.MINUTES);
                backoff.addTag(tag);
                PeriodicWorkRequest request = backoff.build();

                MultiPurposeAction action = new MultiPurposeAction(context, tag, request, (byte) 8);

                // The key embeds the constraint flag, for example "enabled:true" on a device that
                // is not a TV or tablet. Registrations made under different charging and battery
                // constraints therefore carry different keys.
                String paramsKey = "enabled:" + tvOrTablet;
                BackgroundWorkManager.saveRegistration(context, tag, paramsKey, action);
                continue;
            }
            // Reached only when shouldScanSource returned false; it marks this source's tag as
            // cancelled.
            BackgroundWorkManager.markCancelled(context, "metadata-scan-" + source);
        }
    }

    /**
     * Returns true only when entitlement, the "photo_index_search_ui" flag, the source's scan
     * setting and folder availability all pass, and the source-specific check also passes. Any
     * source number other than 0, 1 or 2 returns false.
     */
    public static boolean shouldScanSource(Context context, int source) {
        if (IapManager.isEntitled(context)
                && FeatureFlags.getBooleanValue("photo_index_search_ui")
                && ScanSupport.isScanEnabled(context, source)
                && DiscoveryFolders.isAvailable(context, source)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String uri = com.bravazo.sharedlibrary.LocalMediaUtils.imageContentUri;
            // Source 2 needs the "enable_local_photos" preference, which defaults to true, and
            // granted media permissions.
            if (source == 2) {
                boolean enableLocal = prefs.getBoolean("enable_local_photos", true);
                if (!enableLocal) {
                    return false;
                }

                if (!MediaStoreHelper.getPermissions(context).isGranted()) {
                    return false;
                }
            } else if (source == 0) {
                boolean invalid = prefs.getBoolean("invalid_grant", false);
                if (invalid) {
                    return false;
                }


                if (!BackgroundWorkManager.hasAccountFiles(context)) {
                    return false;
                }
            } else if (source == 1) {
                Semaphore semaphore = AlbumLock.semaphore;
                ArrayList connections = com.bravazo.sharedlibrary.SmbConnections.loadConnections(context);

                if (connections.isEmpty()) {
                    return false;
                }
                boolean hasSmbRoot = false;

                for (Object element : connections) {
                    if (!((AlbumEntry) element).isInvalid()) {
                        hasSmbRoot = true;
                        break;
                    }
                }
                if (!hasSmbRoot) {
                    return false;
                }
            } else {
                return false;
            }


            return true;
        }

        return false;

    }
}
