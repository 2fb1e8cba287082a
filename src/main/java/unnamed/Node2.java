/*
 * A keyed node with a label, path, parent container and lists of outputs, components and history.
 * Equality and hash use only key and require the exact same class. The copy constructor takes the
 * source's lists by reference, so components added through either node are seen by both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Node2 {
	public String key;
	public String label;
	public String path;
	public Container parent;
	public ArrayList outputs;
	public ArrayList components;
	public final ArrayList history;
	
	public Node2(Node2 node) {
		outputs = new ArrayList();
		components = new ArrayList();
		
		key = node.key;
		label = node.label;
		path = node.path;
		parent = node.parent;
		// The lists created above are replaced by the source's own lists.
		outputs = node.outputs;
		components = node.components;
		history = node.history;
	}

	public final void addComponent(Component component) {
		components.add(component);
	}
	
	/**
	 * Returns the first ProfileIdAttribute among the components, or null if there is none.
	 */
	public final Component findComponent() {
		Iterator it = components.iterator();
		while (it.hasNext()) {
			Component c = (Component)it.next();
			if (c instanceof ProfileIdAttribute) {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * Keeps only MultiComponent entries, in list order; the array is empty when none are found.
	 */
	public final Component[] getComponents() {
		ArrayList<Component> list = new ArrayList<Component>();
		Iterator it = components.iterator();
		while (it.hasNext()) {
			Component c = (Component)it.next();
			if (c instanceof MultiComponent) {
				list.add(c);
			}
		}
		Component[] result = list.toArray(new Component[list.size()]);
		return result;
	}
	
	@Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Node2 node = (Node2)o;
        // key must be non-null here and in hashCode.
        return key.equals(node.key);
    }
	
	@Override
    public final int hashCode() {
    	return key.hashCode();
    }

	public Node2() {
		outputs = new ArrayList();
		components = new ArrayList();
		history = new ArrayList();
	}
}
