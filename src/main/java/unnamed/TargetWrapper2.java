/*
 * Holds a non-null jn8 target; getClass() rejects null with NullPointerException.
 */
package unnamed;

public final class TargetWrapper2 {
    public final jn8 target;

    public TargetWrapper2(jn8 w) {
        w.getClass();
        this.target = w;
    }

    public final jn8 getTarget() {
        return this.target;
    }
}
