/*
 * Sets the default billing mode to the MODE_THREE constant of ModeTag.
 */
package unnamed;

public interface BillingConstants extends ConstantsBase {
    ModeTag DEFAULT_BILLING = ModeTag.MODE_THREE;
}
