/*
 * Final subtype of HolderBase that only forwards option and value to its constructor.
 */
package unnamed;

public final class IntentFilterHolder extends HolderBase {
    public IntentFilterHolder(OptionBase option, Object value) {
        super(option, value);
    }
}
