/*
 * Turns biometric prompt callbacks into events on a shared PromptStato, reached through the
 * owner's Reference. Each handler looks up the state and drops the callback when the state is gone
 * or inactive; errors are also dropped when the state is dismissed. Otherwise the handler lazily
 * creates the matching LiveEvent field and posts a payload through PromptStato.post. Success also
 * derives an authentication type from the SDK level and the result, and resets the state before
 * posting when that type is unknown (-1).
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;

import java.lang.ref.Reference;

public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    /**
     * Must be a ReferencePromptOwner, since every callback casts it and reads its reference
     * without a type check.
     */
    public final PromptOwner owner;


    public AuthCallback(PromptOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Errors are dropped for a cleared, dismissed or inactive state.
        Reference reference = ((ReferencePromptOwner) owner).reference;
        PromptStato biometricStato = (PromptStato) reference.get();
        if (biometricStato == null || biometricStato.dismissed || !biometricStato.active) {
            return;
        }
        PromptStato promptStato = (PromptStato) reference.get();
        ErrorInfo errorInfo = new ErrorInfo(errorCode, errString);
        LiveEvent error = promptStato.errorEvent;
        // The event is created on first use and stored back, so later callbacks post to the same
        // LiveEvent.
        if (error == null) {
            error = new LiveEvent();
            promptStato.errorEvent = error;
        }
        PromptStato.post(error, errorInfo);
    }

    @Override
    public void onAuthenticationFailed() {
        Reference reference = ((ReferencePromptOwner) owner).reference;
        PromptStato biometricStato = (PromptStato) reference.get();
        // Unlike errors, a failed attempt is still posted after dismissal as long as the state is
        // active.
        if (biometricStato == null || !biometricStato.active) {
            return;
        }
        PromptStato promptStato = (PromptStato) reference.get();
        LiveEvent failed = promptStato.failedEvent;
        if (failed == null) {
            failed = new LiveEvent();
            promptStato.failedEvent = failed;
        }
        PromptStato.post(failed, Boolean.TRUE);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // Inspect the crypto object when present
        if (result != null) {
            BiometricPrompt.CryptoObject crypto = BiometricCryptoHelper.getCryptoObject(result);
            if (crypto != null && CryptoChecks.isCipher(crypto) == null && CryptoChecks.isSignature(crypto) == null && CryptoChecks.isMac(crypto) == null) {
                int sdk = Build.VERSION.SDK_INT;
                if ((sdk < 30 || Api30Crypto.getKeyId(crypto) == null)
                        && (sdk < 33 || Api33Crypto.getAlias(crypto) == null)
                        && sdk >= 35) {
                    long nonce = Api35Crypto.getCounter(crypto);
                    int comparison = nonce < 0L ? -1 : nonce == 0L ? 0 : 1;
                }
            }
        }

        // Determine the authentication type
        int authType;
        // On R and above the type comes from the result, or is -1 with no result; exactly Q yields
        // -1; below Q every success counts as AUTHENTICATION_RESULT_TYPE_BIOMETRIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (result != null) {
                authType = BiometricResults.getAuthenticationType(result);
            } else {
                authType = -1;
            }
        } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
            authType = BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC;
        } else {
            authType = -1;
        }

        SuccessInfo successInfo = new SuccessInfo();
        Reference reference = ((ReferencePromptOwner) owner).reference;
        PromptStato biometricStato = (PromptStato) reference.get();
        if (biometricStato == null || !biometricStato.active) {
            return;
        }
        // The state is reset before the success post only for type -1, for example on Q or with a
        // null result on R and above.
        if (authType == -1) {
            PromptStato biometricStato2 = (PromptStato) reference.get();
            biometricStato2.reset();
            successInfo = new SuccessInfo();
        }
        PromptStato promptStato = (PromptStato) reference.get();
        LiveEvent success = promptStato.successEvent;
        if (success == null) {
            success = new LiveEvent();
            promptStato.successEvent = success;
        }
        PromptStato.post(success, successInfo);
    }
}
