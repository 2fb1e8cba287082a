/*
 * Contract for objects that expose a single long timestamp value.
 */
package unnamed;

public interface Timestamped {

   long getTimestamp();
}
