package unnamed;

/** Told which display mode (filter) was picked. */
public interface PickListener {
    void setDisplayMode(int mode);
}
