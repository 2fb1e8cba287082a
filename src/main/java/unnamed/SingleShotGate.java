/*
 * tryConsume succeeds only while armed, when the request equals target and cancelled is false.
 * Success disarms the gate, so a second matching call fails until armed is set again.
 */
package unnamed;

public final class SingleShotGate {
    public boolean armed;
    public boolean cancelled;
    /** Set once the gated action has run. */
    public boolean fired;
    public long target;

    public final boolean tryConsume(long request) {
        boolean matched = matchesTarget(request);
        if (!matched || !this.armed) {
            return false;
        }
        this.armed = false;
        return true;
    }

    public final boolean matchesTarget(long request) {
        if (request == this.target && !this.cancelled) {
            return true;
        }
        return false;
    }
}
