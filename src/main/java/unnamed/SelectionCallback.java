package unnamed;

/** Told which row of a single-choice list dialog was picked. */
public interface SelectionCallback {
    void onSelection(AlertDialog2 dialog, int index);
}
