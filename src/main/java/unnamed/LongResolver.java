/*
 * Interface returning a long duration for a Request2 and an int.
 */
package unnamed;

public interface LongResolver {
    long getDuration(Request2 request2, int i);
}
