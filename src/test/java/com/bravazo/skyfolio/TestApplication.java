package com.bravazo.skyfolio;

import android.app.Activity;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application in tests (Robolectric takes Test + the manifest's class name in its
 * package). Each test is a new app process on a device, but all test classes share one JVM: after
 * a test, what it left behind is ended here, so that the next test begins from its own state
 * (and the app's static state of a screen is reset before it).
 */
public class TestApplication extends Application implements TestLifecycleApplication {
    private final List<Activity> open = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Every screen the test creates is noted until it is destroyed.
        registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(ActivityLifecycleCallbacks.class.getClassLoader(),
                new Class<?>[]{ActivityLifecycleCallbacks.class}, (callbacks, event, arguments) -> {
                    if (event.getName().equals("onActivityCreated")) open.add((Activity) arguments[0]);
                    if (event.getName().equals("onActivityDestroyed")) open.remove(arguments[0]);
                    return null;
                }));
    }

    @Override
    public void beforeTest(Method method) {
        // A player an earlier test left open no longer holds this test's gallery and slideshow.
        VideoActivity.videoOpen = false;
        VideoActivity.playbackActive = false;
        VideoActivity.galleryInstance = null;
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // The screens the test left open are closing, as when the process ends: a load still
        // running for one of them (an album list's AlbumLoadTask) drops its result rather than
        // showing it in the next test.
        for (Activity activity : open) ReflectionHelpers.setField(Activity.class, activity, "mFinished", true);
        // So are their players and the shared player session, while the playback threads still
        // run: a player left preparing across Robolectric's reset of those threads could hold
        // the shared playback thread of the next test's player.
        for (Activity activity : open) if (activity instanceof VideoActivity) ((VideoActivity) activity).releasePlayer();
        com.bravazo.sharedlibrary.VideoPreloadHelper.releaseAll();
        open.clear();
        // Album covers load on their own pool: they end in this test. One still loading across
        // Robolectric's reset could have its settings write dropped from the queue it waits on,
        // and hold the account's lock (every later sign-in) for good.
        try {
            ThumbnailActivityTest.waitFor(() -> ThumbnailActivityTest.idle(unnamed.AlbumImageAsyncTask.EXECUTOR));
            // One still waiting for a reply that cannot come (the JDK server of a stopped test
            // server can leave a just-accepted connection open, unread) ends with the process.
            if (!ThumbnailActivityTest.idle(unnamed.AlbumImageAsyncTask.EXECUTOR)) {
                unnamed.HttpSupport.httpClient.dispatcher().cancelAll();
                ThumbnailActivityTest.waitFor(() -> ThumbnailActivityTest.idle(unnamed.AlbumImageAsyncTask.EXECUTOR));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The account's repository (with this test's application and service address) and the
        // billing client, with its customer and listener, are set up anew by each process.
        com.bravazo.skyfolio.operations.ImageRepository.resetInstance();
        com.revenuecat.purchases.Purchases.resetForTest();
        unnamed.IapManager2.productsList = null;
        unnamed.IapManager2.purchasesConfigured = false;
        // The app database is of this test's files: the next test opens its own.
        com.bravazo.sharedlibrary.database.AppDatabase.INSTANCE = null;
        // So are the favorites read from it for each scope.
        unnamed.CacheRegistry.entries.clear();
        // The media router of the cast buttons is process-wide and holds this test's system
        // router, which Robolectric drops after the test.
        ReflectionHelpers.setStaticField(androidx.mediarouter.media.MediaRouter.class, "sGlobal", null);
        unnamed.AppState.mediaRouter = null;
        // FileProvider keeps the roots it first read in a process-wide map; they name this test's folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // The share connections and smbj's pool of them close while still fresh: one left idle
        // for minutes goes stale, and the next test to reach that host would wait out smbj's
        // timeout on it.
        unnamed.AlbumLock.connectionManager.reset();
        com.hierynomus.smbj.SMBClient smb = ReflectionHelpers.getField(unnamed.AlbumLock.connectionManager, "smbClient");
        if (smb != null) smb.close();
        ReflectionHelpers.setField(unnamed.AlbumLock.connectionManager, "smbClient", null);
    }
}
