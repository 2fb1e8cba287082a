package unnamed;

/**
 * Decides the stored "expired_trial_login" flag from what the store answers about the signed-in
 * store user: a known user whose login the store does not entitle has used up the trial. While
 * the store has not answered (no user id, billing not ready) the state is unknown: null, and the
 * stored flag stays as it was.
 */
public final class TrialResolver {
    public final Boolean resolve(String appUserId, boolean billingReady, boolean loginEntitled) {
        if (appUserId == null || !billingReady) {
            return null;
        }
        return !loginEntitled;
    }
}
