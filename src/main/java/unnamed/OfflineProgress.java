package unnamed;

import java.util.function.BooleanSupplier;

/**
 * The stop rule of an offline download's cancellation scope: the writer's own stop checks
 * (cancelled, reserve reached, thread interrupted, sync revoked) or the output's stop source.
 */
public final class OfflineProgress implements BooleanSupplier {
    public final OfflineDownloadWriter writer;
    public final BooleanSupplier outputLock;

    public OfflineProgress(OfflineDownloadWriter writer, BooleanSupplier outputLock) {
        this.writer = writer;
        this.outputLock = outputLock;
    }

    @Override
    public final boolean getAsBoolean() {
        return this.writer.shouldStop() || this.outputLock.getAsBoolean();
    }
}
