package unnamed;

/**
 * Receives what the baseline-profile installer reports: a diagnostic that the profile is
 * compressed, and the result code of an install attempt with its payload (a Throwable for the
 * failure codes).
 */
public interface ProfileInstallCallback {
    void onCompressedProfile();

    void onResult(int code, Object payload);
}
