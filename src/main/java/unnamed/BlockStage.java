package unnamed;

public class BlockStage extends Stage {
    public final tt2 block;

    public BlockStage(tt2 block, ra1 context, int capacity, StageOptions options) {
        super(context, capacity, options);
        this.block = block;
    }

    @Override
    public Object execute(ChannelSink sink, c91 continuation) {
        Object result = this.block.invoke(sink, continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other block result is
        // replaced with x58.a.
        if (result == cb1.COROUTINE_SUSPENDED) {
            return result;
        }
        return x58.a;
    }

    @Override
    public Stage copy(ra1 context, int capacity, StageOptions options) {
        return new BlockStage(this.block, context, capacity, options);
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
