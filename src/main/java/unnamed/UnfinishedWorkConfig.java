/*
 * Holds a log tag built by nd4.g from a fixed name, together with a timeout constant.
 */
package unnamed;

public abstract class UnfinishedWorkConfig {

    public static final String tag = nd4.g("UnfinishedWorkListener");

    // One hour, in milliseconds.
    public static final int timeoutMillis = 3600000;

}
