/*
 * Record lifecycle contract: create a node, merge previous, current and applied records into one,
 * and remove a record.
 */
package unnamed;

public interface NodeOps {
    StateRecord newNode();

    StateRecord mergeNodes(StateRecord previous, StateRecord current, StateRecord applied);

    void removeNode(StateRecord record);
}
