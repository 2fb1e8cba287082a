/*
 * Holds one immutable crash report value made of twelve fields set by the constructor, with value
 * equality, hashing and a readable dump over all of them. equals and hashCode walk the fields in
 * the same order and handle the six optional references null-safely, so equal reports always hash
 * alike. toBuilder goes the other way: it copies every field into a mutable BuilderImpl, so a new
 * report can start from this one's values while this instance stays unchanged.
 */
package unnamed;

public final class CrashlyticsReportImpl extends AppExitInfoBase
{
    /**
     * Fields are final and set only in the constructor. sdkVersion, gmpAppId, installationUuid,
     * buildVersion and displayVersion are dereferenced without null checks in equals and hashCode,
     * so they must be non-null. The other six references may be null.
     */
    public final AppExitInfo appExitInfo;
    public final String appQualitySessionId;
    public final String buildVersion;
    public final String displayVersion;
    public final String firebaseAuthenticationToken;
    public final String firebaseInstallationId;
    public final String gmpAppId;
    public final String installationUuid;
    public final PayloadBase ndkPayload;
    public final ReportSession session;
    public final String sdkVersion;
    /**
     * Compared with != and fed into the hash as its raw int value.
     */
    public final int platform;
    
    /**
     * Stores each argument as given, with no validation or copying. A null passed for one of the
     * five required strings only shows up later, as a NullPointerException from equals or
     * hashCode.
     */
    public CrashlyticsReportImpl(final String sdkVersion, final String gmpAppId, final int platform, final String installationUuid, final String firebaseInstallationId, final String firebaseAuthenticationToken, final String appQualitySessionId, final String buildVersion, final String displayVersion, final ReportSession session, final PayloadBase ndkPayload, final AppExitInfo appExitInfo) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
        this.appQualitySessionId = appQualitySessionId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
        this.appExitInfo = appExitInfo;
    }
    
    /**
     * Returns false at the first differing field. The identity check short-circuits
     * self-comparison, and the instanceof test also rejects null. Required strings use equals
     * directly. For optional fields two nulls count as equal, while null against a non-null value
     * is unequal.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CrashlyticsReportImpl)) {
            return false;
        }
        final CrashlyticsReportImpl crashlyticsReportImpl = (CrashlyticsReportImpl)o;
        // Checks the four leading required fields first; platform is compared as a plain int.
        if (!this.sdkVersion.equals(crashlyticsReportImpl.sdkVersion) || !this.gmpAppId.equals(crashlyticsReportImpl.gmpAppId)
                || this.platform != crashlyticsReportImpl.platform || !this.installationUuid.equals(crashlyticsReportImpl.installationUuid)) {
            return false;
        }
        final String firebaseInstallationId = this.firebaseInstallationId;
        if (firebaseInstallationId == null) {
            if (crashlyticsReportImpl.firebaseInstallationId != null) {
                return false;
            }
        }
        else if (!firebaseInstallationId.equals(crashlyticsReportImpl.firebaseInstallationId)) {
            return false;
        }
        final String firebaseAuthenticationToken = this.firebaseAuthenticationToken;
        if (firebaseAuthenticationToken == null) {
            if (crashlyticsReportImpl.firebaseAuthenticationToken != null) {
                return false;
            }
        }
        else if (!firebaseAuthenticationToken.equals(crashlyticsReportImpl.firebaseAuthenticationToken)) {
            return false;
        }
        final String appQualitySessionId = this.appQualitySessionId;
        if (appQualitySessionId == null) {
            if (crashlyticsReportImpl.appQualitySessionId != null) {
                return false;
            }
        }
        else if (!appQualitySessionId.equals(crashlyticsReportImpl.appQualitySessionId)) {
            return false;
        }
        if (!this.buildVersion.equals(crashlyticsReportImpl.buildVersion)) {
            return false;
        }
        if (!this.displayVersion.equals(crashlyticsReportImpl.displayVersion)) {
            return false;
        }
        final ReportSession session = this.session;
        if (session == null) {
            if (crashlyticsReportImpl.session != null) {
                return false;
            }
        }
        else if (!session.equals(crashlyticsReportImpl.session)) {
            return false;
        }
        final PayloadBase ndkPayload = this.ndkPayload;
        if (ndkPayload == null) {
            if (crashlyticsReportImpl.ndkPayload != null) {
                return false;
            }
        }
        else if (!ndkPayload.equals(crashlyticsReportImpl.ndkPayload)) {
            return false;
        }
        // The last field decides the result directly: true when both appExitInfo values are null
        // or equal, otherwise control falls through to false.
        final AppExitInfo appExitInfo = this.appExitInfo;
        if (appExitInfo == null) {
            if (crashlyticsReportImpl.appExitInfo == null) {
                return true;
            }
        }
        else if (appExitInfo.equals(crashlyticsReportImpl.appExitInfo)) {
            return true;
        }
        return false;
    }

    /**
     * References are shared, not cloned: the builder receives the same session, ndkPayload and
     * appExitInfo objects as this report. presenceMask is set to 1 alongside the copied platform,
     * which is the only primitive field.
     */
    public final BuilderImpl toBuilder() {
        final BuilderImpl builder = new BuilderImpl();
        builder.sdkVersion = this.sdkVersion;
        builder.gmpAppId = this.gmpAppId;
        builder.platform = this.platform;
        builder.installationUuid = this.installationUuid;
        builder.firebaseInstallationId = this.firebaseInstallationId;
        builder.firebaseAuthenticationToken = this.firebaseAuthenticationToken;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.buildVersion = this.buildVersion;
        builder.displayVersion = this.displayVersion;
        builder.session = this.session;
        builder.ndkPayload = this.ndkPayload;
        builder.appExitInfo = this.appExitInfo;
        builder.presenceMask = 1;
        return builder;
    }
    
    /**
     * Combines the twelve field hashes in the same order as equals. It starts with sdkVersionHash
     * ^ 1000003 (0xF4243), then for each later field multiplies by 1000003 and XORs in that
     * field's hash, with int overflow wrapping. A null optional field contributes 0. Example with
     * sdkVersionHash 1 and gmpAppIdHash 0: 1 ^ 1000003 = 1000002, then 1000002 * 1000003 wraps to
     * a 32-bit int before the XOR with 0.
     */
    @Override
    public final int hashCode() {
        final int sdkVersionHash = this.sdkVersion.hashCode();
        final int gmpAppIdHash = this.gmpAppId.hashCode();
        final int platformValue = this.platform;
        final int installationUuidHash = this.installationUuid.hashCode();
        final String firebaseInstallationId = this.firebaseInstallationId;
        // Starts at 0 so that a null appExitInfo contributes 0 without needing an else branch.
        int appExitInfoHash = 0;
        int firebaseInstallationIdHash;
        if (firebaseInstallationId == null) {
            firebaseInstallationIdHash = 0;
        }
        else {
            firebaseInstallationIdHash = firebaseInstallationId.hashCode();
        }
        final String firebaseAuthenticationToken = this.firebaseAuthenticationToken;
        int firebaseAuthenticationTokenHash;
        if (firebaseAuthenticationToken == null) {
            firebaseAuthenticationTokenHash = 0;
        }
        else {
            firebaseAuthenticationTokenHash = firebaseAuthenticationToken.hashCode();
        }
        final String appQualitySessionId = this.appQualitySessionId;
        int appQualitySessionIdHash;
        if (appQualitySessionId == null) {
            appQualitySessionIdHash = 0;
        }
        else {
            appQualitySessionIdHash = appQualitySessionId.hashCode();
        }
        final int buildVersionHash = this.buildVersion.hashCode();
        final int displayVersionHash = this.displayVersion.hashCode();
        final ReportSession session = this.session;
        int sessionHash;
        if (session == null) {
            sessionHash = 0;
        }
        else {
            sessionHash = session.hashCode();
        }
        final PayloadBase ndkPayload = this.ndkPayload;
        int ndkPayloadHash;
        if (ndkPayload == null) {
            ndkPayloadHash = 0;
        }
        else {
            ndkPayloadHash = ndkPayload.hashCode();
        }
        final AppExitInfo appExitInfo = this.appExitInfo;
        if (appExitInfo != null) {
            appExitInfoHash = appExitInfo.hashCode();
        }
        return (((((((((((sdkVersionHash ^ 0xF4243) * 1000003 ^ gmpAppIdHash) * 1000003 ^ platformValue) * 1000003 ^ installationUuidHash) * 1000003 ^ firebaseInstallationIdHash) * 1000003 ^ firebaseAuthenticationTokenHash) * 1000003 ^ appQualitySessionIdHash) * 1000003 ^ buildVersionHash) * 1000003 ^ displayVersionHash) * 1000003 ^ sessionHash) * 1000003 ^ ndkPayloadHash) * 1000003 ^ appExitInfoHash;
    }
    
    /**
     * Prints every field in constructor order inside CrashlyticsReport{...}. Null fields appear as
     * the text null through StringBuilder.append, and nested objects print through their own
     * toString.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CrashlyticsReport{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", gmpAppId=");
        sb.append(this.gmpAppId);
        sb.append(", platform=");
        sb.append(this.platform);
        sb.append(", installationUuid=");
        sb.append(this.installationUuid);
        sb.append(", firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", firebaseAuthenticationToken=");
        sb.append(this.firebaseAuthenticationToken);
        sb.append(", appQualitySessionId=");
        sb.append(this.appQualitySessionId);
        sb.append(", buildVersion=");
        sb.append(this.buildVersion);
        sb.append(", displayVersion=");
        sb.append(this.displayVersion);
        sb.append(", session=");
        sb.append(this.session);
        sb.append(", ndkPayload=");
        sb.append(this.ndkPayload);
        sb.append(", appExitInfo=");
        sb.append(this.appExitInfo);
        sb.append("}");
        return sb.toString();
    }
}
