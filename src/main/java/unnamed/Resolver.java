package unnamed;

public interface Resolver {
    /**
     * Takes a string, a one-argument function and a continuation.
     */
    Object resolve(String str, Function1 function1, ContinuationImpl continuationImpl);
}
