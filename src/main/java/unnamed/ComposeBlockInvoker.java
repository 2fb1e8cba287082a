/*
 * Holds the arguments of one ComposeBlocks.render call and replays them, returning Unit, whenever
 * it is invoked with a composer. The stored values never change, so each replay renders the same
 * state, ids and dispatcher.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that invokes the composable again with the updated changed flags.
 */
public final class ComposeBlockInvoker extends cz3 implements Function2 {
   public final ComposeState $state;
   public final String $projectId;
   public final ShellDispatcher $shellDispatcher;
   public final long $lensDisplayId;
   public final int $displayId;
   public final byte $default;

   public ComposeBlockInvoker(ComposeState $state, String $projectId, ShellDispatcher $shellDispatcher, long $lensDisplayId, int $displayId, int $default) {
      super(2);
      this.$state = $state;
      this.$projectId = $projectId;
      this.$shellDispatcher = $shellDispatcher;
      this.$lensDisplayId = $lensDisplayId;
      this.$displayId = $displayId;
      this.$default = (byte) $default;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      xz0 composerInstance = (xz0) composer;
      // The second invoke argument is ignored. The changed flags come from the stored $displayId
      // with its low bit forced to 1, passed through fg9.c.
      int $changed = fg9.c(this.$displayId | 1);
      byte $default = this.$default;
      ComposeBlocks.render(this.$state, this.$projectId, this.$shellDispatcher, this.$lensDisplayId, composerInstance, $changed, $default);
      return Unit.INSTANCE;
   }
}
