package unnamed;

/** Takes one value. */
public interface ConsumerTask {
    void accept(Object value);
}
