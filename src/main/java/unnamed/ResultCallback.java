/*
 * Single-method callback handed a CacheRegistry through onResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(CacheRegistry result);
}
