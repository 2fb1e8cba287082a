/*
 * Holds pending, active and completed item lists on top of the base node state; the copy
 * constructor shares the other state's list objects rather than copying their contents.
 */
package unnamed;

import java.util.ArrayList;

public class ListState extends Node2 {

    public ArrayList pendingItems;
    public ArrayList activeItems;

    public ArrayList completedItems;

    public ListState(ListState other) {
        super(other);
        pendingItems = other.pendingItems;
        activeItems = other.activeItems;
        completedItems = other.completedItems;
    }

    public ListState() {
    }
}
