/*
 * Runs one step of a shadow copy kept for an encrypted credential file, chosen by kind. Kind 0
 * writes the payload to a shadow copy, and only if shadowing is enabled for that file does it
 * record the copy's generation as validated. Any other kind reads the shadow copy back and records
 * its generation only when its payload equals the given bytes and its marker differs from
 * CredentialStore.SENTINEL. Failures are logged and never thrown, and an unreadable shadow file is
 * discarded. Both steps share the same private preferences file for their state.
 */
package unnamed;

import android.content.Context;
import android.util.AtomicFile;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public final class ShadowCredentialWriter implements Runnable {
    public final byte $kind;
    public final Context context;
    public final File file;
    public final byte[] payload;

    public ShadowCredentialWriter(Context context, File file, byte[] bArr, byte b) {
        this.$kind = b;
        this.context = context;
        this.file = file;
        this.payload = bArr;
    }

    @Override
    public final void run() {
        byte b = this.$kind;
        byte[] bArr = this.payload;
        File file = this.file;
        Context context = this.context;
        switch (b) {
            case 0:
                try {
                    ShadowRecord record = CredentialStore.writeShadowCopy(context, file, bArr);
                    // Mode 0 is Context.MODE_PRIVATE. Without the enabled flag the shadow copy is
                    // written, but no generation is recorded.
                    if (context.getSharedPreferences("bravazo_encrypted_credential_state", 0).getBoolean(CredentialStore.shadowEnabledKey(file), false)) {
                        // commit() writes synchronously. Its boolean result is not checked here,
                        // unlike in the read path.
                        context.getSharedPreferences("bravazo_encrypted_credential_state", 0).edit().putString(CredentialStore.validatedGenerationKey(file), record.generation).commit();
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    Log.w("EncryptedCredentials", "Phase 2 shadow write failed for " + file.getName(), e);
                    return;
                }
            default:
                ShadowRecord record;
                try {
                    record = CredentialStore.readShadowCopy(context, new AtomicFile(CredentialStore.shadowFile(file)));
                } catch (Throwable e2) {
                    Log.w("EncryptedCredentials", "Phase 3 shadow read failed for " + file.getName(), e2);
                    // A shadow file that exists but cannot be read is removed.
                    if (CredentialStore.shadowFile(file).isFile()) {
                        CredentialStore.discardShadowCopy(context, file);
                        return;
                    }
                    return;
                }
                String str = record.generation;
                // A record whose marker equals the sentinel is left unvalidated, with no log
                // entry.
                if (!CredentialStore.SENTINEL.equals(record.marker)) {
                    // A byte-for-byte comparison: any difference in content or length counts as a
                    // mismatch, and nothing is recorded.
                    if (!Arrays.equals(bArr, record.payload)) {
                        Log.w("EncryptedCredentials", "Phase 3 shadow payload mismatch for " + file.getName());
                        return;
                    }
                    // The generation counts as validated only if the synchronous commit reports
                    // success.
                    if (!context.getSharedPreferences("bravazo_encrypted_credential_state", 0).edit().putString(CredentialStore.validatedGenerationKey(file), str).commit()) {
                        Log.w("EncryptedCredentials", "Unable to commit phase 3 shadow validation for " + file.getName());
                        return;
                    }
                    Log.i("EncryptedCredentials", "Phase 3 validated generation " + str);
                    return;
                }
                return;
        }
    }
}
