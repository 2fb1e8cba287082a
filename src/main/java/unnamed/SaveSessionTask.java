package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.bravazo.skyfolio.SDKHelper;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Stores a session on the credential store's worker: encrypted in the session file when this is
 * a first sign-in or the file is already encrypted, else (or when the encrypted write fails) in
 * the preferences as before.
 */
public final class SaveSessionTask implements Callable<Void> {
    private final Context context;
    private final CredentialData session;
    private final boolean firstSignIn;
    private final byte[] bytes;

    public SaveSessionTask(Context context, CredentialData session, boolean firstSignIn, byte[] bytes) {
        this.context = context;
        this.session = session;
        this.firstSignIn = firstSignIn;
        this.bytes = bytes;
    }

    @Override
    public Void call() {
        File file = SDKHelper.getUserFileStreamPath(context, "ONEDRIVE_SESSION_CREDENTIALS");
        if ((firstSignIn || CredentialFiles.hasEncryptedFile(context, file)) && CredentialFiles.writeEncrypted(context, file, bytes)) {
            // The file is now the only copy; the same flags savePlaintext sets are set here.
            OneDriveCredentialStore.clearSession(context);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("oauth2", true).remove("invalid_grant").commit();
            return null;
        }
        // A stale file would win over the preferences on the next load.
        CredentialFiles.deleteCredentialFile(context, file);
        OneDriveCredentialStore.savePlaintext(context, session);
        return null;
    }
}
