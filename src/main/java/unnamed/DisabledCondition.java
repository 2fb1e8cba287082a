/*
 * A Condition2 that is never enabled: isEnabled returns false every time.
 */
package unnamed;

public final class DisabledCondition implements Condition2 {
    @Override
    public final boolean isEnabled() {
        return false;
    }
}
