package com.bravazo.skyfolio;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.TVIAPActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import photoservice.PhotoServiceServer;
import weather.WeatherServer;

/**
 * The program's start (README): launches the manifest's launcher activity in Robolectric as
 * Android would, or the component named by -Dstart.component (with -Dstart.extras=k=v,k2=v2),
 * saves a PNG of its window under target/ and prints the window's visible texts. The launcher
 * starts as a user signed in to the photo service finds it, installed from the store: before it
 * starts, the sign-in runs on LoginActivity against -Dphotoservice.url, or else against the
 * stand-in server (stubs/photoservice) started here on target/photoservice (sample albums);
 * -Dstart.signin=false starts it signed out. Every start points the remote-config values of the TV
 * sign-in and TV purchase at the photo service (see remoteConfig).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Android creates the manifest's content providers as the process starts (androidx.startup's
        // provider initializes WorkManager, which the app's start schedules its work with);
        // Robolectric creates one only on its first use.
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        // A device's shared storage is mounted.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The weather, geocoding and position APIs the app asks: their stand-in on this machine.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("weatherServer", new WeatherServer(new File("stubs/weather/readings.json")).start(0)).commit();
        String serviceUrl = photoService(context);
        remoteConfig(serviceUrl);
        // Native graphics looks up its java.nio classes once, on first use: on this thread, not on
        // a background loader thread, where the lookup can fail and abort the VM.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        // The device's video decoders (Robolectric's device has none until they are registered).
        DeviceDecoders.register();
        Intent intent = new Intent();
        String component = System.getProperty("start.component", "");
        boolean launcher = component.isEmpty();
        // The TV screens sign in and buy by a code.
        boolean tv = component.equals(TVLoginActivity.class.getName()) || component.equals(TVIAPActivity.class.getName());
        boolean signIn = launcher && !"false".equals(System.getProperty("start.signin")) || "true".equals(System.getProperty("start.signin"));
        if (signIn || tv) installedFromStore(context);
        if (signIn) signIn(context);
        if (component.isEmpty()) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
            component = found.get(0).activityInfo.name;
        }
        intent.setComponent(new ComponentName(context.getPackageName(), component));
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // ${photoservice} in a value stands for the photo service's address.
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1).replace("${photoservice}", serviceUrl));
        }
        Class<?> type = Class.forName(component);
        if (Activity.class.isAssignableFrom(type)) {
            // Android creates the app's sync service for the screens that bind to it (the sync stats).
            if (!launcher) SyncStatsActivityTest.boundSyncService(context);
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get();
            // Background loads (the album list, its covers) get a few seconds to show.
            // A video gets half a second of its playback.
            // A TV screen gets a second for its code.
            for (int i = 0; i < (launcher ? 50 : activity instanceof VideoActivity ? 5 : tv ? 10 : 1); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            ShadowLooper.idleMainLooper();
            // The screen the launcher opened on top of itself (the onboarding on a fresh install) is
            // what shows.
            Intent top = null;
            for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) top = next;
            if (launcher && top != null && top.getComponent() != null && context.getPackageName().equals(top.getComponent().getPackageName())) {
                System.out.println("on top of " + type.getSimpleName() + ": " + top.getComponent().getClassName());
                type = Class.forName(top.getComponent().getClassName());
                activity = Robolectric.buildActivity((Class<? extends Activity>) type, top).setup().get();
                ShadowLooper.idleMainLooper();
            }
            show(activity);
            if (tv) untilClosed(activity);
        } else if (Service.class.isAssignableFrom(type)) {
            @SuppressWarnings("unchecked")
            Service service = Robolectric.buildService((Class<? extends Service>) type, intent).create().startCommand(0, 1).get();
            ShadowLooper.idleMainLooper();
            System.out.println("started service " + service.getClass().getName());
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            BroadcastReceiver receiver = (BroadcastReceiver) type.getDeclaredConstructor().newInstance();
            receiver.onReceive(context, intent);
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
            System.out.println("receiver ran; it started " + (next == null ? "no activity" : next.getComponent()));
        } else {
            throw new IllegalArgumentException(component + " is no activity, service or receiver");
        }
    }

    /** Saves a PNG of the screen's window under target/ and prints its visible texts. */
    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        System.out.println("title: " + activity.getTitle());
        printTexts(root);
        if (activity instanceof VideoActivity) printVideo((VideoActivity) activity);
    }

    /**
     * The TV sign-in and purchase screens check their code with the server until it is used or
     * expires: runs the screen until it closes or opens another, printing what it says; the app's
     * screen that it opens (the album list once signed in) shows as the launcher's does.
     */
    @SuppressWarnings("unchecked")
    private static void untilClosed(Activity activity) throws Exception {
        long start = System.currentTimeMillis();
        int toasts = ShadowToast.shownToastCount();
        Intent next = null;
        while (!activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) == null
                && System.currentTimeMillis() - start < 900_000) {
            ShadowLooper.idleMainLooper();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast after " + (System.currentTimeMillis() - start) / 1000 + " s: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(100);
        }
        long seconds = (System.currentTimeMillis() - start) / 1000;
        if (next == null) {
            System.out.println("the screen " + (activity.isFinishing() ? "closed" : "still runs") + " after " + seconds + " s, result " + (Shadows.shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "OK" : "cancelled"));
            return;
        }
        System.out.println("after " + seconds + " s it opened " + next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        show(opened);
    }

    private static void printVideo(VideoActivity activity) {
        androidx.media3.exoplayer.ExoPlayer player = activity.player;
        if (player == null) {
            System.out.println("video: no player" + (activity.isFinishing() ? ", the screen closed" : ""));
        } else {
            System.out.println("video: " + activity.url + " state=" + player.getPlaybackState() + " playing=" + player.isPlaying()
                    + " at " + player.getCurrentPosition() + " of " + player.getDuration() + " ms, format " + player.getVideoFormat());
        }
    }

    /**
     * The photo service: -Dphotoservice.url, or else its stand-in started on target/photoservice;
     * the app reaches it through the photoServiceUrl setting. Returns its address.
     */
    private static String photoService(Context context) throws Exception {
        String url = System.getProperty("photoservice.url");
        if (url == null) {
            File root = new File("target/photoservice");
            if (!root.isDirectory()) PhotoServiceServer.writeSamples(root);
            // An album with the sample video.
            if (new File(root, "Clips").mkdir()) DeviceDecoders.sampleVideo(new File(root, "Clips/clip.mp4"));
            url = new PhotoServiceServer(root, 0).start().getBaseUrl();
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("photoServiceUrl", url).commit();
        return url;
    }

    /**
     * The remote-config values that the device would fetch from a server that can't be had here
     * (stubs/com/google/firebase/remoteconfig): the TV sign-in and TV purchase screens get their
     * codes from the photo service and check them every 2 s; a sign-in code lasts 10 minutes, a
     * purchase code 30 s. The photo-service stand-in never completes a purchase.
     */
    private static void remoteConfig(String serviceUrl) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("tv_login_domain", serviceUrl,
                "tv_login_repeat", 2L, "tv_login_expire", 600L, "buy_expire", 30L));
    }

    /** The app as installed from the store, as the user found it. */
    private static void installedFromStore(Context context) {
        Shadows.shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), "com.android.vending", "com.android.vending");
        // The Application read the install source before it was set here: it reads it again.
        unnamed.WebLinkHelper.initialized = false;
        unnamed.StartupInit.init(context);
    }

    /**
     * Signs in on LoginActivity as the service's sign-in page would: it returns with the code.
     */
    private static void signIn(Context context) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Shadows.shadowOf(login.webView).getWebViewClient().onPageStarted(login.webView, "https://redirect.example/?code=" + PhotoServiceServer.TEST_CODE, null);
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent next; (next = Shadows.shadowOf(login).getNextStartedActivity()) != null; )
                if (next.getComponent().getClassName().equals(SelectAlbumActivity.class.getName())) {
                    login.finish();
                    return;
                }
            Thread.sleep(50);
        }
        throw new IllegalStateException("the sign-in did not finish");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
