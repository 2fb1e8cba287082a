/*
 * Final subclass that passes a long value and a label straight to TaggedValueBase.
 */
package unnamed;

public final class TaggedValue extends TaggedValueBase {
    public TaggedValue(long value, String label){
        super(value, label);
    }
}
