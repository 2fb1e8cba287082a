/*
 * Circular doubly linked node holding a value and optional children; a new node links to itself
 * both ways.
 */
package unnamed;

import java.util.ArrayList;

public final class CircularNode {
    public CircularNode previous;
    public CircularNode next;
    public final Object value;
    public ArrayList children;

    public CircularNode(ElementValue elementValue) {
        this.value = elementValue;
        this.previous = this;
        this.next = this;
    }
}
