/*
 * Interface for feeding floats in through offer, reading one back with current, and clearing with
 * reset2.
 */
package unnamed;

public interface FloatSampler {
    float current();

    boolean offer(float f);

    void reset2();
}
