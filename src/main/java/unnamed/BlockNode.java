/*
 * Keeps block nodes nested only under other block nodes.
 */
package unnamed;

public abstract class BlockNode extends BaseHandler {
    /**
     * A non-block parent is reported through Preconditions2.fail and is never assigned.
     */
    @Override
    public final void setParent(BaseHandler parent) {
        if (parent instanceof BlockNode) {
            this.parent = parent;
        } else {
            Preconditions2.fail("Parent of block must also be block (can not be inline)");
        }
    }
}
