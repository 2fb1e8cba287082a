package unnamed;

public interface SizeListener {
    /**
     * Called with the new size as two int values.
     */
    void onSizeChanged(int i, int i2);
}
