/*
 * Runs one of two background jobs, chosen by which constructor sets taskType. doInBackground
 * returns either the login response or the count of freed bytes, and onPostExecute branches on the
 * same taskType to use it. The fields change meaning with the type. For type 0, payload holds the
 * TV login screen and target receives any error. For type 1, target holds the settings screen and
 * payload holds its progress dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.datasource.cache.Cache;

import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.LoginActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SettingsDisplayActivity;
import com.bravazo.skyfolio.TVLoginActivity;
import com.google.android.gms.security.ProviderInstaller;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Task type 0 requests a device login code for the TV login screen and shows it.
 * Task type 1 clears the photo cache, cached stores and album files, then restarts
 * at the album picker.
 */
public final class UploadAndCleanupTask extends AsyncTask {
    public final byte taskType;
    public Object target;
    public Object payload;

    /**
     * Leaves target and payload null. payload must be given the TVLoginActivity before execution,
     * because both the background step and the UI step read it.
     */
    public UploadAndCleanupTask() {
        super();
        this.taskType = 0;
    }

    /**
     * The progress dialog is kept so it can be dismissed once cleanup finishes.
     */
    public UploadAndCleanupTask(SettingsDisplayActivity settingsDisplayActivity, AlertDialog2 progressDialog) {
        super();
        this.taskType = 1;
        this.target = settingsDisplayActivity;
        this.payload = progressDialog;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.taskType) {
            case 0:
                final TVLoginActivity tvLoginActivity = (TVLoginActivity) this.payload;
                try {
                    // The provider update runs only when the flag is off. A failure is logged and
                    // the login request still goes ahead.
                    if (!Constants.skipCertUpdate) {
                        try {
                            ProviderInstaller.installIfNeeded(tvLoginActivity.getApplicationContext());
                        } catch (Throwable e) {
                            Object lock = ImageRepository.locationLock;
                            AppLog.log("Unable to update certs", e);
                        }
                    }
                    PreferenceManager.getDefaultSharedPreferences(tvLoginActivity);
                    boolean useApks = Constants.skipCertUpdate;
                    // The request body is the percent-encoded login URL, exchange=true, and the
                    // package name with a "g." prefix.
                    String packageName = "g." + tvLoginActivity.getApplicationContext().getPackageName();
                    String extra = "url=" + Uri.encode(LoginActivity.getLoginUrl(tvLoginActivity, true)) + "&exchange=true&pkg=" + packageName;
                    String url = TVLoginActivity.deviceUrl;
                    HashMap headers = new HashMap();
                    OkHttpClient client = HttpSupport.httpClient;
                    // The POST response is returned and later shown as the login code. No extra
                    // headers are sent.
                    return CommonUtils.postForm(url, extra, headers);
                } catch (Throwable e) {
                    // Any failure is stored as a UserException with code 600 in target, and null
                    // is returned. onPostExecute checks target, not the result.
                    this.target = new UserException(600, R.string.error_download_failed, e);
                    Object lock = ImageRepository.locationLock;
                    AppLog.log(null, e);
                    return null;
                }
            // Type 1 leaves the switch and runs the cleanup below.
            default:
                break;
        }
        File photoCacheDir = SDKHelper.getPhotoCacheDirectory((SettingsDisplayActivity) this.target);
        AtomicBoolean atomicBoolean = FileStorageUtils.running;
        long freedBytes = 0;
        // Only the children of the cache directory are deleted, adding up what deleteRecursively
        // returns. A null listing is skipped, and mkdirs makes sure the directory exists
        // afterwards.
        if (photoCacheDir != null && photoCacheDir.exists() && photoCacheDir.isDirectory()) {
            File[] listFiles = photoCacheDir.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    freedBytes += FileStorageUtils.deleteRecursively(child);
                }
            }
            photoCacheDir.mkdirs();
        }
        SettingsDisplayActivity activity = (SettingsDisplayActivity) this.target;
        // Video cache keys are gathered into a list before removal, all under the cache's lock.
        synchronized (VideoPlaybackHelper.trackLock) {
            Cache store = VideoPreloadHelper.getVideoCache(activity);
            // Iterating over a copy means each removal leaves the collection being walked
            // untouched.
            for (String key : (List<String>) new ArrayList<>(store.getKeys())) {
                store.removeResource(key);
            }
        }
        for (String fileName : ((SettingsDisplayActivity) this.target).fileList()) {
            // Files named ALBUMS, or starting with IMAGES_ or ALBUMS_, are deleted. For example,
            // IMAGES_1 is removed while ALBUMSX stays.
            if (fileName.startsWith("IMAGES_") || fileName.equals("ALBUMS") || fileName.startsWith("ALBUMS_")) {
                ((SettingsDisplayActivity) this.target).deleteFile(fileName);
            }
        }
        Context applicationContext = ((SettingsDisplayActivity) this.target).getApplicationContext();
        // The manager wraps the application context, and its callback is used as the Context to
        // open the database.
        ActionModeManager ctx = new ActionModeManager(applicationContext, (byte) 0);
        DatabaseHolder appDatabase = AppDatabase.DATABASE_HOLDER;
        AppDatabase db_holder = appDatabase.getDatabase((Context) ctx.callback);
        // Two database tasks are run in this order: ManagerTask kind 1, then kind 0.
        ManagerTask task = new ManagerTask(ctx, (byte) 1);
        db_holder.runInTransaction(task);
        db_holder = appDatabase.getDatabase((Context) ctx.callback);
        task = new ManagerTask(ctx, (byte) 0);
        db_holder.runInTransaction(task);
        // The total is boxed so the untyped task result can carry it to onPostExecute.
        return Long.valueOf(freedBytes);
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.taskType) {
            case 0:
                final String loginCode = (String) result;
                final TVLoginActivity tvLoginActivity = (TVLoginActivity) this.payload;
                // The progress dialog is dismissed before either outcome is shown.
                tvLoginActivity.dismissDialog();
                // A null target means the request succeeded.
                if ((UserException) this.target == null) {
                    tvLoginActivity.pollStartTime = System.currentTimeMillis();
                    tvLoginActivity.findViewById(R.id.tv_login_code_panel).setVisibility(0);
                    ((TextView) tvLoginActivity.findViewById(R.id.tv_login_code)).setText(loginCode);
                    final LinearLayout qrLayout = (LinearLayout) tvLoginActivity.findViewById(R.id.tv_login_qr_layout);
                    LinearLayout ll = qrLayout;
                    // On the new screen the QR code goes into its own container. qrLayout is still
                    // the view hidden on other devices and the one given to the visibility
                    // callback.
                    if (tvLoginActivity.useNewScreen) {
                        ll = (LinearLayout) tvLoginActivity.findViewById(R.id.tv_login_qr_layout_new);
                    }
                    final View qrMsg = tvLoginActivity.findViewById(R.id.tv_login_qr_message);
                    int sdkLevel = SDKHelper.sdkLevel;
                    boolean linkFlag = WebLinkHelper.isAmazonBuild;
                    // Only TV or tablet devices get a QR code. It is 210 dp on the new screen and
                    // 280 dp otherwise, black on white, and encodes a device address ending in the
                    // code. Other devices hide the QR area and its message.
                    if (MultiModeHelper.isTvOrTablet(tvLoginActivity)) {
                        QrCodeView iv = new QrCodeView(tvLoginActivity);
                        ll.addView(iv);
                        iv.setSizeDp(tvLoginActivity.useNewScreen ? 210 : 280);
                        iv.setErrorCorrectionLevel();
                        iv.foregroundColor = Color.BLACK;
                        iv.backgroundColor = Color.WHITE;
                        iv.text = "https://www.photoframe.example/device?code=" + loginCode;
                        iv.listener = new QrVisibilityCallback(qrLayout, qrMsg);
                        iv.generate();
                    } else {
                        qrLayout.setVisibility(View.GONE);
                        if (qrMsg != null) {
                            qrMsg.setVisibility(View.GONE);
                        }
                    }
                    // The poll task repeats at a fixed rate. The tv_login_delay and
                    // tv_login_repeat flags give seconds, which are turned into milliseconds:
                    // values 5 and 3 give a first check after 5000 ms, then one every 3000 ms.
                    tvLoginActivity.pollTask = new DelayedCheckTask(tvLoginActivity, loginCode, (byte) 2);
                    new Timer().scheduleAtFixedRate(tvLoginActivity.pollTask, FeatureFlags.getLong("tv_login_delay") * 1000L, FeatureFlags.getLong("tv_login_repeat") * 1000L);
                    return;
                }
                // Offline, the message is the not-connected text. Otherwise it is the mapped error
                // text; failing that, the cause's message if a cause exists, or else the
                // exception's own message; and if that is null, a no-connection string.
                String msg = tvLoginActivity.getResources().getString(R.string.notConnected);
                if (SDKHelper.isNetworkConnected(tvLoginActivity)) {
                    String msg_tmp = LocalMediaUtils.getErrorMessage(tvLoginActivity, (UserException) this.target, null);
                    if (msg_tmp != null) {
                        msg = msg_tmp;
                    } else {
                        String causeMessage = ((UserException) this.target).getCause() != null ? ((UserException) this.target).getCause().getMessage() : ((UserException) this.target).getMessage();
                        msg = causeMessage != null ? causeMessage : tvLoginActivity.getResources().getString(R.string.error_no_connection);
                    }
                }
                // Any Throwable raised while building or showing the dialog is caught and ignored.
                // The dialog cannot be cancelled, but its cancel listener finishes the activity.
                try {
                    AlertBuilder bb = new AlertBuilder(tvLoginActivity);
                    bb.title(R.string.authorize_account);
                    bb.content(msg);
                    bb.positiveText(R.string.ok);
                    // The OK action goes to a DispatchWrapper of kind 0 bound to this task.
                    bb.onPositive = new DispatchWrapper(this, (byte) 0);
                    bb.cancelable = false;
                    bb.cancelListener = dialogInterface -> tvLoginActivity.finish();
                    bb.autoDismiss = true;
                    final AlertDialog2 dialog = new AlertDialog2(bb);
                    boolean linkFlag = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.sizeDialog(dialog);
                    dialog.show();
                } catch (Throwable ignored) {}
                return;
            default:
                Long freedBytes = (Long) result;
                final SettingsDisplayActivity activity = (SettingsDisplayActivity) this.target;
                final AlertDialog2 dialogt = (AlertDialog2) this.payload;
                // The dialog is dismissed only while it is still showing.
                if (dialogt.isShowing()) {
                    dialogt.dismiss();
                }

                // The repository instance is reset after its cached files were deleted.
                ImageRepository.resetInstance();
                // The toast is skipped when the activity is finishing, but the album picker is
                // still started.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, R.string.upload_cleanup_done, Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(activity, SelectAlbumActivity.class);
                intent.addFlags(335577088);
                activity.startActivity(intent);
                return;
        }
    }
}
