package unnamed;

/** Checked exception that MultiplexListener.throwAbort raises to abort the running operation. */
public final class AbortException extends Exception {
}
