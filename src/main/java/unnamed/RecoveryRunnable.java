package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SDKHelper;

/**
 * Kind 9: the stored session file cannot be read or rewritten; it is removed, so the next load
 * falls back to the preference copies, or to a new sign-in.
 */
public final class RecoveryRunnable implements Runnable {
    private final int kind;
    private final Object host;

    public RecoveryRunnable(Context context, byte kind) {
        this.kind = kind;
        this.host = context;
    }

    @Override
    public void run() {
        if (kind == 9) recoverSession((Context) host);
    }

    private void recoverSession(Context context) {
        Logger.logError("Stored session unreadable; removing it");
        CredentialFiles.deleteCredentialFile(context, SDKHelper.getUserFileStreamPath(context, "ONEDRIVE_SESSION_CREDENTIALS"));
    }
}
