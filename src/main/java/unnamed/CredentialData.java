package unnamed;

/**
 * The photo service session: access token, its expiry in epoch milliseconds and the refresh
 * token. Either token may be null.
 */
public final class CredentialData {
    public final String sessionToken;
    public final long sessionExpires;
    public final String refreshToken;

    public CredentialData(String sessionToken, long sessionExpires, String refreshToken) {
        this.sessionToken = sessionToken;
        this.sessionExpires = sessionExpires;
        this.refreshToken = refreshToken;
    }
}
