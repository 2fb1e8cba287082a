/*
 * Default options: fixed billing defaults, and null for the spec and the long value unless
 * overridden.
 */
package unnamed;

public abstract class OptionsSource {
    public BillingConstants getDefaultSettings() {
        ModeTag anonymous = ModeTag.MODE_THREE;
        return BillingDefaults.DEFAULT;
    }

    public Spec getSpec() {
        return null;
    }

    public Long getLongValue() {
        return null;
    }
}
