/*
 * Callbacks for reaching a scroll limit and for intermediate scroll progress.
 */
package unnamed;

public interface ScrollListener {

    void onScrollLimit(int direction, int pos, int itemCount, boolean active);

    void onScrollProgress(int direction, int pos, int offset, int total);
}
