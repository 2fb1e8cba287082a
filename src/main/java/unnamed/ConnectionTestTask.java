/*
 * execute runs on the main thread: it shows the dialog, submits the test to the shared pool, and
 * posts onPostExecute back to the main looper once the callable returns. The outcome travels
 * through the error field, which onPostExecute reads as success when it is null; because the field
 * is volatile, a value written by the worker thread is visible there.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.tasks.ConnectionTestCallable;
import com.bravazo.skyfolio.R;
import com.hierynomus.mserref.NtStatus;
import com.hierynomus.mssmb2.SMBApiException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Tests a share the wizard describes: shows a progress dialog, runs ConnectionTestCallable (sign
 * in, list the share, save it as the active share) off the main thread, then either tells the
 * wizard the share is set up or shows why it failed.
 */
public final class ConnectionTestTask {
    /**
     * One static cached pool serves every task: it starts threads on demand and reuses idle ones.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final WizardActivity activity;
    public final AlbumEntry entry;
    public final AlbumEntry previousEntry;
    public Dialog dialog;
    public volatile Throwable error;
    public Future<?> future;

    public ConnectionTestTask(WizardActivity activity, AlbumEntry entry, AlbumEntry previousEntry) {
        this.activity = activity;
        this.entry = entry;
        this.previousEntry = previousEntry;
    }

    public final void execute() {
        dialog = ProgressDialogs.show(activity, activity.getString(R.string.smb_checking_server));
        Handler main = new Handler(Looper.getMainLooper());
        ConnectionTestCallable callable = new ConnectionTestCallable(this);
        // onPostExecute is posted only after call returns normally; an exception from call stays
        // in the future.
        future = EXECUTOR.submit(() -> {
            callable.call();
            main.post(this::onPostExecute);
            return null;
        });
    }

    private void onPostExecute() {
        // The activity may have closed during the test, so its dialog and views are left alone.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
        if (error == null) {
            activity.onSmbConnected();
            return;
        }
        AlertBuilder builder = new AlertBuilder(activity);
        builder.title(R.string.wizard_smb_failed);
        builder.content(errorMessage(error));
        builder.positiveText(android.R.string.ok);
        new AlertDialog2(builder).show();
    }

    /** The app's text for the SMB status the server answered, followed by the server's detail. */
    private String errorMessage(Throwable error) {
        Throwable cause = error;
        // Follows causes down to the first SMBApiException, stopping at a null cause or at one
        // that points to itself.
        while (!(cause instanceof SMBApiException) && cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        if (!(cause instanceof SMBApiException)) {
            // With no SMB status anywhere, the deepest cause's message is shown, and
            // String.valueOf turns a null message into "null".
            return String.valueOf(cause.getMessage());
        }
        SMBApiException smbError = (SMBApiException) cause;
        String detail = smbError.getStatus().name();
        NtStatus status = smbError.getStatus();
        if (status == NtStatus.STATUS_LOGON_FAILURE) {
            return activity.getString(R.string.error_smb_logon_failure) + detail;
        } else if (status == NtStatus.STATUS_ACCESS_DENIED) {
            return activity.getString(R.string.error_smb_access_denied) + detail;
        } else if (status == NtStatus.STATUS_BAD_NETWORK_NAME) {
            // A bad network name gets the share's name appended, not the status name.
            return activity.getString(R.string.error_smb_bad_network_name) + entry.share;
        }
        return smbError.getMessage();
    }
}
