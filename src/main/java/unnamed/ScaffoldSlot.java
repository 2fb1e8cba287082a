/*
 * Lists five slot identifiers in declared order, from TopBar at ordinal 0 to BottomBar at ordinal
 * 4.
 */
package unnamed;

public enum ScaffoldSlot {
    TopBar,
    MainContent,
    Snackbar,
    Fab,
    BottomBar;

    ScaffoldSlot() {
    }
}
