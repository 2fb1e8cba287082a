/*
 * Expression node whose getValue returns the object given at construction, whether or not a parent
 * node is supplied.
 */
package unnamed;

public final class ConstantValueNode extends ExpressionNode {

    public final Object value;

    public ConstantValueNode(Object value, ExpressionNode parent) {
        super(parent);
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    public ConstantValueNode(Object value) {
        this.value = value;
    }

}
