package unnamed;

import android.content.Context;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encrypted files that hold the session and the account list. An encrypted file is MAGIC,
 * a 12-byte nonce and the AES-GCM ciphertext; a file without MAGIC is the older plaintext form
 * and reads as it is. The AES key lives in the app's no-backup folder, so a restored backup of
 * the files cannot be read on another install. Each file may have an encrypted copy beside it
 * (NAME.copy; AtomicFile keeps NAME.bak for itself), read when the file itself is missing or unreadable.
 */
public final class CredentialFiles {
    private static final byte[] MAGIC = {'S', 'K', 'C', '1'};
    private static final String KEY_FILE = "credential_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final Object keyLock = new Object();

    /**
     * Migrations run on the same single worker as the session saves, so they never overlap.
     */
    public static final Executor executor = OneDriveCredentialStore.executor;

    public static boolean isEnabled(String flag) {
        return FeatureFlags.isEnabled(flag);
    }

    public static boolean hasStoredFile(Context context, File file) {
        return file.isFile() || backupOf(file).isFile();
    }

    public static boolean hasEncryptedFile(Context context, File file) {
        try {
            return file.isFile() && isEncrypted(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's contents, decrypted; else the backup's; else fallback when neither exists or
     * can be read.
     */
    public static byte[] readOrDefault(Context context, File file, byte[] fallback) {
        for (File candidate : new File[]{file, backupOf(file)}) {
            if (!candidate.isFile()) continue;
            try {
                return decryptContents(context, candidate, Files.readAllBytes(candidate.toPath()));
            } catch (IOException e) {
                Logger.logError("Unable to read " + candidate.getName(), e);
            }
        }
        return fallback;
    }

    /**
     * Plaintext contents are returned unchanged.
     */
    public static byte[] decryptContents(Context context, File file, byte[] bytes) throws IOException {
        if (!isEncrypted(bytes)) return bytes;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, bytes, MAGIC.length, 12));
            // The file name is bound to the contents, so one file cannot stand in for another.
            cipher.updateAAD(baseName(file).getBytes("UTF-8"));
            return cipher.doFinal(bytes, MAGIC.length + 12, bytes.length - MAGIC.length - 12);
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to decrypt " + file.getName(), e);
        }
    }

    public static boolean writeEncrypted(Context context, File file, byte[] bytes) {
        try {
            writeAtomically(file, encrypt(context, file, bytes));
            return true;
        } catch (IOException | GeneralSecurityException e) {
            Logger.logError("Unable to store encrypted " + file.getName(), e);
            return false;
        }
    }

    /**
     * A file that is not encrypted yet is written encrypted only once the encryption rollout is
     * on; otherwise false, and the caller keeps the plaintext form.
     */
    public static boolean writeLegacy(Context context, File file, byte[] bytes) {
        return isEnabled("credential_encryption_phase_6") && writeEncrypted(context, file, bytes);
    }

    public static void writeBackup(Context context, File file, byte[] bytes) {
        writeEncrypted(context, backupOf(file), bytes);
    }

    public static void removeStaleBackup(Context context, File file) {
        backupOf(file).delete();
    }

    public static void deleteCredentialFile(Context context, File file) {
        backupOf(file).delete();
        file.delete();
    }

    public static void removeCredentials(Context context, File file) {
        deleteCredentialFile(context, file);
    }

    static boolean isEncrypted(byte[] bytes) {
        return bytes.length > MAGIC.length + 12 && Arrays.equals(Arrays.copyOf(bytes, MAGIC.length), MAGIC);
    }

    private static byte[] encrypt(Context context, File file, byte[] bytes) throws IOException, GeneralSecurityException {
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, nonce));
        cipher.updateAAD(baseName(file).getBytes("UTF-8"));
        byte[] sealed = cipher.doFinal(bytes);
        byte[] out = new byte[MAGIC.length + nonce.length + sealed.length];
        System.arraycopy(MAGIC, 0, out, 0, MAGIC.length);
        System.arraycopy(nonce, 0, out, MAGIC.length, nonce.length);
        System.arraycopy(sealed, 0, out, MAGIC.length + nonce.length, sealed.length);
        return out;
    }

    private static SecretKey key(Context context) throws IOException, GeneralSecurityException {
        synchronized (keyLock) {
            File file = new File(context.getApplicationContext().getNoBackupFilesDir(), KEY_FILE);
            if (file.isFile()) {
                return new SecretKeySpec(Files.readAllBytes(file.toPath()), "AES");
            }
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            writeAtomically(file, key.getEncoded());
            return key;
        }
    }

    private static void writeAtomically(File file, byte[] bytes) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        AtomicFile atomicFile = new AtomicFile(file);
        FileOutputStream out = atomicFile.startWrite();
        try {
            out.write(bytes);
            atomicFile.finishWrite(out);
        } catch (IOException e) {
            atomicFile.failWrite(out);
            throw e;
        }
    }

    public static File backupOf(File file) {
        return new File(file.getPath() + ".copy");
    }

    // A backup decrypts under the name of the file it copies.
    private static String baseName(File file) {
        String name = file.getName();
        return name.endsWith(".copy") ? name.substring(0, name.length() - 5) : name;
    }
}
