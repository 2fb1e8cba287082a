package unnamed;

/**
 * Told an album's slideshow signature before and after a load, so a slideshow can tell whether
 * the album changed; isNotified is true once it has been told during this load.
 */
public interface SignatureListener {
    void onSignatures(String previousSignature, String currentSignature);

    boolean isNotified();
}
