/*
 * Wraps a javax.crypto Cipher assigned from outside for authenticated GCM use. init keys it for
 * encrypt or decrypt with a GCM parameter spec; updateAad, update and finish then feed associated
 * data, body bytes and the final block. The cipher field must be set before any call, and init
 * must come before the other three.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GcmCipher implements CipherOperations {
    public Cipher cipher;

    @Override
    public final byte[] finish(byte[] data, int length) throws CryptoException {
        try {
            // When decrypting, a failed tag check surfaces as AEADBadTagException, a
            // BadPaddingException, and is wrapped as CryptoException.
            return this.cipher.doFinal(data, 0, length);
        } catch (IllegalBlockSizeException | BadPaddingException exception) {
            throw new CryptoException(exception);
        }
    }

    @Override
    public final void updateAad(byte[] data, int length) {
        // In GCM, associated data must be supplied before any update call that follows init.
        this.cipher.updateAAD(data, 0, length);
    }

    @Override
    public final void init(int mode, byte[] data, GCMParameterSpec spec) {
        try {
            // Mode 2 decrypts; any other value, including 0 or 1, encrypts.
            if (2 == mode) {
                this.cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(data,
                        this.cipher.getAlgorithm().split("/")[0]), spec);
            } else {
                this.cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(data,
                        this.cipher.getAlgorithm().split("/")[0]), spec);
            }
            int level = RuntimeInfo.level;
        } catch (InvalidKeyException | InvalidAlgorithmParameterException exception) {
            // init declares no checked exception, so rethrow throws the CryptoException unchecked.
            throw rethrow(new CryptoException(exception));
        }
    }

    @Override
    public final byte[] update(byte[] data, int length) {
        // Cipher.update may return null when this input yields no output yet.
        return this.cipher.update(data, 0, length);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
