/*
 * Single-method callback that receives a ListItem and an int; what each call means is up to the
 * implementer.
 */
package unnamed;

public interface OnEventListener {
    void onEvent(ListItem listItem, int i);
}
