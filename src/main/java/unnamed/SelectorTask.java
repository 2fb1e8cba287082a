package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Kind 1: moves a credential file to the encrypted form (reencrypt: also an already encrypted
 * one); a file that cannot be read runs the recovery.
 */
public final class SelectorTask implements Runnable {
    private final int kind;
    private final Object host;
    private final Object target;
    private final Runnable recovery;
    private final boolean reencrypt;

    public SelectorTask(Context context, File file, Runnable recovery, boolean reencrypt, byte kind) {
        this.kind = kind;
        this.host = context;
        this.target = file;
        this.recovery = recovery;
        this.reencrypt = reencrypt;
    }

    @Override
    public void run() {
        if (kind == 1) migrateCredentials((Context) host, (File) target);
    }

    private void migrateCredentials(Context context, File file) {
        if (!file.isFile()) return;
        try {
            byte[] stored = Files.readAllBytes(file.toPath());
            boolean encrypted = CredentialFiles.isEncrypted(stored);
            byte[] plain = CredentialFiles.decryptContents(context, file, stored);
            if ((!encrypted || reencrypt) && !CredentialFiles.writeEncrypted(context, file, plain)) {
                recovery.run();
            }
        } catch (IOException e) {
            Logger.logError("Unable to migrate " + file.getName(), e);
            recovery.run();
        }
    }
}
