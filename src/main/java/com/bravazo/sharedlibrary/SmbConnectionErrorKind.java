package com.bravazo.sharedlibrary;

/**
 * Why an SMB connection or request failed. Connection-level kinds mean the server could not be
 * reached or the connection broke, so every file on that connection fails the same way.
 */
public enum SmbConnectionErrorKind {
    AUTH_LOGON_FAILURE(false),
    PASSWORD_EXPIRED(false),
    ACCOUNT_DISABLED(false),
    NETWORK_LOGON_DENIED(false),
    SHARE_NOT_FOUND(false),
    NETWORK_PATH_NOT_FOUND(false),
    ACCESS_DENIED(false),
    SESSION_EXPIRED(false),
    GUEST_SIGNING_REQUIRED(false),
    SMB1_UNSUPPORTED(false),
    SIGNING_KEY_MISSING(false),
    ENCRYPTION_KEY_MISSING(false),
    HOST_NOT_FOUND(true),
    CONNECTION_REFUSED(true),
    TIMEOUT(true),
    CONNECTION_LOST(true),
    UNKNOWN(false);

    private final boolean connectionLevel;

    SmbConnectionErrorKind(boolean connectionLevel) {
        this.connectionLevel = connectionLevel;
    }

    public boolean isConnectionLevel() {
        return connectionLevel;
    }
}
