package unnamed;

/**
 * Rules on the billing state that the store's answers feed.
 */
public final class BillingEventBus {
    private BillingEventBus() {
    }

    /**
     * An expired-trial login (a signed-in account whose store user has used up its trial) may see
     * the onboarding paywall without a discount, when the caller allows it, the trial is not
     * running, and the store has told when it first saw the user.
     */
    public static boolean shouldAllowExpiredLogin(boolean allowLoginOnExpired, boolean onTrial, boolean expiredTrialLogin, long firstSeenTime) {
        return allowLoginOnExpired && !onTrial && expiredTrialLogin && firstSeenTime > 0;
    }
}
