/*
 * Wraps a GeneratedMessageBase by passing it straight to the ActionBase constructor.
 */
package unnamed;

public final class WizardBaseWrapper extends ActionBase
{
    public WizardBaseWrapper(GeneratedMessageBase object)
    {
        super(object);
    }
}
