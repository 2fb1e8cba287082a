package unnamed;

/**
 * The licence-report state read at one moment: the registered user, and what the preferences
 * hold for the user job, the reported support-code licence, the reported user-job licence and
 * the user last reported.
 */
public final class ReportSnapshot {
    public final String currentUser;
    public final String savedUserJob;
    public final String savedSupportLicense;
    public final String savedUserJobLicense;
    public final String savedSubmittedUser;

    public ReportSnapshot(String currentUser, String savedUserJob, String savedSupportLicense, String savedUserJobLicense, String savedSubmittedUser) {
        this.currentUser = currentUser;
        this.savedUserJob = savedUserJob;
        this.savedSupportLicense = savedSupportLicense;
        this.savedUserJobLicense = savedUserJobLicense;
        this.savedSubmittedUser = savedSubmittedUser;
    }
}
