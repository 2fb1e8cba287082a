/*
 * Zero-argument Kotlin lambda that seeks the dispatcher of the owner's current node to positionMs
 * and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerSeekAction extends Lambda implements Function0 {
    public final NodeOwner owner;
    public final long positionMs;

    public PlayerSeekAction(NodeOwner owner, long positionMs) {
        super(0);
        this.owner = owner;
        this.positionMs = positionMs;
    }

    @Override
    public final Object invoke() {
        Dispatcher dispatcher = this.owner.node.current().getDispatcher();
        // getClass() throws NullPointerException if no dispatcher is returned, so the failure
        // happens here, before seekTo.
        dispatcher.getClass();
        dispatcher.seekTo(this.positionMs);
        return Unit.INSTANCE;
    }
}
