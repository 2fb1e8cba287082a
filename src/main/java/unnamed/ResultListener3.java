/*
 * Callback with one result method taking extra arguments and one failure method.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(Object result, ColorSpec effect, Composer2 dummy, int dummy2);

    void onFailure(Object error);
}
