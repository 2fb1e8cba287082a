/*
 * Runs one of several UI, playback or login actions, chosen by kind, on the two stored objects
 * target and arg, which each case casts to the types it needs. Cases set images and badge colours,
 * fit a zoomed item, and preload the next gallery video when memory and settings permit. Others
 * continue album startup, show a text view, turn an authorization response into a login task, or
 * register a lifecycle observer. A kind with no case does nothing, and an object of the wrong type
 * fails with a ClassCastException when run.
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
import com.bravazo.skyfolio.adapters.GalleryPagerAdapter;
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

public final class MultiTaskRunnable implements Runnable {

    /**
     * Selects the case in run and must match the objects stored in target and arg, which are cast
     * without checks.
     */
    public final byte kind;
    public final Object target;
    public final Object arg;

    /**
     * Takes arg before target, while the other constructor takes target first and kind last, so
     * the argument order decides which object each case casts.
     */
    public MultiTaskRunnable(byte kind, Object arg, Object target, boolean flag) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    public MultiTaskRunnable(Object target, Object arg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (this.kind) {

            // The gallery's zoom settled (ImageZoomController.zoomTo): fit and position overlay.
            case 8: {
                ZoomImageView item = (ZoomImageView) target;
                ImageZoomController host = (ImageZoomController) this.arg;
                // Works only while host.tag is set; otherwise the item is dropped without effect.
                if (host.tag != null) {
                    ImageZoomController.applyFitMatrix(item);
                    host.updateOverlay(item, true);
                }
                return;
            }

            // ImageView.setImageDrawable(drawable)
            case 4:
                ((ImageView) target).setImageDrawable((Drawable) arg);
                return;

            // View.setBackgroundColor() — uses Activity context from arg
            case 5: {
                final Context context = ((SlideImageLoadTask) arg).activity;
                // The activity must be a GalleryActivity or the cast fails; dark mode gives the
                // badge gallery_item_background, otherwise black.
                if (ThemeManager.isDarkModeActive((GalleryActivity) context)) {
                    ((ListItemViewHolder) target).badge.setBackgroundColor(
                            context.getResources().getColor(R.color.gallery_item_background));
                } else {
                    ((ListItemViewHolder) target).badge.setBackgroundColor(
                            context.getResources().getColor(R.color.black));
                }
                return;
            }

            // blur_dark where no blur is drawn: the dark (black) background behind the picture
            case 6:
                ((ListItemViewHolder) target).badge.setBackgroundColor(
                        ((SlideImageLoadTask) arg).activity.getResources().getColor(R.color.black));
                return;

            // Preloads the next video in the gallery
            case 7: {
                GalleryActivity activity = (GalleryActivity) arg;
                try {
                    // Preloading needs a live activity, a pager with at least two items and
                    // isNextVideo(true) holding.
                    if (!activity.isFinishing() && !activity.isDestroyed()
                            && activity.slideshowPager != null
                            && activity.slideshowPager.getCount() >= 2
                            && activity.isNextVideo(true)
                            && activity.slideshowPager.getCount() != 1) {

                        ActivityManager am = (ActivityManager) activity.getApplicationContext()
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        am.getMemoryInfo(memoryInfo);

                        if (memoryInfo.lowMemory) {
                            Logger6.info("Not preloading due to low memory");
                        } else {
                            // Wraps past the last item: with 5 items and position 4 selected, 5
                            // becomes 0, so the first item is preloaded.
                            int nextIndex = activity.slideshowPager.getSelectedItemPosition() + 1;
                            if (nextIndex >= activity.slideshowPager.getCount()) {
                                nextIndex = 0;
                            }

                            GalleryPagerAdapter adapter = activity.slideshowPager.getGalleryPagerAdapter();
                            // The index is checked again against the adapter's display list, since
                            // the item is read from that list rather than from the pager.
                            if (adapter != null && adapter.gridAdapter != null
                                    && nextIndex >= 0 && nextIndex < adapter.gridAdapter.displayList.size()) {

                                SnapImage snapImage = (SnapImage) adapter.gridAdapter.displayList.get(nextIndex);
                                String name = (String) snapImage.get("name");

                                // Names ending in .mpg or .mpeg in any letter case are not
                                // preloaded, while a null name passes this test. Local file access
                                // must not be disabled, and MediaFileUtils.useVlcForFile must
                                // return false.
                                if ((name == null || !(name.toLowerCase().endsWith(".mpg")
                                        || name.toLowerCase().endsWith(".mpeg")))
                                        && !BaseActivity.isLocalFileAccessDisabled()
                                        && !MediaFileUtils.useVlcForFile(activity, name)) {

                                    boolean doPreload = true;
                                    SharedPreferences prefs = (SharedPreferences) target;
                                    // With synchronize on, which is the default when unset, a
                                    // video already stored at the derived path cancels the
                                    // preload.
                                    if (prefs.getBoolean("synchronize", true)) {
                                        String path = activity.operationsHelper.getFilePath(
                                                activity,
                                                (String) activity.currentAlbum.m_data.get("id"),
                                                (String) snapImage.get("id"), "video", snapImage);
                                        // Replaces everything from the last dot of the path with
                                        // the item's name: a path /x/123.video and name clip.mp4
                                        // give /x/123clip.mp4. A path without a dot makes
                                        // substring throw, which the catch below handles.
                                        String videoPath = path.substring(0, path.lastIndexOf('.')) + snapImage.get("name");
                                        if (new File(videoPath).exists()) {
                                            doPreload = false;
                                        }
                                    }

                                    // An item whose id is "0" is never preloaded.
                                    if (doPreload && !"0".equals(snapImage.get("id"))) {
                                        Logger6.info("Dana - running PreloadVideoTask");
                                        new PlayVideoTask(activity, snapImage).start();
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any failure in the checks, path building or task start is logged and
                    // swallowed, so run does not throw from this case.
                    Logger6.error("", t);
                }
                return;
            }

            // SelectAlbumActivity.continueStartup(bundle)
            case 12:
                ((SelectAlbumActivity) arg).continueStartup((Bundle) target);
                return;

            case 14: {
                TextView textView = (TextView) this.arg;
                // The text is cleared only when target is a GalleryActivity, but the view is made
                // visible for any activity.
                if ((Activity) target instanceof GalleryActivity) {
                    textView.setText("");
                }
                textView.setVisibility(View.VISIBLE);
                return;
            }

            // Parses the authorization response query string
            case 16: {
                TVLoginActivity activity = (TVLoginActivity) arg;
                String queryString = (String) target;
                // Splits on & and then on =, keeping only pairs that have both a key and a value:
                // a=1&b&c=2 gives {a=1, c=2}. A value containing = keeps only its first part, and
                // a repeated key keeps its last value.
                StringTokenizer st = new StringTokenizer(queryString, "&");
                HashMap<String, String> map = new HashMap<>();
                while (st.hasMoreElements()) {
                    String tok = st.nextToken();
                    StringTokenizer pairTokens = new StringTokenizer(tok, "=");
                    if (pairTokens.hasMoreElements()) {
                        String key = pairTokens.nextToken();
                        if (pairTokens.hasMoreElements()) {
                            String value = pairTokens.nextToken();
                            map.put(key, value);
                        }
                    }
                }
                // A denied or failed authorization stops polling and restarts login instead of
                // creating an account.
                if ("access_denied".equals(map.get("error"))
                        || (map.get("error") != null && map.get("code") == null
                        && map.get("tester") == null)) {
                    // pollTask may be null, so it is cancelled only when present before login
                    // restarts.
                    if (activity.pollTask != null) {
                        activity.pollTask.cancel();
                    }
                    LoginActivity.restartLogin(activity, activity.addAccount);
                } else {
                    try {
                        // A tester value is used as the code and stored as the refresh token after
                        // the session expiry is cleared.
                        String tester = map.get("tester");
                        if (tester != null) {
                            map.put("code", tester);
                            SDKHelper.clearSessionExpiry(activity);
                            SDKHelper.setUserString(activity, "refreshToken", tester);
                        }
                        // Polling stops and a progress dialog is shown; a failure here is only
                        // logged, and the login below still runs.
                        activity.stopPolling();
                        activity.getResources().getString(R.string.authorize_account);
                        activity.loadingDialog = ProgressDialogs.show(activity,
                                activity.getResources().getString(R.string.authorizing_account));
                    } catch (Throwable t) {
                        Logger6.error("", t);
                    }
                    // A response with no error, code or tester also reaches this point, so the
                    // account is created with a null code.
                    Account account = new Account(map.get("code"));
                    // Starts the login for the new account, passing the activity's addAccount
                    // setting.
                    AccountLoginTask task = new AccountLoginTask(activity, account, activity.addAccount, false, true);
                    task.execute();
                }
                return;
            }

            case 18: {
                ((Lifecycle) target).addObserver((LifecycleObserver) arg);
                return;
            }

        }
    }

}
