/*
 * Supplies a Random from a LocalValue built with kind 3. getRandom casts whatever the holder
 * returns to Random.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalRandomSource extends PlatformRandomBase {
    public final LocalValue randomHolder;

    public ThreadLocalRandomSource() {
        LocalValue holder = new LocalValue((byte) 3);
        this.randomHolder = holder;
    }

    @Override
    public final Random getRandom() {
        Object obj = this.randomHolder.get();
        return (Random) obj;
    }
}
