package unnamed;

/**
 * A CoroutineJob with resolve, which takes a continuation, and getValue.
 */
public interface Provider5 extends CoroutineJob {
    Object resolve(c91 continuation);

    Object getValue();
}
