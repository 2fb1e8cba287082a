/*
 * Keeps OneDrive session credentials (session token, refresh token, expiry) in per-user keys of
 * the default SharedPreferences and, as UTF-8 JSON, in a credentials file handled through
 * CredentialFiles and SaveSessionTask. loadCredentials reads the file with the preference values
 * as default, and removes the preference copy once a stored file exists. saveEncrypted serializes
 * the data and blocks on a single-thread executor, so its saves run one after another. prefKey
 * scopes each session key to the current user.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.bravazo.skyfolio.SDKHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OneDriveCredentialStore {
    /**
     * One worker thread, so SaveSessionTask jobs run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory((byte) 3));

    /**
     * Removes the current user's three session keys and commits synchronously; invalid_grant
     * stays.
     */
    public static void clearSession(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(OneDriveCredentialStore.prefKey(context, "sessionToken")).remove(OneDriveCredentialStore.prefKey(context, "refreshToken")).remove(OneDriveCredentialStore.prefKey(context, "sessionExpires")).commit();
    }

    /**
     * Like clearSession, but also drops invalid_grant, which is stored without a user suffix.
     */
    public static void clearSessionAndInvalidGrant(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(OneDriveCredentialStore.prefKey(context, "sessionToken")).remove(OneDriveCredentialStore.prefKey(context, "refreshToken")).remove(OneDriveCredentialStore.prefKey(context, "sessionExpires")).remove("invalid_grant").commit();
    }

    /**
     * Starts from the preference values and returns them directly when both tokens are null and no
     * stored file exists. Otherwise it reads the file, defaulting to those values serialized, and
     * parses it: JSON nulls become null tokens and a missing expiry becomes 0.
     */
    public static CredentialData loadCredentials(Context context) throws JSONException {
        context = context.getApplicationContext();
        File file = SDKHelper.getUserFileStreamPath(context, "ONEDRIVE_SESSION_CREDENTIALS");
        String sessionToken = SDKHelper.getUserStringOrDefault(context, "sessionToken", null);
        String refreshToken = SDKHelper.getUserStringOrDefault(context, "refreshToken", null);
        long l = SDKHelper.getSessionExpires(context);
        CredentialData session = new CredentialData(sessionToken, l, refreshToken);
        if (sessionToken == null && refreshToken == null && !CredentialFiles.hasStoredFile(context, file)) {
            return session;
        }
        byte[] bytes = CredentialFiles.readOrDefault(context, file, OneDriveCredentialStore.serializeCredentials(session));
        RecoveryRunnable recoveryRunnable = new RecoveryRunnable(context, (byte) 9);
        // When the credential_encryption_phase_6 flag is on, a SelectorTask for the file is queued
        // on CredentialFiles.executor with a RecoveryRunnable of kind 9.
        if (CredentialFiles.isEnabled("credential_encryption_phase_6")) {
            Context appContext = context.getApplicationContext();
            CredentialFiles.executor.execute(new SelectorTask(appContext, file, recoveryRunnable, false, (byte) 1));
        }
        JSONObject object = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        String storedSession = object.isNull("sessionToken") ? null : object.optString("sessionToken", null);
        String storedRefresh = object.isNull("refreshToken") ? null : object.optString("refreshToken", null);
        l = object.optLong("sessionExpires", 0L);
        CredentialData stored = new CredentialData(storedSession, l, storedRefresh);
        // Once a stored file exists, the preference copy of the session is removed.
        if (CredentialFiles.hasStoredFile(context, file)) {
            OneDriveCredentialStore.clearSession(context);
        }
        return stored;
    }

    /**
     * Blocks until SaveSessionTask finishes. An interrupt does not end the wait: it is remembered,
     * get is retried, and the interrupt status is restored in finally; a task failure rethrows its
     * cause.
     */
    public static void saveEncrypted(Context context, CredentialData session, boolean flag) throws Throwable {
        context = context.getApplicationContext();
        byte[] bytes = OneDriveCredentialStore.serializeCredentials(session);
        Future<?> future = executor.submit(new SaveSessionTask(context, session, flag, bytes));
        int interrupted = 0;
        try {
            while (true) {
                try {
                    future.get();
                    return;
                }
                catch (InterruptedException interruptedException) {
                    interrupted = 1;
                }
                catch (ExecutionException executionException) {
                    throw executionException.getCause();
                }
            }
        }
        finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Null tokens remove their keys instead of storing null; expiry, oauth2=true and removal of
     * invalid_grant go into the same commit, and a failed commit is sent to
     * Preconditions2.reportError.
     */
    public static void savePlaintext(Context context, CredentialData session) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String key = OneDriveCredentialStore.prefKey(context, "sessionToken");
        String token = session.sessionToken;
        if (token == null) {
            editor.remove(key);
        } else {
            editor.putString(key, token);
        }
        key = OneDriveCredentialStore.prefKey(context, "refreshToken");
        token = session.refreshToken;
        if (token == null) {
            editor.remove(key);
        } else {
            editor.putString(key, token);
        }
        editor.putLong(OneDriveCredentialStore.prefKey(context, "sessionExpires"), session.sessionExpires);
        editor.putBoolean("oauth2", true);
        editor.remove("invalid_grant");
        if (editor.commit()) return;
        Preconditions2.reportError("Unable to store plaintext OneDrive credentials");
    }

    /**
     * Null tokens are written as JSONObject.NULL so the keys stay present, and the isNull checks
     * in loadCredentials turn them back into null.
     */
    public static byte[] serializeCredentials(CredentialData session) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        Object obj = session.sessionToken;
        obj = obj == null ? JSONObject.NULL : obj;
        jSONObject.put("sessionToken", obj);
        obj = session.refreshToken;
        obj = obj == null ? JSONObject.NULL : obj;
        jSONObject.put("refreshToken", obj);
        jSONObject.put("sessionExpires", session.sessionExpires);
        return jSONObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * With currentUser set, the key is baseKey, an underscore and the URI-encoded user, so
     * sessionToken with user "a b" gives "sessionToken_a%20b"; otherwise baseKey alone is used.
     */
    public static String prefKey(Context context, String baseKey) {
        String currentUser = PreferenceManager.getDefaultSharedPreferences(context).getString("currentUser", null);
        if (currentUser != null) return StringBuilders.of(baseKey, "_").append(Uri.encode(currentUser)).toString();
        return baseKey;
    }
}
