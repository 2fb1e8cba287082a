package unnamed;

/** Told the outcome of an asynchronous call: its result or the error it failed with. */
public interface AsyncResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
