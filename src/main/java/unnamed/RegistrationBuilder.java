/*
 * Collects the fields of an install identity record and builds it only after the status and both
 * time fields are set. Otherwise it reports the missing properties by name.
 */
package unnamed;

public final class RegistrationBuilder {
    public String fid;
    public long tokenCreationEpochInSecs;
    public String token;
    public String orderId;
    public String name;
    public long expiresInSecs;
    public int registrationStatus;
    // bit 0: expiresInSecs set, bit 1: tokenCreationEpochInSecs set
    public byte initBits;

    public final InstallIdentityPrincipal build() {
        // initBits equal to 3 means both bits are set, and a registrationStatus of 0 counts as
        // unset.
        if (this.initBits == 3 && this.registrationStatus != 0) {
            return new InstallIdentityPrincipal(this.name, this.registrationStatus, this.token, this.orderId, this.expiresInSecs, this.tokenCreationEpochInSecs, this.fid);
        }
        // Names each missing property. For example, initBits 1 with status 2 gives "
        // tokenCreationEpochInSecs".
        StringBuilder stringBuilder = new StringBuilder();
        if (this.registrationStatus == 0) {
            stringBuilder.append(" registrationStatus");
        }
        if ((this.initBits & 1) == 0) {
            stringBuilder.append(" expiresInSecs");
        }
        if ((this.initBits & 2) == 0) {
            stringBuilder.append(" tokenCreationEpochInSecs");
        }
        Failures.raise(StringBuilders.concat("Missing required properties:", stringBuilder));
        // The null return is reached only if raise returns normally.
        return null;
    }
}
