package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;

import unnamed.BackgroundWorkManager;
import unnamed.IapManager;

/**
 * Periodic offline
 * sync is queued under its tag; without an entitlement (the store stand-in answers unpaid) the
 * schedule keeps no sync work.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncWorkerScheduleTest {
    private Context context;

    @Before
    public void initWorkManager() {
        context = ApplicationProvider.getApplicationContext();
        freshWorkManager(context);
    }

    /** A new WorkManager for each test (the way work-testing's init helper installs one). */
    static void freshWorkManager(Context context) {
        Configuration config = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    @Test
    public void periodicSyncIsQueuedUnderItsTag() throws Exception {
        SyncWorker.enqueueSyncWork(context);
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosByTag("sync").get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
    }

    @Test
    public void withoutEntitlementNoSyncIsScheduled() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("synchronize", true).commit();
        assertTrue(!BackgroundWorkManager.loadSyncState(context).isOffline());
        SyncWorker.rescheduleWork(context);
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag("sync").get()) {
            assertTrue(info.getState().isFinished());
        }
    }

    /**
     * The store's word on the entitlements has the background work reconciled again, also when no
     * stored setting changed (the second report of a receipt already in use).
     */
    @Test
    public void entitlementNewsSchedulesTheBackgroundWorkAgain() throws Exception {
        PurchasesError inUse = new PurchasesError(PurchasesErrorCode.ReceiptAlreadyInUseError, "in use");
        IapManager.handleReceiptInUse(context, inUse);
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && BackgroundWorkManager.scheduledRefresh != null; )
            Thread.sleep(20);
        assertEquals(null, BackgroundWorkManager.scheduledRefresh);
        IapManager.handleReceiptInUse(context, inUse);
        assertNotNull(BackgroundWorkManager.scheduledRefresh);
    }
}
