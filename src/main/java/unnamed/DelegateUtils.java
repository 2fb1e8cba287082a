/*
 * Finds the first semantics modifier node reachable from a layout node's modifier chain, searching
 * delegates depth first, and wraps it with the root and its configuration in a SemanticsEntity.
 * logCoroutineFrame separately builds a stack frame element from its own call site.
 */
package unnamed;

public abstract class DelegateUtils {
    public static final SemanticsEntity createDelegateNode(LayoutNode root, boolean ignoreAggregateNodes) {
        OneChild child = root.nodes;
        int aggregateKinds = ((ModifierNode) child.head).getAggregateChildKindSet$ui_release() & 8;
        ModifierNode found = null;
        // Bit 8 of the head's aggregate child kind set gates the whole search; without it found
        // stays null and the later getClass call throws NullPointerException.
        if (aggregateKinds != 0) {
            search:
            for (ModifierNode node = (ModifierNode) child.head; node != null; node = node.getChild$ui_release()) {
                if ((node.getKindSet$ui_release() & 8) != 0) {
                    // walk this node and its delegates, using a stack once several delegates match
                    ModifierNode current = node;
                    MutableVector pending = null;
                    while (current != null) {
                        if (current instanceof SemanticsModifierNode) {
                            found = current;
                            break search;
                        }
                        // The matching children of an aggregate node are scanned. The first
                        // becomes current, and from the second match on, current and each further
                        // match are pushed onto pending. For example, children A, B, C where A and
                        // C match leave current null and pending holding A then C.
                        if ((current.getKindSet$ui_release() & 8) != 0 && current instanceof AggregateNode) {
                            ModifierNode childNode = ((AggregateNode) current).child;
                            int matches = 0;
                            for (; childNode != null; childNode = childNode.getChild$ui_release()) {
                                if ((childNode.getKindSet$ui_release() & 8) != 0) {
                                    if (++matches == 1) {
                                        current = childNode;
                                    } else {
                                        if (pending == null) {
                                            pending = new MutableVector(new ModifierNode[16]);
                                        }
                                        if (current != null) {
                                            pending.add(current);
                                            current = null;
                                        }
                                        pending.add(childNode);
                                    }
                                }
                            }
                            // With exactly one match the loop continues into that child without
                            // popping.
                            if (matches == 1) {
                                continue;
                            }
                        }
                        current = NodeUtils.pop(pending);
                    }
                }
                // Stops scanning the chain once this node's aggregate child kind set lacks bit 8.
                if ((node.getAggregateChildKindSet$ui_release() & 8) == 0) {
                    break;
                }
            }
        }

        found.getClass();
        ModifierNode delegateNode = ((ModifierNode) (SemanticsModifierNode) found).getNode();
        Bundle2 config = root.getConfig();
        // A root without its own configuration still gets an empty Bundle2.
        if (config == null) {
            config = new Bundle2();
        }
        return new SemanticsEntity(delegateNode, ignoreAggregateNodes, root, config);
    }

    /**
     * Builds a synthetic coroutine stack frame from the caller's position and discards it.
     */
    public static final void logCoroutineFrame() {
        Throwable t = new Exception();
        String name = ObjectLengthReader.class.getSimpleName();
        StackTraceElement top = t.getStackTrace()[0];
        new StackTraceElement(
                "_COROUTINE." + name, "_",
                top.getFileName(), top.getLineNumber()
        );
    }
}
