/*
 * Tracks a byte state starting at 0; markFinished sets 3.
 */
package unnamed;

public final class StatusHolder {

    public byte state = 0;

    public final StatusSnapshot snapshot() {

        return new StatusSnapshot(state);

    }

    public final void markFinished() {

        state = 3;

    }

}
