package unnamed;

/** Told when a task completed; may answer with a value. */
public interface ResultSink {
    Object onResult(Object task);
}
