/*
 * A pipeline stage whose work is a two-argument block, run with the sink and the caller's
 * continuation. copy rebuilds the stage around the same block with new context, capacity and
 * options, and toString puts the block in front of the base description.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class BlockStage extends Stage {
    public final Function2 block;

    public BlockStage(Function2 block, ra1 context, int capacity, StageOptions options) {
        super(context, capacity, options);
        this.block = block;
    }

    @Override
    public Object execute(ChannelSink sink, Continuation continuation) {
        Object result = this.block.invoke(sink, continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other block result is
        // replaced with Unit.INSTANCE.
        if (result == cb1.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Stage copy(ra1 context, int capacity, StageOptions options) {
        // The copy keeps the same block reference; only context, capacity and options change.
        return new BlockStage(this.block, context, capacity, options);
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
